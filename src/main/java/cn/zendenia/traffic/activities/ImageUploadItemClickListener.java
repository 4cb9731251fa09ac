/*
 * Handles taps on the upload grid; while bitmaps holds more than four entries every tap shows a
 * limit toast, otherwise only the last cell opens the image picker.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.zendenia.traffic.util.ToastUtils;

/**图片上传页面
 *
 */
class ImageUploadItemClickListener implements OnItemClickListener {
    final MyImageviewUplod uploader;

    ImageUploadItemClickListener(MyImageviewUplod uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if(uploader.bitmaps.size()>4){
            ToastUtils.showLongToast(uploader, "你好暂时只能添加4张哦!");
            return;
        }
        // With 3 entries only position 2 opens the picker; other cells do nothing.
        if (position == uploader.bitmaps.size() - 1) {
            uploader.openImagePicker();
        }
    }
}
