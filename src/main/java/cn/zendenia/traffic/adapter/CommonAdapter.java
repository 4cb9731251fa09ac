/*
 * Base for list adapters. getView gets a holder for the row layout through
 * ViewHolder.getViewHolder, has the subclass bind the row in fillData, and returns the holder's
 * view. A subclass supplies only fillData.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：每一行由layoutId填充，子类在fillData中绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	/**
	 * The caller's list itself, so changes to it show after notifyDataSetChanged.
	 */
	protected List<T> listDatas;
	private int layoutId;

	public CommonAdapter(Context context, List<T> listDatas, int layoutId) {
		this.mContext = context;
		this.listDatas = listDatas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public T getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id no longer names the same item after the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, layoutId);
		fillData(viewHolder, position);
		return viewHolder.getConvertView();
	}

	/**
	 * Runs for every row shown, recycled rows included, so it must set every view and leave
	 * nothing from the previous item.
	 */
	protected abstract void fillData(ViewHolder viewHolder, int position);
}
