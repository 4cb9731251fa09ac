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
import cn.zendenia.traffic.bin.MymessageBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.FadeInImageListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息中心布署
 */
public class MyMessageHomeAdapter extends BaseAdapter {
	private Context context;
	private List<MymessageBin> list;
	/**
	 * Reassigned on every getView call, so it only refers to the row that was bound most recently.
	 */
	private HoderView hoderView;
	private FadeInImageListener mAnimateFirstListener;
	private DisplayImageOptions options;

	public MyMessageHomeAdapter(List<MymessageBin> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		mAnimateFirstListener = new FadeInImageListener();
		// RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888: a 100x100 face takes 20,000
		// bytes instead of 40,000. Images are cached in memory and on disc.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MymessageBin bin = this.list.get(position);
		// Only a freshly inflated row builds a holder and stores it in the tag. A reused row reads
		// it back.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_message_list2, null);
			hoderView = new HoderView();
			hoderView.textView1 = (TextView) convertView
					.findViewById(R.id.my_message_text1);
			hoderView.textView2 = (TextView) convertView
					.findViewById(R.id.my_message_text2);
			hoderView.textView3 = (TextView) convertView
					.findViewById(R.id.my_message_text3);
			hoderView.textView4 = (TextView) convertView
					.findViewById(R.id.my_message_text4);
			hoderView.imageView = (ImageView) convertView
					.findViewById(R.id.my_message_image2);
			convertView.setTag(hoderView);
		} else {
			hoderView = (HoderView) convertView.getTag();
		}

		// The unread badge shows only for counts above zero. INVISIBLE keeps its space in the
		// layout, so the other fields do not shift.
		if (bin.getUnread() > 0) {
			hoderView.textView1.setVisibility(View.VISIBLE);
			hoderView.textView1.setText(bin.getUnread() + "");
		} else {
			hoderView.textView1.setVisibility(View.INVISIBLE);
		}

		// Each text field is written when its value is non-empty and cleared otherwise.
		if (!TextUtils.isEmpty(bin.getNicename())) {
			hoderView.textView2.setText(bin.getNicename() + "");
		} else {
			hoderView.textView2.setText("");
		}

		if (!TextUtils.isEmpty(bin.getContent())) {

			hoderView.textView3.setText(bin.getContent() + "");
		} else {
			hoderView.textView3.setText("");
		}

		if (!TextUtils.isEmpty(bin.getDate())) {
			// getDate() + "" turns the value into a String before it is formatted as month and
			// day.
			hoderView.textView4.setText(DateUtils.formatTimestamp(
					bin.getDate() + "", "MM月dd日"));
		} else {
			hoderView.textView4.setText("");
		}
		// The face image is requested only when a face value is present, and cleared otherwise.
		if (!TextUtils.isEmpty(bin.getFace())) {
			ImageLoader.getInstance().displayImage(bin.getFace(),
					hoderView.imageView, options, mAnimateFirstListener);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(hoderView.imageView);
			hoderView.imageView.setImageDrawable(null);
		}
		return convertView;
	}

	class HoderView {
		private TextView textView1, textView2, textView3, textView4;
		private ImageView imageView;

	}

}
