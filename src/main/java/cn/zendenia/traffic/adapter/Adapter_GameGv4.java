/*
 * Renders a list of games as game_item2 rows, each showing the game's name, a download button and
 * its logo, which ImageLoader loads with memory and disk caching in RGB_565. Both the button and
 * the rest of the row open MyGameWebView, passing the game's package_url rather than its url under
 * the key "url". The list passed to the constructor is kept by reference, so the adapter shows
 * whatever the caller has put in it by the next refresh.
 */
package cn.zendenia.traffic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyGameWebView;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.bin.MyGameHomeBead;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Adapter_GameGv4 extends BaseAdapter{
	
	Context context;
	/**
	 * Replaced in the constructor by the caller's list, which the adapter only reads.
	 */
	private LinkedList<MyGameHomeBead> data=new LinkedList<MyGameHomeBead>();
	private FadeInImageListener mAnimateFirstListener=new FadeInImageListener();
	private DisplayImageOptions options;
	
	public Adapter_GameGv4(Context context, LinkedList<MyGameHomeBead> data) {
		super();
		this.context = context;
		this.data = data;
		options =new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisc(true)
		.build();
	}


	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and are not tied to a particular game.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {		
		
		// convertView is ignored and a new row is inflated each time, so the click listeners below
		// always capture this position's bead.
		convertView=LayoutInflater.from(context).inflate(R.layout.game_item2, null);
		final MyGameHomeBead bead=data.get(position);
		LinearLayout layout=(LinearLayout) convertView.findViewById(R.id.ll_list_layout);
		ImageView imageView=(ImageView) convertView.findViewById(R.id.img_list_icon);
		// The button's listener and the row's listener send the same package_url, so a tap
		// anywhere on the row opens the same page.
		final Button button=(Button) convertView.findViewById(R.id.btn_list_download);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("url",bead.getPackage_url());
				ActivityNavigator.startActivity((Activity) context, MyGameWebView.class, map);
			}
		});
		

		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("url",bead.getPackage_url());
				ActivityNavigator.startActivity((Activity) context, MyGameWebView.class, map);
			}
		});
		

		ImageLoader.getInstance().displayImage(bead.getLogo(), imageView,options,mAnimateFirstListener);
		TextView textView=(TextView) convertView.findViewById(R.id.tv_list_content);
		textView.setText(bead.getName());
		
		return convertView;
	}

}
