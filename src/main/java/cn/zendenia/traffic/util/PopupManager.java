/*
 * Decides from the popup record in PersonalPreferences whether an activity popup is still current,
 * and submits or clears it. A popup is current while today's date is strictly before the date of
 * its stored time. shouldShowPopup also requires its flag to be set, while isPopupDue ignores the
 * flag. markPopupRead turns the flag off, so shouldShowPopup returns false afterwards.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.bin.MyActivityPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PopupManager {
    public static void sendPopupGift(Context applicationContext, int type) {
        // The gift is posted only while the date rule holds, whatever the flag; GiftSubmitCallback
        // may then clear the stored record.
        if (isPopupDue(applicationContext, false)) {
            HttpHelper req = new HttpHelper();
            req.setCallback(new GiftSubmitCallback(applicationContext, type));
            Map<String, String> params = new HashMap<String, String>();
            if (getStoredPopup(applicationContext, false) != null) {
                params.put("id", getStoredPopup(applicationContext, false).getId() + "");
            }

            req.post(ApiUrls.activityPopupUrl, params, applicationContext);
        }
    }


    public static boolean shouldShowPopup(Context applicationContext) {
        boolean isDueTime = false;
        PersonalPreferences store = new PersonalPreferences(applicationContext);
        MyActivityPopup popup = store.getPopup();
        if (popup != null) {
            // Both dates are formatted to yyyy/M/d and parsed back, which drops the time of day. A
            // popup whose time falls at noon on some day stops being current at the start of that
            // day.
            String todayStr = DateUtils.formatNow("yyyy/M/d");
            String endDateStr = DateUtils.formatTimestamp(popup.getTime(), "yyyy/M/d");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");

            try {
                Date today = sdf.parse(todayStr);
                Date end = sdf.parse(endDateStr);
                // compareTo below 0 means strictly earlier, so the end day itself is excluded. A
                // parse failure counts as not current.
                if (today.compareTo(end) < 0 && popup.isFlag()) {
                    isDueTime = true;
                } else {
                    isDueTime = false;
                }
            } catch (ParseException parseException) {
                isDueTime = false;
            }
        }

        return isDueTime;
    }


    public static boolean isPopupDue(Context applicationContext, boolean checkFlag) {
        boolean isDueTime = false;
        PersonalPreferences store = new PersonalPreferences(applicationContext);
        MyActivityPopup popup = store.getPopup();
        if (popup != null) {
            String todayStr = DateUtils.formatNow("yyyy/M/d");
            String endDateStr = DateUtils.formatTimestamp(popup.getTime(), "yyyy/M/d");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");

            try {
                Date today = sdf.parse(todayStr);
                Date end = sdf.parse(endDateStr);
                // Same date rule as shouldShowPopup but without the flag test.
                if (today.compareTo(end) < 0) {
                    isDueTime = true;
                } else {
                    isDueTime = false;
                }
            } catch (ParseException parseException) {
                isDueTime = false;
            }
        }

        return isDueTime;
    }

    public static MyActivityPopup getActivePopup(Context applicationContext) {
        MyActivityPopup popup = null;
        // Returns the stored popup only when shouldShowPopup holds, otherwise null; preferences
        // are read a second time.
        if (shouldShowPopup(applicationContext)) {
            PersonalPreferences store = new PersonalPreferences(applicationContext);
            popup = store.getPopup();
        }

        return popup;
    }

    public static MyActivityPopup getStoredPopup(Context applicationContext, boolean checkFlag) {
        // Returns the stored record with no date or flag check.
        PersonalPreferences store = new PersonalPreferences(applicationContext);
        MyActivityPopup popup = store.getPopup();
        return popup;
    }

    public static void markPopupRead(Context applicationContext) {
        PersonalPreferences store = new PersonalPreferences(applicationContext);
        // Does nothing when no popup is current, which includes one whose flag is already off.
        MyActivityPopup popup = getActivePopup(applicationContext);
        if (popup != null) {
            popup.setFlag(false);
            store.setPopup(popup);
        }
    }

    public static void clearStoredPopup(Context applicationContext) {
        PersonalPreferences store = new PersonalPreferences(applicationContext);
        // Stores a null record; GiftSubmitCallback calls this after a successful submission of a
        // nonzero gift type.
        store.setPopup((MyActivityPopup) null);
    }
}
