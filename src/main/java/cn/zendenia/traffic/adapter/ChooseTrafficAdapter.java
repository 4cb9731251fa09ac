/*
 * Fills the rows of a flow-package picker from MyFlowValueBin items through CommonAdapter's
 * fillData hook. The mode set by setDisplayMode decides the price columns. Mode 0 shows the sale
 * price, the original price struck through and a gift label. Mode 3 shows a count scaled by rate,
 * and any other mode hides the sale price. Amounts are divided by 100 and formatted to two
 * decimals.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyFlowValueBin;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @ClassName: ChooseTrafficAdapter
 * @Description: 流量选项列表适配器
 *
 */
public class ChooseTrafficAdapter extends CommonAdapter<MyFlowValueBin> {

	/**
	 * The constructor's type argument goes to the superclass, not to this field. This field
	 * changes only through setDisplayMode.
	 */
	private int type = 0 ;//传来的业务局类型
	/**
	 * This is zero by default, so in mode 3 the count text stays unset until setDisplayMode passes
	 * a positive rate.
	 */
	private int rate = 0 ;//type为3时按此倍数显示数量

	/**
	 * Always gives two decimals and at least one integer digit, e.g. 1990 / 100.0 gives "19.90"
	 * and 5 / 100.0 gives "0.05".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00");//格式化金额

	public ChooseTrafficAdapter(Context context, List<MyFlowValueBin> listDatas,
			int type) {
		super(context, listDatas, type);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		MyFlowValueBin bead = listDatas.get(position) ;

		TextView flow_size = (TextView)holder.getView(R.id.gdt_flow_size) ;
		TextView flow_money = (TextView)holder.getView(R.id.gdt_flow_money) ;
		TextView flow_gift = (TextView)holder.getView(R.id.gdt_flow_gift) ;
		TextView flow_res_money = (TextView)holder.getView(R.id.gdt_flow_res_money) ;
		flow_size.setText(bead.getName()) ;

		//充值赠送流量
		if(type == 0){
			// Only mode 0 touches the gift label; in other modes it keeps the visibility from the
			// layout or the recycled row.
			if(bead.getGift() == 0){
				flow_gift.setVisibility(View.INVISIBLE);
			}
			else{
				flow_gift.setVisibility(View.VISIBLE);
				flow_gift.setText("(送"+bead.getGift()+"M劵)");
			}
		}

		//type为0时显示售价，为3时显示数量，其余隐藏
		if(type == 0){
			flow_money.setText("￥"+df.format(bead.getMoney()/100.0));
			flow_res_money.setText("￥"+df.format(bead.getCost()/100.0));
			// Strike-through is added to the paint's existing flags, which are kept.
			flow_res_money.getPaint().setFlags(flow_res_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
			// Equal prices hide the struck-through original, e.g. money 1990 and cost 1990.
			if(bead.getMoney() == bead.getCost()){
				flow_res_money.setVisibility(View.GONE);
			}
			else{
				flow_res_money.setVisibility(View.VISIBLE);
			}
		}
		else if(type == 3){
			if(rate > 0){
				// For example, size 50 with rate 2 shows "100枚"; with rate 0 the text stays as the
				// row already had it.
				flow_money.setText((bead.getSize() * rate) + "枚");
			}
			flow_res_money.setText("￥"+df.format(bead.getCost()/100.0));
			flow_res_money.getPaint().setFlags(flow_res_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		}
		else{
			// GONE also releases the view's space in the row, unlike INVISIBLE.
			flow_money.setVisibility(View.GONE);
			flow_res_money.setText("￥"+df.format(bead.getCost()/100.0));
			flow_res_money.getPaint().setFlags(flow_res_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		}

	}

	/**
	 * 设置展示类型及数量倍数
	 * @param type
	 * @param rate
	 */
	public void setDisplayMode(int type , int rate){
		// Only rows bound after this call use the new mode; rows already bound keep the old one
		// until they are filled again.
		this.type = type ;
		this.rate = rate ;
	}
}
