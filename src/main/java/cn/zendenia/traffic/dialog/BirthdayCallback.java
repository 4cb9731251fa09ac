/*
 * Handles the server reply to a birthday update sent by DateSetListener. When ResponseParser
 * accepts the reply, it writes the picker's formatted date onto the button. If the stored user
 * also has a register date, it stores the birthday as Unix seconds in the user record, saves it
 * and shows a toast. It reads the activity, user, store and selected date through the picker it
 * shares with DateSetListener.
 */
package cn.zendenia.traffic.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import java.util.Calendar;

class BirthdayCallback implements ResultCallback
{
    final DateSetListener parent;
	private final Button button;
	private final Calendar calendar;

    BirthdayCallback(DateSetListener parent, Button button, Calendar calendar)
	{
          this.parent=parent;
          this.button = button;
          this.calendar = calendar;
      }

	@Override
	public void Successful(String response)
	{
          Log.e("生日设置",response);
          ResponseParser responedata = new ResponseParser(parent.picker.activity);
          if(responedata.handleResponse(response))
          {
              button.setText(parent.picker.selectedDate);
              // 生日设置成功后，修改本地信息
              if (!TextUtils.isEmpty(parent.picker.user.getRegister_date()))
              {
                  try
                  {
                      // Uses the same Calendar that DateSetListener sent, so the saved value
                      // matches the requested one. If conversion or saving throws, the trace is
                      // printed and no toast appears, though the button already shows the new
                      // date.
                      String unixTime = DateUtils.toUnixSeconds(calendar.getTime(), "yyyy/MM/dd HH:mm:ss");
                      parent.picker.user.setBirthday(unixTime);
                      parent.picker.userStore.saveUserTable(parent.picker.user);
                      ToastUtils.showToast(this.parent.picker.activity, "设置成功");
                  }
                  catch (Exception e)
                  {
                      e.printStackTrace();
                  }
              }

          }
      }

	@Override
    public void Failure(String response) 
    {

	   }

}
