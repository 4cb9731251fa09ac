/*
 * Builds per-app traffic lists from TrafficStats and merges them with a list saved as JSON in
 * PersonalPreferences. Each installed package that requests INTERNET gets its UID's received plus
 * sent bytes and the current yyyy/MM stamp. getTrafficList adds saved totals to every internet
 * app, drops totals of 0 or less, and sorts descending. saveTraffic adds saved totals to apps with
 * nonzero counters, keeps saved apps not seen now, and writes the result back. A saved list from
 * another month is discarded on load, so totals restart each month.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Log;

import cn.zendenia.traffic.bin.MyTrafficDetailsBin;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TrafficStatsCollector {
    /**
     * Yields one entry per current app, in current order. A matched app gets current plus saved
     * bytes, the saved name and month, and the current icon, e.g. current 300 and saved 200 give
     * 500. Saved apps absent from the current list are left out.
     */
    private LinkedList<MyTrafficDetailsBin> mergeSavedWithAllApps(Context context) {
        Log.e("流量详情这次流量 \t加上次关机流量统计：","执行了");
        LinkedList<MyTrafficDetailsBin> mergedList = new LinkedList<MyTrafficDetailsBin>();
        LinkedList<MyTrafficDetailsBin> savedList = loadSavedTraffic(context);
        LinkedList<MyTrafficDetailsBin> currentList = collectInternetApps(context);
        // With no saved data, the current list is copied as is.
        if (savedList.size() > 0) {
            for (int i = 0; i < currentList.size(); i++) {
                boolean isNewEntry = true;
                for (int j = 0; j < savedList.size(); j++) {
                    if (currentList.get(i).getPackageName().equals(
                            savedList.get(j).getPackageName())) {
                        long currentTraffic = currentList.get(i).getTrafficTotal();
                        long savedTraffic = savedList.get(j).getTrafficTotal();
                        isNewEntry = false;
                        long totalTraffic = currentTraffic + savedTraffic;

                        MyTrafficDetailsBin merged = new MyTrafficDetailsBin(totalTraffic,
                                savedList.get(j).getPackageName(),
                                savedList.get(j).getData(),
                                savedList.get(j).getAppname());
                        merged.setIcon(currentList.get(i).getIcon());
                        mergedList.add(merged);
                        // Stops at the first saved match, so a package repeated in the saved list
                        // is added only once.
                        break;
                    }
                }
                if (isNewEntry) {
                    mergedList.add(currentList.get(i));
                }
            }
            return mergedList;
        } else {
            mergedList.addAll(currentList);
            return mergedList;
        }
    }

    /**
     * Unlike mergeSavedWithAllApps, this starts from apps with nonzero counters and first keeps
     * every saved entry with no current match at its saved total. The merged and new current
     * entries follow.
     */
    private LinkedList<MyTrafficDetailsBin> mergeSavedWithActiveApps(Context context) {
        Log.e("流量详情这次流量 \t加上次关机流量统计：","执行了");
        LinkedList<MyTrafficDetailsBin> mergedList = new LinkedList<MyTrafficDetailsBin>();
        LinkedList<MyTrafficDetailsBin> savedList = loadSavedTraffic(context);
        LinkedList<MyTrafficDetailsBin> currentList = collectActiveInternetApps(context);
        if (savedList.size() > 0) {
            for (int j = 0; j < savedList.size(); j++) {
                boolean isCarried = false;
                for (int i = 0; i < currentList.size(); i++) {
                    if (currentList.get(i).getPackageName().equals(
                            savedList.get(j).getPackageName())) {
                        isCarried = true;
                        break;
                    }
                }
                if (!isCarried) {
                    mergedList.add(savedList.get(j));
                }
            }
            for (int i = 0; i < currentList.size(); i++) {
                boolean isNewEntry = true;
                for (int j = 0; j < savedList.size(); j++) {
                    if (currentList.get(i).getPackageName().equals(
                            savedList.get(j).getPackageName())) {
                        long currentTraffic = currentList.get(i).getTrafficTotal();
                        long savedTraffic = savedList.get(j).getTrafficTotal();
                        isNewEntry = false;
                        long totalTraffic = currentTraffic + savedTraffic;

                        MyTrafficDetailsBin merged = new MyTrafficDetailsBin(totalTraffic,
                                savedList.get(j).getPackageName(),
                                savedList.get(j).getData(),
                                savedList.get(j).getAppname());
                        merged.setIcon(currentList.get(i).getIcon());
                        mergedList.add(merged);
                        break;
                    }
                }
                if (isNewEntry) {
                    mergedList.add(currentList.get(i));
                }
            }
            return mergedList;
        } else {
            mergedList.addAll(currentList);
            return mergedList;
        }
    }

    private LinkedList<MyTrafficDetailsBin> loadSavedTraffic(Context context) {
        Log.e(" 查询之前保存过的流量详情1：","执行了");
        LinkedList<MyTrafficDetailsBin> rows = new LinkedList<MyTrafficDetailsBin>();
        PersonalPreferences preferences = new PersonalPreferences(context);
        String json = preferences.getTrafficDetails();
        Log.e("查询之前保存的数据 json", json + ":22");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .enableComplexMapKeySerialization()
                    .serializeNulls()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    .setPrettyPrinting()
                    .setVersion(1.0).create();

            rows = gson.fromJson(json, new TrafficListTypeToken().getType());
        }

        // Only the first row's month is checked against the current yyyy/MM; on a mismatch the
        // whole list is cleared, so rows saved last month are dropped.
        if (rows.size() > 0) {
            String currentMonth = DateUtils.formatNow("yyyy/MM");
            boolean dataMatches = rows.get(0).getData().equals(currentMonth);
            if (!dataMatches) {
                rows.clear();
            }
        }

        return rows;
    }

    /**
     * Lists every installed package whose requested permissions include INTERNET, with its UID's
     * byte total, label and icon; entries may have zero traffic, and packages sharing a UID each
     * report the full UID total.
     */
    private LinkedList<MyTrafficDetailsBin> collectInternetApps(Context context) {
        Log.e("查询现在流量使用的详情1：","执行了");
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packages = manager
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);
        LinkedList<MyTrafficDetailsBin> apps = new LinkedList<MyTrafficDetailsBin>();
        for (PackageInfo packageInfo : packages) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                for (String perm : permissions) {
                    if ("android.permission.INTERNET".equals(perm)) {
                        int uid = packageInfo.applicationInfo.uid;
                        long rx = TrafficStats.getUidRxBytes(uid);
                        long tx = TrafficStats.getUidTxBytes(uid);
                        // Unsupported counters read -1, so totalBytes can be -2; getTrafficList's
                        // > 0 filter removes such entries.
                        long totalBytes = rx + tx;
                        MyTrafficDetailsBin trafficApp = new MyTrafficDetailsBin(totalBytes,
                                packageInfo.packageName,
                                DateUtils.formatNow("yyyy/MM"),
                                packageInfo.applicationInfo.loadLabel(manager).toString()
                        );
                        trafficApp.setIcon(packageInfo.applicationInfo.loadIcon(manager));
                        apps.add(trafficApp);
                        // Leaving the permission loop at the first INTERNET match adds each
                        // package once.
                        break;
                    }
                }
            }
        }
        return apps;
    }

    /**
     * Like collectInternetApps, but it keeps only packages whose UID has a nonzero rx or tx
     * counter, and it leaves the icon null.
     */
    private LinkedList<MyTrafficDetailsBin> collectActiveInternetApps(Context context) {
        Log.e("查询现在流量使用的详情1：","执行了");
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packages = manager
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);
        LinkedList<MyTrafficDetailsBin> apps = new LinkedList<MyTrafficDetailsBin>();
        for (PackageInfo packageInfo : packages) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                for (String perm : permissions) {
                    int uid = packageInfo.applicationInfo.uid;
                    // A -1 unsupported reading is nonzero too, so it passes this test.
                    if ("android.permission.INTERNET".equals(perm) && (TrafficStats.getUidRxBytes(uid) != 0
                            || TrafficStats.getUidTxBytes(uid) != 0)) {
                        int uid2 = packageInfo.applicationInfo.uid;
                        long rx = TrafficStats.getUidRxBytes(uid2);
                        long tx = TrafficStats.getUidTxBytes(uid2);
                        long totalBytes = rx + tx;
                        MyTrafficDetailsBin trafficApp = new MyTrafficDetailsBin(totalBytes,
                                packageInfo.packageName,
                                DateUtils.formatNow("yyyy/MM"),
                                packageInfo.applicationInfo.loadLabel(manager).toString()
                        );
                        trafficApp.setIcon(null);
                        apps.add(trafficApp);
                        break;
                    }
                }
            }
        }
        return apps;
    }


    /**
     * Display entry point: merges saved and live totals for all internet apps, keeps entries above
     * 0 bytes, and sorts them largest first with TrafficComparator.
     */
    public LinkedList<MyTrafficDetailsBin> getTrafficList(Context context) {
        LinkedList<MyTrafficDetailsBin> allApps = mergeSavedWithAllApps(context);
        LinkedList<MyTrafficDetailsBin> filteredList = new LinkedList<MyTrafficDetailsBin>();
        for (int i = 0; i < allApps.size(); i++) {
            if (allApps.get(i).getTrafficTotal() > 0) {
                filteredList.add(allApps.get(i));
            }
        }
        Collections.sort(filteredList, new TrafficComparator());
        return filteredList;
    }


    /**
     * 保存流量
     */
    public void saveTraffic(Context context) {
        // Each call adds the stored totals to the live counters and overwrites the store. For
        // example, stored 200 and live 300 store 500, and a second call with the same live 300
        // stores 800.
        LinkedList<MyTrafficDetailsBin> tableRows = mergeSavedWithActiveApps(context);
        Log.e("关机保存的数据:", tableRows.size() + "");
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .enableComplexMapKeySerialization()
                .serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setPrettyPrinting().setVersion(1.0).create();
        String json = gson.toJson(tableRows);
        Log.e("关机保存的数据字符串json:", json + ":333");
        PersonalPreferences preferences = new PersonalPreferences(context);
        // Replaces the previous JSON. Merged entries keep their saved month, which already matches
        // the current one because loadSavedTraffic clears other months.
        preferences.setTrafficDetails(json);
    }
}
