package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.util.FadeInImageListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * @ClassName: Adapter_YhqGv
 * @Description:优惠券展示区
 */
public class Adapter_YhqGv extends BaseAdapter {

    private LinkedList<MyCouponBead> data;
    private Context context;
    private FadeInImageListener mAnimateFirstListener = new FadeInImageListener();
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisc(true)
            .build();

    public Adapter_YhqGv(Context context, LinkedList<MyCouponBead> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_yhq, null);
        }
        MyCouponBead bead = data.get(position);
        ((TextView) convertView.findViewById(R.id.gv_title)).setText(bead.getName());
        ImageLoader.getInstance().displayImage(bead.getCoupon_image(),
                (ImageView) convertView.findViewById(R.id.gv_image), options, mAnimateFirstListener);
        return convertView;
    }
}
