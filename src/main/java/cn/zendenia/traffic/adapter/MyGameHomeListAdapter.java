/*
 * List adapter for game entries. Each row loads the logo through the shared ImageLoader and shows
 * the name. A click opens MyGameWebView with a url value chosen by the adapter's type.
 */
package cn.zendenia.traffic.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyGameWebView;
import cn.zendenia.traffic.bin.MyGameHomeBead;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.FadeInImageListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 游戏列表：图标和名称，点击打开游戏页。type 1（玩过的游戏）打开url，其他打开package_url（同Adapter_GameGv3/Gv4）
 */
public class MyGameHomeListAdapter extends CommonAdapter<MyGameHomeBead> {
	/**
	 * Starts at 0 and is read when a row is clicked, not when it is bound, so setType also changes
	 * where rows already on screen lead.
	 */
	private int type;
	/**
	 * Images are cached in memory and on disc and decoded as RGB_565, which uses two bytes per
	 * pixel and has no transparency.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public MyGameHomeListAdapter(Activity context, LinkedList<MyGameHomeBead> data, int layoutId) {
		super(context, data, layoutId);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		final MyGameHomeBead bead = listDatas.get(position);
		ImageView icon = viewHolder.getView(R.id.img_list_icon);
		ImageLoader.getInstance().displayImage(bead.getLogo(), icon, options, new FadeInImageListener());
		TextView name = viewHolder.getView(R.id.tv_list_content);
		name.setText(bead.getName());
		// Each bind sets a new listener that replaces the recycled row's old one, so a click uses
		// the bead at the row's current position.
		viewHolder.getView(R.id.ll_list_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Only type 1 uses url; 0 and every other value use package_url.
				map.put("url", type == 1 ? bead.getUrl() : bead.getPackage_url());
				ActivityNavigator.startActivity(mContext, MyGameWebView.class, map);
			}
		});
	}
}
