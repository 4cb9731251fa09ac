/*
 * Shows charity prizes as a title plus an image loaded from the prize's img URL.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MuPublicWelfareBead;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 公益奖品列表
 */
public class MyPublicWelfareAdapter extends CommonAdapter<MuPublicWelfareBead> {

	public MyPublicWelfareAdapter(Context context, List<MuPublicWelfareBead> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MuPublicWelfareBead prize = listDatas.get(position);
		TextView titleField = viewHolder.getView(R.id.public_welfare_title);
		ImageView imageField = viewHolder.getView(R.id.public_welfare_img);
		titleField.setText(prize.getTitle());
		// Passes the URL and view to the shared Universal Image Loader instance, which must be
		// initialised before this runs and sets the image once loaded.
		ImageLoader.getInstance().displayImage(prize.getImg(), imageField);
	}
}
