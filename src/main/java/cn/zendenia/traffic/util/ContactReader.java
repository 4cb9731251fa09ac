/*
 * Turns one row of a contacts cursor into a single name-and-number record, and copies the tail of
 * a string from a given index. readContact queries the phone table only when the row's
 * has_phone_number count is positive. It then walks every phone row for that contact id.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.zendenia.traffic.bin.MyTheContact;

public class ContactReader {
    public static MyTheContact readContact(Cursor cursor, Context context) {
        int phoneCount = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
        if (phoneCount > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            Cursor phoneCursor = context.getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[]{contactId}, null);
            if (phoneCursor.moveToFirst()) {
                MyTheContact cnt = null;
                // Each row with a non-empty number overwrites cnt, so the last such row wins. A
                // missing name becomes an empty string, and if no row has a number, null is
                // returned.
                while (!phoneCursor.isAfterLast()) {
                    String name = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));
                    String phone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    if (!TextUtils.isEmpty(phone)) {
                        if (!TextUtils.isEmpty(name)) {
                            cnt = new MyTheContact(name, phone);
                        } else {
                            cnt = new MyTheContact("", phone);
                        }
                    }
                    phoneCursor.moveToNext();
                }
                if (!phoneCursor.isClosed()) {
                    phoneCursor.close();
                }

                return cnt;
            }
            // Reached only when the phone query matched no rows; the cursor is closed and null is
            // returned below.
            phoneCursor.close();
        }

        return null;
    }

    public static String substringFrom(String origin, int start) {
        // A start equal to the length gives an empty string, while a null origin or a start past
        // the end gives null. Example: ("12345", 2) copies indices 2 to 4 into "345".
        if (origin != null && origin.length() >= start) {
            char[] originArr = origin.toCharArray();
            char[] subArr = new char[originArr.length - start];

            for (int i = 0; i < subArr.length; i++) {
                subArr[i] = originArr[i + start];
            }
            return String.copyValueOf(subArr);
        }
        return null;
    }
}
