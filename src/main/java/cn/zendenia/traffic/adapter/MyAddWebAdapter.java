/*
 * Binds a list of sites to three row kinds: the first item is a header with a name and picture,
 * the last is a footer, and the rest are plain name rows. getView picks the kind from the
 * position. For a fresh row it inflates the layout and tags a holder; for a recycled row it reads
 * the holder back. It then writes the bead's data. A delete flag set from outside is read back
 * through getDelete, and getId returns the site id at a position.
 */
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
	 * TYPE_FOOTER is 3, not 2, so getViewTypeCount must return 4. Every type value has to lie in
	 * 0..count-1.
	 */
	final int TYPE_HEADER = 0;// 头部项
	final int TYPE_ITEM = 1;// 普通项
	final int TYPE_FOOTER = 3;// 尾部项
	
	private Context context;
	private LinkedList<MyBrowserBead> linkedList;

	/**
	 * Each field holds only the holder of the row bound in the current getView call; each call
	 * reassigns the one for its type before using it.
	 */
	private HeaderHolder headerHolder;
	private ItemHolder itemHolder;
	private FooterHolder footerHolder;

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
		// The position is ignored, so every position gets the same answer: true while the flag is
		// off.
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
		// For example, with 5 items position 0 is the header, 1 to 3 are items and 4 is the
		// footer; with one item, position 0 is a header because that test comes first.
		if (position == 0)// 第一项为TYPE_HEADER，最后一项为TYPE_FOOTER，其余为TYPE_ITEM
			return TYPE_HEADER;
		else if (position == (linkedList.size() - 1))
			return TYPE_FOOTER;
		else
			return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// 类型值最大为TYPE_FOOTER
		return TYPE_FOOTER + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyBrowserBead bead = linkedList.get(position);
		int type = getItemViewType(position);
		// A fresh row gets its layout and holder here. A recycled row already carries the holder
		// for its type, because the list recycles rows by getItemViewType.
		if (convertView == null) {
			switch (type) {
			case TYPE_HEADER:
				convertView = View.inflate(context, R.layout.item_double_ball, null);
				headerHolder = new HeaderHolder();
				headerHolder.textView = (TextView) convertView.findViewById(R.id.head_title2);
				headerHolder.imageView = (ImageView) convertView.findViewById(R.id.head_image_double);

				convertView.setTag(headerHolder);
				break;
			case TYPE_ITEM:
				convertView = View.inflate(context, R.layout.list_brower, null);
				itemHolder = new ItemHolder();
				itemHolder.textView = (TextView) convertView.findViewById(R.id.list_circle_title);

				convertView.setTag(itemHolder);
				break;
			// Footer rows are only inflated and tagged here; the bind step below writes nothing to
			// them, so they show the layout's own content.
			case TYPE_FOOTER:
				convertView = View.inflate(context, R.layout.item_brower_footer, null);
				footerHolder = new FooterHolder();
				footerHolder.textView = (TextView) convertView.findViewById(R.id.list_circle_title);
				footerHolder.textView2 = (TextView) convertView.findViewById(R.id.item_4_title_content);
				footerHolder.imageView = (ImageView) convertView.findViewById(R.id.head_image_double);
				convertView.setTag(footerHolder);
				break;
			}
		} else {
			switch (type) {
			case TYPE_HEADER:
				headerHolder = (HeaderHolder) convertView.getTag();
				break;
			case TYPE_ITEM:
				itemHolder = (ItemHolder) convertView.getTag();
				break;
			case TYPE_FOOTER:
				footerHolder = (FooterHolder)  convertView.getTag();
				break;
				}
		}

		switch (type) {
		case TYPE_HEADER:
			// An empty name leaves the earlier text on a recycled header.
			if (!TextUtils.isEmpty(bead.getName()))
				headerHolder.textView.setText((bead.getName()));
			if (!TextUtils.isEmpty(bead.getPic())){

				ImageLoader.getInstance().displayImage(bead.getPic(), headerHolder.imageView, options, mAnimateFirstListener);
			} else {
				// Cancels any load still pending for this view and clears the image, so a recycled
				// header shows no earlier picture.
				ImageLoader.getInstance().cancelDisplayTask(headerHolder.imageView);
				headerHolder.imageView.setImageDrawable(null);
			}

			break;
		case TYPE_ITEM:
			if (!TextUtils.isEmpty(bead.getName())){

				itemHolder.textView.setText(bead.getName());
			}
			break;
		}
		return convertView;

	}

	class HeaderHolder {
		TextView textView,textView2;
		ImageView imageView;
	}

	class ItemHolder {
		TextView textView, textView2;
	}

	class FooterHolder {
		TextView textView,textView2;
		ImageView imageView;
	}

}
