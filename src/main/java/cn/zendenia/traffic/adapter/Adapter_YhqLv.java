/*
 * Binds a list of coupons to rows of R.layout.item_coupon_nouse. getView inflates a row only when
 * no recycled one is given. It then looks up the row's child views and fills in the value, rules
 * text, validity range, brand name, logo and a claim progress bar from the MyCouponBead at that
 * position. The row's look is one of three states chosen from surplus and the two rate fields.
 * Each state sets every visibility, background and colour itself, so a recycled row never keeps
 * the previous coupon's look.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.myview.ArcProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * @ClassName: Adapter_YhqLv
 * @Description:优惠券列表
 *
 */

public class Adapter_YhqLv extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list and keeps it by reference, so when the
     * caller adds or removes items, getCount and getView read those changes directly.
     */
    LinkedList<MyCouponBead> data = new LinkedList<MyCouponBead>();
    Context context;
    FadeInImageListener mAnimateFirstListener = new FadeInImageListener();
    /**
     * Images are kept in the memory and disk caches and decoded as RGB_565, which stores two bytes
     * per pixel instead of four.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisc(true)
            .build() ;// 设置下载的图片是否缓存在内存中

    public Adapter_YhqLv(Context context, LinkedList<MyCouponBead> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCouponBead bead = null;
        if(convertView == null){
            // The layout is inflated with a null parent, so layout attributes on the item layout's
            // root are not applied.
            convertView = ((LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.item_coupon_nouse, null) ;
        }
        bead = data.get(position) ;

        // There is no holder, so every bind repeats these ten findViewById searches on the row.
        LinearLayout background = (LinearLayout)convertView.findViewById(R.id.coupon_backiamge) ;
        TextView worth = (TextView)convertView.findViewById(R.id.coupon_worth) ;
        TextView unit = (TextView)convertView.findViewById(R.id.coupon_unit) ;
        TextView rules_title = (TextView)convertView.findViewById(R.id.coupon_rules_title) ;
        TextView validity = (TextView)convertView.findViewById(R.id.coupon_validity) ;
        TextView receive = (TextView)convertView.findViewById(R.id.coupon_receive) ;
        TextView brand_title = (TextView)convertView.findViewById(R.id.coupon_brand_title) ;
        ImageView brand_logo = (ImageView)convertView.findViewById(R.id.coupon_brand_logo) ;
        ImageView receive_flag = (ImageView)convertView.findViewById(R.id.coupon_receive_flag) ;
        ArcProgressBar mProgressbar = (ArcProgressBar)convertView.findViewById(R.id.ArcProgress);

        // Strips the 元 unit from the value, e.g. "20元" becomes "20"; a null worth throws
        // NullPointerException here.
        worth.setText((bead.getWorth()).replace("元","")) ;
        rules_title.setText(bead.getRules_title()) ;

        //设置有效期
        if(! TextUtils.isEmpty(bead.getValidity_start())
                && ! TextUtils.isEmpty(bead.getValidity_end())){

            // Shows "start-end" with both dates in yyyy/MM/dd. If there is no end date, the
            // validity text is cleared.
            validity.setText(new StringBuilder(String.valueOf(DateUtils
                    .formatTimestamp(bead.getValidity_start(), "yyyy/MM/dd"))).append("-")
                    .append(DateUtils.formatTimestamp(bead.getValidity_end(), "yyyy/MM/dd"))
                    .toString());
        }
        else if(! TextUtils.isEmpty(bead.getValidity_end())){
            // This branch runs when the start is empty but the end is set, so the text reads as
            // valid from now until the end date.
            validity.setText("即 时 起 至  "+
                    DateUtils.formatTimestamp(bead.getValidity_end(), "yyyy/MM/dd"));
        }
        else{
            validity.setText("");
        }

        brand_title.setText(bead.getName()) ;

        //设置领取进度
        mProgressbar.setMaxProgress(100);
        // The maximum is fixed at 100 and the current value is the remaining count, so a surplus
        // of 40 fills 40 of 100 whatever the coupon's real total is.
        mProgressbar.setCurrentProgress(bead.getSurplus());

        // The logo loads asynchronously with the shared options and fade-in listener, so the image
        // can arrive after getView has returned.
        ImageLoader.getInstance().displayImage(bead.getCoupon_logo(), brand_logo, options,
                mAnimateFirstListener);

        // Exhausted state, e.g. surplus 0 with rate 1 and count_rate 1 lands here, while surplus 0
        // with rate 2 and count_rate 1 falls to the else branch and shows the progress bar because
        // rate is above 0.
        if(bead.getSurplus()== 0&&bead.getRate()==bead.getCount_rate()){//如果剩余没有券并且领取率等于之前领取过的个数
            mProgressbar.setVisibility(View.INVISIBLE);
            receive.setText("我的优惠券");
            receive_flag.setVisibility(View.INVISIBLE);
            background.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_nothing_use));
            receive.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_receive_gray_shape));
            worth.setTextColor(Color.parseColor("#EAEAEA"));
            unit.setTextColor(Color.parseColor("#EAEAEA"));
            receive.setTextColor(Color.parseColor("#848484"));
        }else{
            // The button text is set once here for both of the remaining states.
            receive.setText("马上领取");
            if(bead.getRate() > 0){
                // With rate above zero the bar is shown and the flag hidden, and the "have"
                // backgrounds come with one shared colour on the value, the unit and the button
                // text.
                mProgressbar.setVisibility(View.VISIBLE);
                receive_flag.setVisibility(View.INVISIBLE);
                background.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_have_use));
                receive.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_have));
                worth.setTextColor(Color.parseColor("#58c01e"));
                unit.setTextColor(Color.parseColor("#58c01e"));
                receive.setTextColor(Color.parseColor("#58c01e"));
            }
            else{//不曾领取
                // With rate zero or below, the flag replaces the progress bar, and the backgrounds
                // and colours are the same as in the exhausted state.
                mProgressbar.setVisibility(View.INVISIBLE);
                receive_flag.setVisibility(View.VISIBLE);
                background.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_nothing_use));
                receive.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_receive_gray_shape));
                worth.setTextColor(Color.parseColor("#EAEAEA"));
                unit.setTextColor(Color.parseColor("#EAEAEA"));
                receive.setTextColor(Color.parseColor("#848484"));
            }
        }

        return convertView;
    }

}
