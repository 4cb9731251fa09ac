/*
 * Builds message-center rows from a list of MymessageBin, each showing content text, a formatted
 * date and an avatar loaded through the universal image loader. A click on a row's second button
 * is reported to an UpdateCallback along with that row's position. Rows reuse an inflated view and
 * the ViewHolder tagged on it, and the holder field is overwritten on every getView call.
 * setUpdateCallback must be called before any row's button is clicked.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MymessageBin;
import cn.zendenia.traffic.listeners.UpdateCallback;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.FadeInImageListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息中心List item 布署
 * 
 */
public class MyMessengerAdapter extends BaseAdapter {
	private Context context;
	private List<MymessageBin> list;
	private FadeInImageListener mAnimateFirstListener;
	private DisplayImageOptions options;

	ViewHolder holder;

	public MyMessengerAdapter(Context context, List<MymessageBin> list) {
		super();
		this.context = context;
		this.list = list;
		mAnimateFirstListener = new FadeInImageListener();
		// Images are cached in memory and on disk and decoded as RGB_565, which takes half the
		// per-pixel memory of ARGB_8888.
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
		MymessageBin bin = list.get(position);
		// A recycled view is reused through its tag. A null view, or a null item at this position,
		// inflates a fresh layout instead.
		if (null != convertView && null != list.get(position)) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.my_messenger_list2,
					null);
			holder.textView1 = (TextView) convertView
					.findViewById(R.id.my_messenger_text2);
			holder.button1 = (Button) convertView
					.findViewById(R.id.my_messenger_button1);
			holder.button2 = (Button) convertView
					.findViewById(R.id.my_messenger_button);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.my_messenger_image2);
			convertView.setTag(holder);
		}

		// Fields are written for non-empty values and cleared otherwise.
		if (!TextUtils.isEmpty(bin.getContent())) {
			holder.textView1.setText(bin.getContent());
		} else {
			holder.textView1.setText("");
		}
		if (!TextUtils.isEmpty(bin.getDate())) {
			// The date is converted to a string before it is formatted with a year, month, day,
			// hour and minute pattern.
			holder.button1.setText(DateUtils.formatTimestamp(bin.getDate() + "",
					"yyyy年MM月dd日 HH:mm"));
		} else {
			holder.button1.setText("");
		}
		if (!TextUtils.isEmpty(bin.getFace())) {
			ImageLoader.getInstance().displayImage(bin.getFace(),
					holder.imageView1, options, mAnimateFirstListener);
		} else {
			// On a recycled view, cancelling any pending load stops an image requested for an
			// earlier row from appearing after the view has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView1);
			holder.imageView1.setImageDrawable(null);
		}
		// A new listener is made on each bind so that the position matches the row this view now
		// shows.
		holder.button2.setOnClickListener(new Myonclicklistener(position));
		return convertView;
	}

	UpdateCallback updateCallback;

	public void setUpdateCallback(UpdateCallback updateCallback) {
		this.updateCallback = updateCallback;
	}

	class Myonclicklistener implements View.OnClickListener {
		private int position;

		public Myonclicklistener(int id) {
			position = id;
		}

		@Override
		public void onClick(View v) {
			// The check compares resource ids, which the second button of every row shares.
			// Reading the id through the shared holder therefore matches a click from any row, and
			// the callback receives 1 and the captured position.
			if (v.getId() == holder.button2.getId()) {
				updateCallback.onDataChanged(1, position);
			}
		}
	}

	class ViewHolder {
		TextView textView1;
		Button button1, button2;
		ImageView imageView1;
	}
}
