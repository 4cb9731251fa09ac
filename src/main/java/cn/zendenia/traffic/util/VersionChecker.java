/*
 * Tracks the last app version seen in the MyVersionPouff preferences and clears the ACache when
 * the installed version is newer. checkUpdate compares versions by stripping dots, parsing the
 * digits as an int, and storing the newer name.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionChecker {

    private SharedPreferences prefs;
    private Context context;

    public VersionChecker(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("MyVersionPouff",
                Context.MODE_PRIVATE);
    }

    public void saveVersion(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setVersionmy", version);
        editor.commit();
    }

    public boolean checkUpdate() {
        boolean updated = false;
        try {
            String currentVersion = AndroidUtils.getVersionName(context);
            // Dots are dropped, so 1.2.3 becomes 123 and beats a stored 1.2.2 (122). A first run
            // compares against the default "0" and counts as an update.
            int current = Integer.parseInt(currentVersion.replace(".", ""));
            int saved = Integer.parseInt(getSavedVersion().replace(".", ""));
            if (current > saved) {
                saveVersion(currentVersion);
                ACache.get(context).clear();
                updated = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ACache.get(context).clear();
        }
        return updated;
    }

    public String getSavedVersion() {
        return prefs.getString("setVersionmy", "0");
    }
}
