/*
 * Collects feedback text plus picked images and uploads them together. myBItmaps backs the grid
 * adapter and ends with one placeholder tile, which has a null file and an empty path. Picked
 * images are inserted at the front so the placeholder stays last. Submit removes that placeholder,
 * uploads the rest, then puts it back. The adapter reports deletions through a static listener
 * that is set in onCreate and cleared in onDestroy.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.adapter.MyImageviewGidview;
import cn.zendenia.traffic.adapter.MyImageviewGidview.DeleteListener;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyBItmap;
import cn.zendenia.traffic.util.FileUtils;
import cn.zendenia.traffic.util.ToastUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/*
 * 意见反馈
 */
public class MyOpinionScreenshots extends BaseActivity implements
		View.OnClickListener, DeleteListener {

	// 图片地址
	private String picturepath;
	private EditText myContent;
	private GridView griv;
	/**
	 * Shared with the adapter, which reads it by position. Each change must be followed by
	 * notifyDataSetChanged.
	 */
	LinkedList<MyBItmap> myBItmaps = new LinkedList<MyBItmap>();
	private MyImageviewGidview adapter;
	private Cursor cursor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.zendenia.traffic.R.layout.my_opinion_screenshots);
		initView();
		// The adapter calls back through onDelete(position) to remove the tile at that index.
		MyImageviewGidview.setDeleteListener(this);
	}

	private void initView() {
		griv = (GridView) findViewById(cn.zendenia.traffic.R.id.gird_view);
		// The placeholder tile must stay the last entry, because onClick removes the last element
		// before uploading.
		myBItmaps.add(new MyBItmap(BitmapFactory.decodeResource(getResources(),
				cn.zendenia.traffic.R.drawable.add_rounded), null, ""));
		adapter = new MyImageviewGidview(this, myBItmaps,
				cn.zendenia.traffic.R.layout.grid_item_edit);
		griv.setAdapter(adapter);

		ImageView backIcon = (ImageView) findViewById(cn.zendenia.traffic.R.id.fh);
		TextView titleView = (TextView) findViewById(cn.zendenia.traffic.R.id.tv_page_title);
		Button headerButton = (Button) findViewById(cn.zendenia.traffic.R.id.tv_page_mess);
		titleView.setText("反馈意见");
		myContent = (EditText) findViewById(cn.zendenia.traffic.R.id.fk_content);

		Button my_tj = (Button) findViewById(cn.zendenia.traffic.R.id.btn_submit);
		my_tj.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		headerButton.setVisibility(View.GONE);

		griv.setOnItemClickListener(new ScreenshotItemClickListener(this));
	}

	/**
	 * 打开系统图片选择
	 */
	final void openImagePicker() {
		// Both SDK branches send the same intent and differ only in request code, which
		// onActivityResult does not check.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/jpeg");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			startActivityForResult(intent, 1);
		} else {
			startActivityForResult(intent, 2);
		}
	}

	public Bitmap decodeSampledBitmap(String pathName, float dstWidth,
			float dstHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image size into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(pathName, options);
		int widthRatio = 1;
		int heightRatio = 1;
		options.inJustDecodeBounds = false;
		// Only the longer side is compared with its target. For example, a 1200x800 image with a
		// 75x75 target gives widthRatio 1200/75 = 16, so it decodes to about 75x50. The decoder
		// may round inSampleSize down to a power of two, so a ratio of 40 becomes 32.
		if (options.outWidth > options.outHeight) {
			if (options.outWidth > dstWidth) {
				widthRatio = (int) (options.outWidth / dstWidth);
			}
		} else {
			if (options.outHeight > dstHeight) {
				heightRatio = (int) (options.outHeight / dstHeight);
			}
		}
		int ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
		if (ratio > 0) {
			options.inSampleSize = ratio;
		} else {
			options.inSampleSize = 1;
		}
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * 上传意见
	 * 
	 */
	public void uploadOpinion(List<MyBItmap> bitmap) {
		// Submit passes the list without the placeholder, so a submit with no picked images ends
		// here and shows a toast.
		if (bitmap == null || bitmap.size() <= 0) {
			ToastUtils.showToast(this, "你还未选择图片");
			return;
		}
		helper.setCallback(new FeedbackUploadResponseHandler(this));
		// Clearing first keeps keys from an earlier request out of this one.
		stringMap.clear();
		stringMap.put("content", myContent.getText().toString().trim());
		stringMap.put("uploadFile", "1");
		stringMap.put("type", "3");
		helper.upload(ApiUrls.activityPicUrl, stringMap,
				MyOpinionScreenshots.this, bitmap);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			picturepath = FileUtils.getFilePath(this, uri);
			// Keeps only a small thumbnail for the grid, while the File and path point to the full
			// image for upload.
			Bitmap b = decodeSampledBitmap(picturepath, 75, 75);
			myBItmaps.addFirst(new MyBItmap(b, new File(picturepath),
					picturepath));
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case cn.zendenia.traffic.R.id.fh:
			finish();
			break;
		case cn.zendenia.traffic.R.id.btn_submit:
			if (TextUtils.isEmpty(myContent.getText().toString().trim())) {
				ToastUtils.showToast(this, "内容不能为空");
			} else {
				// Removes the placeholder so only picked images are uploaded. It is added back
				// right after, whatever uploadOpinion does.
				myBItmaps.remove(myBItmaps.size() - 1);
				uploadOpinion(myBItmaps);
				myBItmaps.add(new MyBItmap(BitmapFactory.decodeResource(
						getResources(),
						cn.zendenia.traffic.R.drawable.add_rounded), null, ""));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDelete(int position) {
		// position is an index into myBItmaps, in the order the adapter shows it.
		myBItmaps.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
		// Drops the static reference to this activity so the adapter class no longer holds it
		// after destruction.
		MyImageviewGidview.setDeleteListener(null);
	}

}
