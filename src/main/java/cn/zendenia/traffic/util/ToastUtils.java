/*
 * Shows short or long toasts, and both kinds are gated by the public static enabled flag.
 * showToast skips null or empty messages and prints any exception, while showLongToast does
 * neither.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public class ToastUtils
{
  public static boolean enabled = true;

    public static void showToast(Context context, CharSequence message)
    {
        try
        {
            if (!TextUtils.isEmpty(message) && enabled)
            {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
        	e.printStackTrace();
        }
    }

    public static void showLongToast(Context context, CharSequence message)
    {
        if (enabled)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
