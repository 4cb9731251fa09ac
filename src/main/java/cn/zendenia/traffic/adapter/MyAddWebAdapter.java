package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.bin.MyBrowserBead;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * @ClassName: MyAddWebAdapter
 * @Description: 添加网址
 * 
 *
 */

public class MyAddWebAdapter extends BaseAdapter {

	/**
	 * TYPE_3 is 3, not 2, so getViewTypeCount must return 4. Every type value has to lie in
	 * 0..count-1.
	 */
	final int TYPE_1 = 0;// 头部项
	final int TYPE_2 = 1;// 普通项
	final int TYPE_3 = 3;// 尾部项
	
	private Context context;
	private LinkedList<MyBrowserBead> linkedList;

	/**
	 * These holders are shared fields, reassigned on every getView call. They are valid only for
	 * the row being bound.
	 */
	private ViewHead holder1;
	private ViewHolder2 holder2;
	private ViewHead3 head3;

	private FadeInImageListener mAnimateFirstListener;
	private DisplayImageOptions options;

	
	public MyAddWebAdapter(Context context, LinkedList<MyBrowserBead> linkedList) {
		this.context = context;
		this.linkedList = linkedList;
		this.mAnimateFirstListener = new FadeInImageListener();// 图片的加载用到的监听器 设置图片是否显示从无到有逐渐加载的效果
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();// 设置下载的图片是否缓存在内存中
	}

	@Override
	public int getCount() {
		return linkedList.size();
	}

	@Override
	public MyBrowserBead getItem(int position) {
		return linkedList.get(position);
	}

	/** True while the grid is in delete mode, from a long press until the next touch outside. */
	private boolean delete = false;

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	/** A tile opens on a tap only while the grid is not in delete mode. */
	public boolean getDelete(int position) {
		return !delete;
	}

	/** The id of the site at position, the one browser/delSite takes. */
	public int getId(int position) {
		return linkedList.get(position).getId();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is checked first, so a one-item list shows only the header. A two-item list
		// has a header and a footer and no normal rows.
		if (position == 0)// 第一项为TYPE_1，最后一项为TYPE_3，其余为TYPE_2
			return TYPE_1;
		else if (position == (linkedList.size() - 1))
			return TYPE_3;
		else
			return TYPE_2;
	}

	@Override
	public int getViewTypeCount() {
		// 类型值最大为TYPE_3
		return TYPE_3 + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyBrowserBead bead = linkedList.get(position);
		int type = getItemViewType(position);
		if (convertView == null) {
			// Android hands back a convertView only of the same view type, so the tag cast below
			// matches the holder class created here.
			switch (type) {
			case TYPE_1:
				convertView = View.inflate(context, R.layout.item_double_ball, null);
				holder1 = new ViewHead();
				holder1.textView = (TextView) convertView.findViewById(R.id.head_title2);
				holder1.imageView = (ImageView) convertView.findViewById(R.id.head_image_double);

				convertView.setTag(holder1);
				break;
			case TYPE_2:
				convertView = View.inflate(context, R.layout.list_brower, null);
				holder2 = new ViewHolder2();
				holder2.textView = (TextView) convertView.findViewById(R.id.list_circle_title);

				convertView.setTag(holder2);
				break;
			case TYPE_3:
				convertView = View.inflate(context, R.layout.item_brower_footer, null);
				head3 = new ViewHead3();
				head3.textView = (TextView) convertView.findViewById(R.id.list_circle_title);
				head3.textView2 = (TextView) convertView.findViewById(R.id.item_4_title_content);
				head3.imageView = (ImageView) convertView.findViewById(R.id.head_image_double);
				convertView.setTag(head3);
				break;
			}
		} else {
			switch (type) {
			case TYPE_1:
				holder1 = (ViewHead) convertView.getTag();
				break;
			case TYPE_2:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			case TYPE_3:
				head3 = (ViewHead3)  convertView.getTag();
				break;
				}
		}

		// Footer rows are not bound to bead data. They show only what their layout contains.
		switch (type) {
		case TYPE_1:
			if (!TextUtils.isEmpty(bead.getName()))
				holder1.textView.setText((bead.getName()));
			if (!TextUtils.isEmpty(bead.getPic())){

				ImageLoader.getInstance().displayImage(bead.getPic(), holder1.imageView, options, mAnimateFirstListener);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder1.imageView);
				holder1.imageView.setImageDrawable(null);
			}

			break;
		case TYPE_2:
			if (!TextUtils.isEmpty(bead.getName())){

				holder2.textView.setText(bead.getName());
			}
			break;
		}
		return convertView;

	}

	class ViewHead {
		TextView textView,textView2;
		ImageView imageView;
	}

	class ViewHolder2 {
		TextView textView, textView2;
	}

	class ViewHead3 {
		TextView textView,textView2;
		ImageView imageView;
	}

}
