/*
 * Wraps one private SharedPreferences file holding the login token, a Gson-serialized MyUserTable
 * and a few flags. Writes use commit, so each save completes synchronously before returning. Reads
 * treat an empty string as absent.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zendenia.traffic.bin.MyUserTable;

import com.google.gson.Gson;

public class SessionPrefs {
    private SharedPreferences prefs;

    public SessionPrefs(Context context) {
        this.prefs = context.getSharedPreferences("sharedpreferencess", Context.MODE_PRIVATE);
    }


    public String getToken() {
        String token = this.prefs.getString("token", "");
        // An empty stored token is reported as null, so callers only need to test for null.
        if (TextUtils.isEmpty(token)) {
            return null;
        } else {
            return token;
        }
    }


    public void saveUserTable(MyUserTable data) {
        // The whole table is stored as one JSON string under usertable and replaced on each save.
        String strJson = new Gson().toJson(data);
        SharedPreferences.Editor editor = this.prefs.edit();

        editor.putString("usertable", strJson);

        editor.commit();
    }

    public void saveToken(String token) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("token", token);
        editor.commit();
    }

    public void saveMessagerFlag(boolean flag) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("messager_boolean", flag);
        editor.commit();
    }

    public void savePhoneOp(String operator) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("PhoneOp", operator);
        editor.commit();
    }

    public boolean hasToken() {
        // Applies the same empty-string rule as getToken, as a boolean; LoginDialogs.isLoggedIn
        // relies on it.
        String token = this.prefs.getString("token", "");
        return !TextUtils.isEmpty(token);
    }

    public boolean hasPayKey() {
        boolean isKeyBound = false;
        Gson gson = new Gson();
        String json = this.prefs.getString("usertable", "");
        if (!TextUtils.isEmpty(json)) {
            MyUserTable user = gson.fromJson(json, MyUserTable.class);
            // True only when the stored paykey is exactly "1", and false when no table is stored.
            // The stored paykey must be non-null for this comparison.
            if (user.getPaykey().equals("1")) {
                isKeyBound = true;
            } else {
                isKeyBound = false;
            }
        }

        return isKeyBound;
    }

    public MyUserTable getUserTable() {
        Gson gson = new Gson();
        String json = this.prefs.getString("usertable", "");

        MyUserTable table;
        // Returns null when nothing is stored. Otherwise it returns a newly decoded object, so
        // changes to it persist only through saveUserTable.
        if (!TextUtils.isEmpty(json)) {
            table = gson.fromJson(this.prefs.getString("usertable", ""), MyUserTable.class);
        } else {
            table = null;
        }

        return table;
    }

    public void clearAll() {
        // Removes every key in this file, including the token and user table, so hasToken then
        // returns false.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.clear();
        editor.commit();
    }
}
