/*
 * Coupon grid adapter that reuses the data, context, image options and first-display listener of
 * Adapter_YhqLv and overrides only how a cell is built.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyCouponBead;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * @ClassName: Adapter_YhqGv
 * @Description:优惠券展示区: the grid twin of Adapter_YhqLv, one image and name a coupon
 */
public class Adapter_YhqGv extends Adapter_YhqLv {

    public Adapter_YhqGv(Context context, LinkedList<MyCouponBead> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is; only a null convertView inflates item_gv_yhq,
            // with no parent, so the grid supplies no layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_yhq, null);
        }
        MyCouponBead bead = data.get(position);
        ((TextView) convertView.findViewById(R.id.gv_title)).setText(bead.getName());
        // The coupon image loads from its address into the cell's ImageView, with the options and
        // listener inherited from Adapter_YhqLv.
        ImageLoader.getInstance().displayImage(bead.getCoupon_image(),
                (ImageView) convertView.findViewById(R.id.gv_image), options, mAnimateFirstListener);
        return convertView;
    }
}
