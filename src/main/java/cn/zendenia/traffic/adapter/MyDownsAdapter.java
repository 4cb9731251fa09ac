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
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.bin.MyBrowserBead;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * @ClassName: MyDownsAdapter
 * @Description:下载内页的list的适配器
 *
 */

public class MyDownsAdapter extends BaseAdapter {
    private Context context;
    private List<MyBrowserBead> list;

    /**
     * Shared holder fields are reassigned on each getView call. They describe only the row
     * currently being bound.
     */
    private viewHolder1 holder1;
    private viewHolder2 holder2;

    private FadeInImageListener mAnimateFirstListener;
    private DisplayImageOptions options;
    /**
     * The values 0 and 1 match getViewTypeCount's 2. A new type needs the next value and a higher
     * count.
     */
    final int TYPE_1 = 0;// 普通项
    final int TYPE_2 = 1;// 带图片的标题项

    public MyDownsAdapter(Context context, List<MyBrowserBead> list) {
        this.context = context;
        this.list = list;
        this.mAnimateFirstListener = new FadeInImageListener();// 图片的加载用到的监听器
        // 设置图片是否显示从无到有逐渐加载的效果
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();// 设置下载的图片是否缓存在内存中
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
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on use the title layout. Twelve items give three title rows.
        if (position % 5 == 0)// 每5项中的第一项为TYPE_2，其余为TYPE_1
            return TYPE_2;
        return TYPE_1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBrowserBead bead = list.get(position);
        int type = getItemViewType(position);
        // A recycled convertView always has the same type as this position, so its tag is the
        // holder created for that type.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = View.inflate(context, R.layout.list_downs, null);
                    holder1 = new viewHolder1();
                    holder1.textView = (TextView) convertView
                            .findViewById(R.id.downs_title);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = View.inflate(context, R.layout.list_downs_top, null);
                    holder2 = new viewHolder2();
                    holder2.textView = (TextView) convertView
                            .findViewById(R.id.head_downs_title);
                    holder2.imageView = (ImageView) convertView
                            .findViewById(R.id.head_image_double);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (viewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (viewHolder2) convertView.getTag();
                    break;
            }
        }

        // Both types bind only the name. An empty name leaves the previous text. The title row's
        // image view is not loaded here.
        switch (type) {
            case TYPE_1:
                if (!TextUtils.isEmpty(bead.getName()))
                    holder1.textView.setText(bead.getName());
                break;
            case TYPE_2:
                if (!TextUtils.isEmpty(bead.getName())) {
                    holder2.textView.setText(bead.getName());
                }
                break;
        }
        return convertView;
    }

    class viewHolder1 {
        TextView textView;
    }

    class viewHolder2 {
        TextView textView;
        ImageView imageView;
    }
}
