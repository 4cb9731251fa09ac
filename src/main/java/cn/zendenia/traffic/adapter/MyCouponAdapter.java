/*
 * Binds ticket rows that show the size in M and the expiry date as yyyy-MM-dd. The last position
 * is an exception: it always renders as an add button and ignores its own item's data.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.bin.MyTicketBin;

import java.util.List;

/**
 * @ClassName: MyCouponAdapter 
 * @Description: 流量券列表
 *
 */

public class MyCouponAdapter extends CommonAdapter<MyTicketBin>{

	public MyCouponAdapter(Context context, List<MyTicketBin> listDatas,
			int layoutId) {
		super(context, listDatas, layoutId);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		
		MyTicketBin bead = listDatas.get(position);
		TextView flow = (TextView)holder.getView(R.id.quan_item_size) ;
		TextView end = (TextView)holder.getView(R.id.quan_item_end);
		// For example, with 4 items positions 0 to 2 are tickets and 3 is the button; with a
		// single item, the only row is the button.
		if(listDatas.size() -1 == position){//如果是最后一个item
			flow.setBackgroundResource(R.drawable.bg_quan_button) ;
			end.setText("添加流量劵");
			flow.setText("");
			end.setTextSize(12) ;
		}else{
			flow.setBackgroundResource(R.drawable.bg_quan_item);
			flow.setText(bead.getSize()+"M") ;
			end.setTextSize(10) ;
			// The colour is set only on ticket rows, so the button keeps whatever colour the row
			// already had.
			flow.setTextColor(Color.parseColor("#5AC11D")) ;
			end.setText(DateUtils.formatTimestamp(bead.getExpire(), "yyyy-MM-dd")) ;
		}

	}

}
