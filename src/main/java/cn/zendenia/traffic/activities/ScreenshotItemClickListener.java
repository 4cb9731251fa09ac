/*
 * Handles taps on the screenshot grid of MyOpinionScreenshots. With more than four bitmaps it
 * shows a limit toast. Otherwise only the last position opens the image picker.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.util.ToastUtils;

class ScreenshotItemClickListener implements AdapterView.OnItemClickListener {
    final MyOpinionScreenshots activity;

    ScreenshotItemClickListener(MyOpinionScreenshots activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.myBItmaps.size() > 4) {
            ToastUtils.showLongToast(this.activity, "你好暂时只能添加4张哦！");
        } else if (position == this.activity.myBItmaps.size() - 1) {
            this.activity.openImagePicker();
        }
    }
}
