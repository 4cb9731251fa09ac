/*
 * Turns a tap on the upload grid into a picker request, for one cell only.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * The last cell (the placeholder) opens the image picker.
 */
class UploadItemClickListener implements OnItemClickListener {
    final MyWebViewImageViewUpload uploader;

    UploadItemClickListener(MyWebViewImageViewUpload uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With three entries only position 2 opens the picker, and taps on other cells do nothing.
        // An empty list gives -1, which matches no position.
        if (position == uploader.bitmapList.size() - 1) {
            uploader.openImagePicker();
        }
    }
}
