/*
 * Opens a date picker seeded from a date string and holds the state its listeners share: the
 * activity, the user record loaded from SessionPrefs, the yyyy-MM-dd format, the last selected
 * date and a change counter. DateSetListener and BirthdayCallback read and write these
 * package-private fields directly. The date and time change callbacks rebuild a full date-time
 * title from the picker fields.
 */
package cn.zendenia.traffic.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.SessionPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePicker implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	private DatePicker datePicker;
	private AlertDialog dialog;
	private TimePicker timePicker;
	SimpleDateFormat dateFormat;
	String selectedDate;
	Activity activity;
	SessionPrefs userStore;
	MyUserTable user;
	int changeCount = 0;

	public DateTimePicker(Activity activity) {
		// 构造函数
		this.activity = activity;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		userStore = new SessionPrefs(activity);
		user = userStore.getUserTable();
	}

	public AlertDialog showDatePicker(final Button button, int mode, String date) {
		Log.e("生日设置执行  第一步：", "执行一次");

		// 获取 Calendar 对象，用于获取当前时间
		Calendar calendar = Calendar.getInstance();

		// 将后台返回的字符串返回时间对象
		try {
			// The string must match yyyy-MM-dd; for example, "1990-05-17" seeds year 1990, month
			// index 4, day 17. On a ParseException the calendar keeps today's date, while a null
			// string throws a NullPointerException that this catch does not handle.
			calendar.setTime(dateFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Only mode 1 opens a dialog; any other mode shows nothing, and the method returns null in
		// every case.
		switch (mode) {
		case 1:

			DatePickerDialog dialog = new DatePickerDialog(activity, new DateSetListener(this, button), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), // 月份从0-11，对应1-12月
					calendar.get(Calendar.DAY_OF_MONTH)); // 只显示该月的天

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			break;

		}
		return null;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// 日期变化监听器，当日期变化时，动态的修改dialog上面的弹出框内的内容
		// Calendar是编写建立日历的抽象基类。
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());

		selectedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

		dialog.setTitle(selectedDate);
	}

	/**
	 * Passes null and zeros because onDateChanged reads the picker fields, not its arguments.
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// 时间选择器值改变调用
		this.onDateChanged(null, 0, 0, 0);
	}

}
