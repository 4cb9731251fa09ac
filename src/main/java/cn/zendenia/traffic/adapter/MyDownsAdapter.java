/*
 * Binds a list of sites as two row kinds. Every fifth position, starting from 0, is a title row
 * with its own layout and an image view; all other positions are plain name rows. getView picks
 * the kind from the position. It creates and tags a holder for a fresh row or reads the holder
 * from a recycled one, then writes the bead's name into that holder's text view.
 */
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
     * Each field holds the holder of the row bound in the current call only; each getView
     * reassigns the one for its type before use.
     */
    private ItemHolder itemHolder;
    private TitleHolder titleHolder;

    private FadeInImageListener mAnimateFirstListener;
    private DisplayImageOptions options;
    /**
     * These values must stay 0 and 1 to fit the range given by getViewTypeCount's 2.
     */
    final int TYPE_ITEM = 0;// 普通项
    final int TYPE_TITLE = 1;// 带图片的标题项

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
        // For example, positions 0, 5 and 10 are titles, while 7 gives 7 % 5 = 2 and so is an
        // item.
        if (position % 5 == 0)// 每5项中的第一项为TYPE_TITLE，其余为TYPE_ITEM
            return TYPE_TITLE;
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBrowserBead bead = list.get(position);
        int type = getItemViewType(position);
        // A fresh row gets its layout and holder here. A recycled row comes back with the same
        // type, so casting its tag to that type's holder matches.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    convertView = View.inflate(context, R.layout.list_downs, null);
                    itemHolder = new ItemHolder();
                    itemHolder.textView = (TextView) convertView
                            .findViewById(R.id.downs_title);
                    convertView.setTag(itemHolder);
                    break;
                case TYPE_TITLE:
                    convertView = View.inflate(context, R.layout.list_downs_top, null);
                    titleHolder = new TitleHolder();
                    titleHolder.textView = (TextView) convertView
                            .findViewById(R.id.head_downs_title);
                    titleHolder.imageView = (ImageView) convertView
                            .findViewById(R.id.head_image_double);
                    convertView.setTag(titleHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM:
                    itemHolder = (ItemHolder) convertView.getTag();
                    break;
                case TYPE_TITLE:
                    titleHolder = (TitleHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_ITEM:
                // An empty name leaves the earlier text on a recycled row; the title branch below
                // behaves the same way.
                if (!TextUtils.isEmpty(bead.getName()))
                    itemHolder.textView.setText(bead.getName());
                break;
            case TYPE_TITLE:
                if (!TextUtils.isEmpty(bead.getName())) {
                    titleHolder.textView.setText(bead.getName());
                }
                break;
        }
        return convertView;
    }

    class ItemHolder {
        TextView textView;
    }

    class TitleHolder {
        TextView textView;
        ImageView imageView;
    }
}
