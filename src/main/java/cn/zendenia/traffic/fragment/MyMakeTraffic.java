/*
 * Shows two entry tiles, shop and download, which open the same MyFunctionDevelopment screen and
 * differ only in the "title_name" extra they pass.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyFunctionDevelopment;
import cn.zendenia.traffic.base.BaseFragment;

public class MyMakeTraffic extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private LinearLayout shopLayout;// 流量商城
    private LinearLayout downloadLayout;// 下载流量

    /**
     * 初始化显示
     */
    private void initViews() {

        shopLayout = (LinearLayout) rootView.findViewById(R.id.ll_shopping_mall);// 商城
        downloadLayout = (LinearLayout) rootView.findViewById(R.id.ll_download_ll);// 下载

        downloadLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // A fresh Intent is made on each click. Only the two known ids start an activity; any
        // other id falls to default and the Intent is dropped.
        Intent intent = new Intent();
        switch (v.getId()) {
            // 流量商城
            case R.id.ll_shopping_mall:

                // Only the title_name extra differs between the tiles: "购物" here and "下载" for the
                // download tile.
                intent.setClass(getActivity(), MyFunctionDevelopment.class);
                intent.putExtra("title_name", "购物");
                startActivity(intent);
                break;
            // 下载流量
            case R.id.ll_download_ll:

                intent.setClass(getActivity(), MyFunctionDevelopment.class);
                intent.putExtra("title_name", "下载");
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView must be set before initViews, which looks up both tiles inside it. The layout
        // is inflated without a parent, and the framework attaches it.
        rootView = inflater.inflate(R.layout.home_make_money, null);
        initViews();

        return rootView;
    }

}
