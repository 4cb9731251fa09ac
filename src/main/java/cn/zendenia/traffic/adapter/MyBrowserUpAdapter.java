/*
 * Fills the rows of a site list with each MyBrowserBead's icon and name through CommonAdapter's
 * fillData hook. The constructor builds one fade-in listener and one set of memory-and-disk image
 * options, and every row shares them.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.bin.MyBrowserBead;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @ClassName: MyBrowserUpAdapter 
 * @Description: 网址列表，显示图标和名称
 *
 */

public class MyBrowserUpAdapter extends CommonAdapter<MyBrowserBead>{

	private FadeInImageListener mAnimateFirstListener ;
	private DisplayImageOptions options ;
	
	public MyBrowserUpAdapter(Context context, List<MyBrowserBead> listDatas,
			int layoutId) {
		super(context, listDatas, layoutId);
		this.mAnimateFirstListener = new FadeInImageListener();//图片的加载用到的监听器 设置图片是否显示从无到有逐渐加载的效果
		this.options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build() ;// 设置下载的图片是否缓存在内存中
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		MyBrowserBead bean = listDatas.get(position);
		ImageView imageIcon = (ImageView) holder.getView(R.id.browser_item_pic);
		TextView title = (TextView) holder.getView(R.id.list_circle_title);
		// An empty name leaves whatever text the recycled row already had.
		if (!TextUtils.isEmpty(bean.getName())) {
			title.setText(bean.getName());
		}
		// A null picture clears the icon. An empty string is still passed to the loader.
		if (bean.getPic() != null)
			ImageLoader.getInstance().displayImage(bean.getPic(), imageIcon, options,
					mAnimateFirstListener);
		else {
			// Stopping the pending load first keeps a late image from an earlier item from landing
			// on the recycled row.
			ImageLoader.getInstance().cancelDisplayTask(imageIcon);
			imageIcon.setImageDrawable(null);
		}

	}

}
