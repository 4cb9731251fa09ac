/*
 * Lets the user pick JPEG images, shows small thumbnails of them in a grid, and uploads the chosen
 * files together with a package id. The shared bitmapList feeds the grid adapter. Picked images
 * are inserted at its front, and a placeholder item built from the launcher icon stays at its end.
 * The confirm button takes the placeholder off, uploads the rest, and puts the placeholder back.
 * Deletes arrive through a static listener on the adapter class, which is registered in onCreate
 * and cleared in onDestroy.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyImageviewGidview;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyBItmap;
import cn.zendenia.traffic.util.FileUtils;
import cn.zendenia.traffic.util.ToastUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MyWebViewImageViewUpload extends BaseActivity implements
		View.OnClickListener, MyImageviewGidview.DeleteListener {

	private GridView gridView;
	private MyImageviewGidview adapter;
	/**
	 * Backing list for the grid adapter, so any change must be followed by notifyDataSetChanged;
	 * its last element is the placeholder that has a null File and an empty path.
	 */
	LinkedList<MyBItmap> bitmapList = new LinkedList<MyBItmap>();
	/**
	 * Sent as the "package" form field and replaced by the "id" intent extra when one is present.
	 */
	private String packageId = "0";

	private void initViews() {
		ImageView imageViewBack = (ImageView) this
				.findViewById(R.id.image_title_right_imageview);
		TextView textViewTitle = (TextView) this
				.findViewById(R.id.title_textview);
		Button buttonFloat = (Button) findViewById(R.id.title_float_button);
		Button buttonAdd = (Button) findViewById(R.id.login_activity_button_confirm);
		buttonFloat.setVisibility(View.GONE);
		textViewTitle.setText("图片上传");
		imageViewBack.setOnClickListener(this);
		buttonAdd.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridView1);

		// The placeholder entry is added before the adapter is built, so the grid starts with
		// exactly one item.
		bitmapList
				.add(new MyBItmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher), null, ""));
		adapter = new MyImageviewGidview(this, bitmapList,
				R.layout.my_grid_item_imageview);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new UploadItemClickListener(this));
	}

	/**
	 * Picks a JPEG through the system content chooser; the request code is 0 on KitKat and later
	 * and 1 before, but onActivityResult ignores it, so both codes are handled the same way.
	 */
	final void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/jpeg");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			startActivityForResult(intent, 0);
		} else {
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Path of the most recent pick, overwritten by each successful result.
	 */
	private String filePath;

	/**
	 * 解析到真实的图片
	 */
	public Bitmap decodeSampledBitmap(String pathName, float mawWidth,
			float maxHeight) {
		// Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and
		// outHeight, without allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(pathName, options);
		options.inJustDecodeBounds = false;
		int sampleSize = 1;
		// The divisor comes from the longer side: a 3000x2000 image with a limit of 75 gives
		// 3000/75 = 40, which BitmapFactory may round down to a power of two, 32, giving about
		// 93x62; images already within the limit keep a factor of 1.
		if (options.outWidth >= options.outHeight
				&& options.outWidth > mawWidth) {
			sampleSize = (int) (options.outWidth / mawWidth);
		} else if (options.outWidth < options.outHeight
				&& options.outHeight > maxHeight) {
			sampleSize = (int) (options.outHeight / maxHeight);
		}
		// Keeps the sample size at least 1 before the real decode.
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(pathName, options);
	}

	//上传图片到服务器
	public void upload(List<MyBItmap> lists) {
		// A null or empty list only shows a toast; the shared stringMap is cleared first so fields
		// from an earlier request are not sent again.
		if (lists != null && lists.size() > 0) {
			helper.setCallback(new WebImageUploadCallback(this));
			stringMap.clear();
			stringMap.put("uploadFile", "1");
			stringMap.put("package", packageId);
			helper.upload(ApiUrls.activityUploadPicUrl, stringMap, this, lists);
		} else {
			ToastUtils.showToast(this, "你还未选择图片");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On success the chosen URI is turned into a file path and decoded to a thumbnail bounded
		// by 75; addFirst keeps the placeholder in last place.
		if (resultCode == RESULT_OK) {
			filePath = FileUtils.getFilePath(this, data.getData());
			Bitmap bitmap = decodeSampledBitmap(filePath, 75, 75);
			bitmapList.addFirst(new MyBItmap(bitmap, new File(filePath),
					filePath));
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_right_imageview:
			finish();
			break;
		case R.id.login_activity_button_confirm:
			// The last element is the placeholder, so it is removed before uploading and re-added
			// afterwards; with no real images left, upload only shows its toast.
			bitmapList.remove(bitmapList.size() - 1);
			upload(bitmapList);
			bitmapList.add(new MyBItmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher), null, ""));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myimageview_gridview_main);

		initViews();
		if (getIntent() != null && getIntent().getStringExtra("id")!= null) {
			packageId = getIntent().getStringExtra("id");
		}
		// The listener is static on the adapter class, so it is cleared in onDestroy to stop
		// deletes reaching a finished activity.
		MyImageviewGidview.setDeleteListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyImageviewGidview.setDeleteListener(null);
	}

	@Override
	public void onDelete(int position) {// 删除位置
		// The position indexes bitmapList directly, because the adapter shows the list in the same
		// order.
		bitmapList.remove(position);
		adapter.notifyDataSetChanged();
	}

}
