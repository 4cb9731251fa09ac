/*
 * Handles the confirm-update button. It looks up the URL's download state in FileUtil.intCache,
 * then does one of three things: warns that a download is running, opens the downloaded APK with
 * the system installer, or starts DolAppService with the URL to begin a download.
 */
package cn.zendenia.traffic.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.service.DolAppService;

class DownloadClickListener implements View.OnClickListener {
    final UpdateDialogHelper owner;
    private final String url;

    DownloadClickListener(UpdateDialogHelper owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A missing cache entry counts as 0, so the first tap starts the service; 1 shows the
        // toast and 2 opens the installer.
        int status = FileUtil.intCache.get(url) != null ? FileUtil.intCache.get(url) : 0;
        if (status == 1) {
            Toast.makeText(owner.context, "正在下载中,请稍候...", Toast.LENGTH_SHORT).show();
        } else if (status == 2) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The file name is the URL's last path segment under storageDir + "apk/", e.g. a URL
            // ending /b.apk gives apk/b.apk.
            Uri data = Uri.parse("file://" + FileUtil.storageDir + "apk/" + url.substring(url.lastIndexOf("/") + 1));
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
        } else {
            Intent service = new Intent(owner.context, DolAppService.class);
            service.putExtra("url", url);
            owner.context.startService(service);
        }
    }
}
