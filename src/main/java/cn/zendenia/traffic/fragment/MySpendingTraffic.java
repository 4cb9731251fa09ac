/*
 * Lists coin income and spending records page by page in an XListView with pull-to-refresh and
 * load-more, and shows an empty-state button when no rows remain. loadPage asks the server for one
 * page. loadList turns a response string into rows merged into items, which the adapter holds, and
 * stopLoading closes both loading indicators. refreshing selects replace or append, loadEnabled
 * blocks new gestures once one has been posted, and page is rolled back when a later page fails or
 * is empty.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyTrafficGbiAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyTrafficBiBead;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/*
 * 流量币收益支出
 */
public class MySpendingTraffic extends BaseFragment implements XListViewListener {
    XListView listView;
    int page = 1;
    boolean refreshing = true;//刷新数据
    /**
     * Set to false by onRefresh and onLoadMore before they post; while it is false both handlers
     * ignore further gestures.
     */
    boolean loadEnabled = true;//刷新和加载更多变量
    private View rootView;
    private MyTrafficGbiAdapter adapter;
    private Button emptyButton;
    //数据源
    private LinkedList<MyTrafficBiBead> items = new LinkedList<MyTrafficBiBead>();
    /**
     * Sent as the length parameter and used in loadList to detect a short, final page.
     */
    private int pageSize = 10;//加载的消费记录数量

    /**
     * 刷新数据加载
     * @param jsonString
     */
    void loadList(final String jsonString){
        ResponseParser parser = new ResponseParser(getActivity());
        boolean success = parser.handleResponse(jsonString);
        if(success)
        {
            try {
                LinkedList<MyTrafficBiBead> list = parser.parseTrafficBiList(jsonString);
                if (list != null && list.size() > 0)
                    {
                        // A refresh drops the old rows first, so the list shows only the newly
                        // received rows.
                        if(refreshing){//刷新
                            items.clear();
                        }
                        // A load-more with fewer rows than pageSize, for example 4 of 10, means no
                        // further page, so pull-to-load is switched off.
                        if(!refreshing && list.size() < pageSize){
                            listView.setPullLoadEnable(false);
                        }
                        items.addAll(list);
                        list.clear();
                        adapter.notifyDataSetChanged();//数据源发生改变
                        stopLoading();
                    }
                else {//没有数据
                    // An empty result also switches pull-to-load off; page is lowered unless it is
                    // 1, keeping it at 1 or above.
                    listView.setPullLoadEnable(false);
                    stopLoading();
                    if(page != 1){
                        --page;
                    }
                }
            } catch (Exception e) {
                // On a parse exception, page is rolled back and the indicators stopped before the
                // stack trace is printed.
                if(page != 1){
                    --page;
                }
                stopLoading();
                e.printStackTrace();
            }
        }else{
            if(page != 1){
                --page;
            }
            stopLoading();
        }
        // Checked after every outcome; with no rows held, the list is hidden and the empty button
        // shown.
        if (items == null || items.size() <= 0){
            setEmptyState(false);
        }
    }

    /**
     * 初始化
     */
    private void findViews(){
        emptyButton = (Button) rootView.findViewById(R.id.action_button);
        listView = (XListView) rootView.findViewById(R.id.main_listmsg);
        // 设置支持刷新、支持加载更多和显示自动加载
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);

        listView.setXListViewListener(this);

    }
    /**
     * 刷新数据结束
     */
    final void stopLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        // Records the local time, formatted as month-day hour:minute, as the list's last refresh
        // time.
        listView.setRefreshTime(formatNow());
    }

    /**
     * 获取当前时间格式化成字符串
     * @return
     */
    private String formatNow(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    @Override
    public void onRefresh() {
        if(loadEnabled)
        {
            // Cleared before posting, so a second pull before the first runs posts no second
            // runnable.
            loadEnabled = false;
            listView.postDelayed(new SpendingTrafficRefreshRunnable(this), 0);
        }
    }

    /**
     * 加载页数
     * @param page
     */
    public void loadPage(final int page){
        helper.setCallback(new SpendingTrafficCallback(this));
        cache.clear();
        cache.put("type", "2");
        cache.put("page", page + "");
        cache.put("length", pageSize+"");
        cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        // Parameters go into the inherited cache map after it is cleared; type is fixed at 2 and
        // page is sent as text.
        helper.get(ApiUrls.fcoinUrl, cache, getActivity());
    }


    /**
     * 动态更改布局
     * @param hasData
     */
    public void setEmptyState(boolean hasData){
        if (hasData){
            if (!listView.isShown()){
                listView.setVisibility(View.VISIBLE);
            }
            if (emptyButton.isShown()){
                emptyButton.setVisibility(View.GONE);
            }
        }else{
            if (listView.isShown()){
                listView.setVisibility(View.GONE);
            }
            if (!emptyButton.isShown()){
                emptyButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore()
    {
        if(loadEnabled)
        {
            loadEnabled = false;
            // Load-more takes the same lock as refresh, so only one of the two can be queued at a
            // time.
            listView.postDelayed(new SpendingTrafficLoadMoreRunnable(this), 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.traffic_custom_xlistview, null);
        //初始化
        findViews();
        adapter = new MyTrafficGbiAdapter(getActivity(),items,R.layout.traffic_item_gbi);
        adapter.setSignMode(1);
        listView.setAdapter(adapter);
        // Only an empty items list triggers a load; rows kept in the field across a view rebuild
        // are shown as they are.
        if(items.size() <= 0)
        {
            page = 1;
            loadPage(page);//动态加载表格
        }
        return rootView;
    }
}
