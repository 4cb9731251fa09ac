/*
 * Static Android helpers that read the app's own package data and manifest meta-data, hide the
 * soft keyboard, check connectivity, and read telephony values. Each method works only on the
 * Context or View it is given, and no state is shared between them. Most methods catch their
 * failure, print the stack trace, and fall back to null or an empty string, so callers get those
 * values instead of an exception.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtils
{
    public static String getMetaData(Context context, String key)
    {
        // A null context or an empty key returns null, while a missing package manager, a missing
        // meta-data bundle or a failed package lookup returns the empty string.
        if (context == null || TextUtils.isEmpty(key))
        {
            return null;
        }

        String result = "";

        try
        {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null)
            {
                // GET_META_DATA is required here; without it the returned ApplicationInfo carries
                // no metaData bundle.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null)
                {
                    // Bundle.getString returns null when the key is absent or its value is not a
                    // String, for example a numeric meta-data entry.
                    result = appInfo.metaData.getString(key);
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static void hideKeyboard(View v)
    {
        try
        {
            if (v != null && v.getContext() != null)
            {
                InputMethodManager ims = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (ims != null)
                {
                    // The window token comes from the given view, so a view that is not attached
                    // to a window has no token to hide from; flag 0 adds no conditions to the
                    // hide.
                    ims.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkConnected(Context context)
    {
        boolean isConn=false;
        // The context must be non-null; unlike getMetaData, this method does not check for null.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivity!=null)
        {
            NetworkInfo info[]=connectivity.getAllNetworkInfo();
            if(info!=null&&info.length>0)
            {
                // Scans every known network, not just the active one, and returns true at the
                // first network in CONNECTED state. Each network's index, state and type name are
                // printed to standard output along the way.
                for(int i=0;i<info.length;i++)
                {
                     System.out.println(i+"===状态==="+info[i].getState());
                     System.out.println(i+"===类型==="+info[i].getTypeName());
                     if(info[i].getState()==NetworkInfo.State.CONNECTED)
                     {
                        return true;
                     }
                }
            }
        }
        // Reached only when no network is connected or the connectivity service is unavailable.
        return isConn;
    }

    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Only the active network counts: a connected Wi-Fi that is not the active network gives
        // false, and so does having no active network.
        if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return ni.isConnected();
        }
        return false;
    }

    public static String getPackageName(Context context)
    {
        String packageName = null;
        try
        {
            // Reads the name from the PackageInfo of the context's own package; the result is null
            // if that lookup throws NameNotFoundException.
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return packageName;
    }

    public static String getVersionName(Context context)
    {
        String versionName = null;
        try
        {
            // versionName is the version string from the manifest; the result is null if the
            // lookup fails or the manifest sets no version.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getDeviceId(Context context)
    {
        String deviceId = "";
        TelephonyManager telephonyManager = null;
        try
        {
            // Any exception here, such as a SecurityException when the phone-state permission is
            // missing, is printed and leaves the empty-string default. A null from
            // TelephonyManager is returned as null.
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(deviceId))
            {
                deviceId.replace("+", "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return deviceId;
    }

    public static String getSubscriberId(Context context)
    {
        String subscriberId = "";
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Same contract as getDeviceId: the empty string on any exception, otherwise the value
            // from TelephonyManager.
            subscriberId = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(subscriberId))
            {
                subscriberId.replace("+", "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return subscriberId;
    }

    public static String getPhoneNumber(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNumber = telephonyManager.getLine1Number();
            if (!TextUtils.isEmpty(phoneNumber))
            {
                // Every plus sign is removed, so "+123" becomes "123". A null or empty number and
                // any exception both give the empty string.
                return phoneNumber.replace("+", "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }
}
