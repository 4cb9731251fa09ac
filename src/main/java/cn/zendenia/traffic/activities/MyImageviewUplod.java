/*
 * Lets the user pick JPEG images, shows them as thumbnails in a grid, and uploads them. bitmaps
 * keeps an "add" placeholder, with no file and an empty path, as its last item, and picked images
 * go to the front so the placeholder stays at the end. The upload button takes the placeholder
 * off, sends the rest, then appends a new placeholder. Deletes come back from the adapter through
 * its static delete listener, which onCreate sets and onDestroy clears.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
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

public class MyImageviewUplod extends BaseActivity implements OnClickListener,DeleteListener {
	LinkedList<MyBItmap> bitmaps =new LinkedList<MyBItmap>();
	private MyImageviewGidview adapter = null;
	private GridView gridView;
	private Cursor cursor = null;
	private String picturePath;

	@Override
	public void onDelete(int position) {
		// The size check skips positions past the end; the adapter is redrawn either way.
		if(this.bitmaps!=null && this.bitmaps.size()>position)
			bitmaps.remove(position);
		
		adapter.notifyDataSetChanged();
	}
	
	private void initViews() {
		ImageView back = (ImageView)findViewById(R.id.define_back);
		TextView title = (TextView)findViewById(R.id.define_title);
		Button right = (Button)findViewById(R.id.define_right);
		title.setText("图片上传");
		this.gridView=(GridView)findViewById(R.id.image_upload);
		if(bitmaps!=null){
			// Placeholder built from the add drawable with a null file and an empty path.
			bitmaps.add(new MyBItmap(BitmapFactory.decodeResource(getResources(),R.drawable.add),null,""));
		}
		if (bitmaps != null){
			this.adapter = new MyImageviewGidview(this,bitmaps,R.layout.image_path_gidview);
		}
		if(this.adapter != null){
			gridView.setAdapter(this.adapter);
		}
		back.setOnClickListener(this);
		Button upload=(Button)findViewById(R.id.luckey_request_share);
		upload.setOnClickListener(this);
		gridView.setOnItemClickListener(new ImageUploadItemClickListener(this));
		
	}
	
	/**
	 * 选择图片
	 */
	final void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/jpeg");
		// onActivityResult does not check the request code, so both codes lead to the same
		// handling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			// 按系统版本使用不同的请求码
			startActivityForResult(intent, 1);
		else
			startActivityForResult(intent, 2);
	}

	public Bitmap decodeSampledBitmap(String pathString, float reqHeight, float reqWidth) {

		// 先只读取图片尺寸
		BitmapFactory.Options ops = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without allocating pixels; the second
		// decode below uses the chosen sample size.
		ops.inJustDecodeBounds = true;
		ops.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(pathString, ops);

		ops.inJustDecodeBounds = false;
		int scale = 1;
		int w = ops.outWidth;
		int h = ops.outHeight;
		// Landscape images divide the width by reqHeight; portrait and square images divide the
		// height by reqWidth. For example, 3000x2000 with 75 gives scale 40, and the decoder may
		// round that down to a power of two.
		if (w > h && w > reqHeight) {// 如果宽度大的话根据高度固定大小缩放
			scale = (int) (ops.outWidth / reqHeight);
		} else if (h > reqWidth) {// 如果高度高的话根据宽度固定大小缩放
			scale = (int) (ops.outHeight / reqWidth);
		}

		// Keeps inSampleSize at least 1, the no-scaling value.
		if (scale <= 0) {
			scale = 1;
		}
		ops.inSampleSize = scale;
		return BitmapFactory.decodeFile(pathString, ops);
	}

	public void uploadImages(List<MyBItmap> bitmaps) {
		// A null or empty list only shows a toast; otherwise the two fixed fields are sent along
		// with the images to the activity picture URL.
		if( bitmaps!=null && bitmaps.size()>0 ){
			helper.setCallback(new ImageUploadCallback(this));
			stringMap.clear();
			stringMap.put("uploadFile", "1");
			stringMap.put("type", "4");
			helper.upload(ApiUrls.activityPicUrl, stringMap, this,bitmaps);
		}
		else{
			ToastUtils.showToast(this, "你还未选择图片");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The returned Uri is resolved to a file path, decoded to a thumbnail scaled against
			// 75 px, and added first so the placeholder stays last.
			picturePath = FileUtils.getFilePath(this, data.getData());

			Bitmap bitmap = decodeSampledBitmap(picturePath, 75, 75);
			bitmaps.addFirst(new MyBItmap(bitmap,new File(picturePath),picturePath));
			adapter.notifyDataSetChanged();
		} else
			Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.define_back:
				finish();
				break;
			case R.id.luckey_request_share:
				// 上传前去掉末尾的添加图片项，上传后再加回
				if(bitmaps!=null){
					// Removes the last item, the placeholder; if it was the only item,
					// uploadImages gets an empty list and shows its toast.
					this.bitmaps.remove(bitmaps.size()-1);
					

					this.uploadImages(bitmaps);
					
					this.bitmaps.add(new MyBItmap(BitmapFactory.decodeResource(getResources(),R.drawable.add),null,""));
				}
	            break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_upload);
		initViews();
		// The adapter holds this listener statically. Its delete callbacks arrive in onDelete().
		MyImageviewGidview.setDeleteListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (this.cursor != null)
			cursor.close();
		// Clearing the static listener stops the adapter from keeping a reference to this
		// destroyed activity.
		MyImageviewGidview.setDeleteListener(null);
		this.gridView = null;
		this.bitmaps.clear();
		this.bitmaps =null;
		this.adapter =null;
	}
}
