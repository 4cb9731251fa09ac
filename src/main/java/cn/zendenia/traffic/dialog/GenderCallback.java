/*
 * Handles the server reply to a gender change from GenderDialog. When ResponseParser accepts the
 * reply it shows a toast. For sex 1, 2 or 3 it also writes the matching label onto the dialog's
 * trigger button, sets the value on the dialog's user record and saves that record; any other
 * value gets only the toast. Failures are just logged.
 */
package cn.zendenia.traffic.dialog;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class GenderCallback implements ResultCallback
{
    final GenderDialog dialog;
	private final int sex;

    GenderCallback(GenderDialog dialog, int sex)
	{
          this.dialog=dialog;
          this.sex = sex;
      }

	@Override
	public void Successful(String response)
	{
          Log.e("修改性别成功:", response);
           
          ResponseParser parser = new ResponseParser(dialog.context);
		if (parser.handleResponse(response))
		{
			ToastUtils.showToast(dialog.context, "修改性别成功");

			if (sex == 1)
			{
				dialog.trigger.setText("男");
				dialog.user.setSex(sex);
				dialog.userStore.saveUserTable(dialog.user);
			}
			else if (sex == 2)
			{
				dialog.trigger.setText("女");

				dialog.user.setSex(sex);
				dialog.userStore.saveUserTable(dialog.user);
			}
			else if (sex == 3)
			{
				dialog.trigger.setText("其他");
				dialog.user.setSex(sex);
				dialog.userStore.saveUserTable(dialog.user);
			}
		}
      }
	@Override
    public void Failure(String response) 
    {
          Log.e("修改性别失败:", response);
	}

}
