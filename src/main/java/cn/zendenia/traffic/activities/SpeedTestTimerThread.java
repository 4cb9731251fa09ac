package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Looper;

import cn.zendenia.traffic.util.ToastUtils;

class SpeedTestTimerThread extends Thread {
    final MyCollection activity;

    SpeedTestTimerThread(MyCollection collection) {
        activity = collection;
    }

    @Override
    public void run() {
        // Sends message 1 once a second until readBytes reaches totalBytes.
        while (activity.progressHelper.readBytes < activity.progressHelper.totalBytes) {
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.uiHandler.sendEmptyMessage(1);
        }
        // Only an exact match runs the completion steps. If readBytes overshoots totalBytes, they are
        // skipped.
        if (activity.progressHelper.readBytes == activity.progressHelper.totalBytes) {
            activity.idle = true;
            activity.progressHelper.readBytes = 0L;
            // A Looper is needed to show a toast from this worker thread. loop() blocks, so the
            // lines after it run only once the looper quits, when the toast has had its time.
            Looper.prepare();
            ToastUtils.showToast(activity.getActivity(), "测试完毕");
            activity.postUiStatus(3);
            new Handler().postDelayed(Looper.myLooper()::quit, 3500);
            Looper.loop();
            activity.startTestButton.setClickable(true);
        }
        activity.idle = true;
    }
}
