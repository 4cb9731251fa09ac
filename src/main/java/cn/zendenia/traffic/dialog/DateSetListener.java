/*
 * Reacts to a date chosen in the DatePickerDialog opened by DateTimePicker. It formats the date
 * into the picker's selectedDate, then sends a PUT with the birthday as Unix seconds, and
 * BirthdayCallback handles the reply. The picker's changeCount gates this; it is only ever
 * incremented, so each picker sends at most one request.
 */
package cn.zendenia.traffic.dialog;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.DatePicker;

import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class DateSetListener implements DatePickerDialog.OnDateSetListener 
{
    final DateTimePicker picker;
	private final Button button;

    DateSetListener(DateTimePicker picker, Button button)
	{
          this.picker=picker;
          this.button = button;
    }

	@Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
    {
        // 只处理第一次选择
        if (picker.changeCount==0) {
          picker.changeCount++;

          // set(year, month, day) keeps the current time of day from getInstance, so picking 17
          // May 1990 at 14:05 gives that date at 14:05 and selectedDate "1990-05-17".
          Calendar calendar = Calendar.getInstance();

           calendar.set(view.getYear(), view.getMonth(),
                view.getDayOfMonth());

           picker.selectedDate = picker.dateFormat.format(calendar.getTime());
           
           HttpHelper httpHelper = new HttpHelper(0,"0",1);
           // The callback is attached before put so the reply reaches it, and it shares this
           // calendar so the locally saved value matches the sent one.
           httpHelper.setCallback(new BirthdayCallback(this, button, calendar));
           
           Map<String,String> params=new HashMap<String,String>();
           // If conversion throws, no request goes out, yet changeCount is already 1, so later
           // picks on this picker are ignored.
           try {
              String unixTime = DateUtils.toUnixSeconds(calendar.getTime(), "yyyy/MM/dd HH:mm:ss");
              Log.e("请求转化过的 Unix时间插", unixTime);
              params.put("birthday", unixTime);
              httpHelper.put(ApiUrls.birthdayUrl, params,picker.activity);
          } catch (Exception e) {
              e.printStackTrace();
          }
           

        }
    }

}
