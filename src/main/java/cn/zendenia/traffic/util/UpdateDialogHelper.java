/*
 * Shows an update prompt with the version and description. The confirm button passes the download
 * URL to DownloadClickListener, and the cancel button goes to UpdateCancelClickListener; both hold
 * this helper as their owner.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;

public class UpdateDialogHelper {
    boolean exitOnCancel;
    /**
     * Package-private so DownloadClickListener can show toasts and start the installer or service
     * through owner.context.
     */
    Context context;

    public UpdateDialogHelper(Context context, boolean exitOnCancel) {
        this.context = context;
        this.exitOnCancel = exitOnCancel;
    }

    public void showUpdateDialog(String version, String description, String url) {
        // No dialog appears when FileUtil.isEmpty reports the URL as empty.
        if (FileUtil.isEmpty(url)) {
            return;
        }
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        dialogBuilder.builder()
                .setTitle("最新版本" + version)
                .setMessage(description)
                .setPositiveButton("确认更新", new DownloadClickListener(this, url))
                .setNegativeButton("取消", new UpdateCancelClickListener(this));
        // setCancelable(false) is applied only when exitOnCancel is set.
        if (exitOnCancel) {
            dialogBuilder.setCancelable(false);
        }
        dialogBuilder.show();
    }

}
