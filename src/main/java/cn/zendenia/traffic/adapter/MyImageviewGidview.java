/*
 * Shows a grid of MyBItmap images and gives every cell except the last a delete button, whose
 * click is passed by index to one static DeleteListener. Because that listener is shared by all
 * instances, the latest setDeleteListener call wins.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyBItmap;

import java.util.List;

public class MyImageviewGidview extends CommonAdapter<MyBItmap> {

	static DeleteListener deleteListener;

	public MyImageviewGidview(Context context, List<MyBItmap> listDatas,
			int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	public static void setDeleteListener(DeleteListener listener) {
		deleteListener = listener;

	}

	public interface DeleteListener {
		public void onDelete(int position);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, final int position) {
		MyBItmap bitmap = listDatas.get(position);
		ImageView view = viewHolder.getView(R.id.photoView);
		Button btn = viewHolder.getView(R.id.btn_delete);
		view.setImageBitmap(bitmap.getBitmap());
		// With a single item, that item is also the last one, so it gets no delete button.
		if (listDatas.size() - 1 == position) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.VISIBLE);
		}
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click does nothing until a listener has been set.
				if (deleteListener != null) {
					deleteListener.onDelete(position);
				}
			}

		});
	}

}
