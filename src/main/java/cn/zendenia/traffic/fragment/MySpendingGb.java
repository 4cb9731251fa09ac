/*
 * Shows a paged list of coin detail records in an XListView with pull-to-refresh and load-more,
 * and shows an empty-state button when no rows are held. loadPage requests one page of pageSize
 * rows. loadList merges a response string into items, which the adapter shares, and then ends the
 * list's loading state through stopLoading. The refreshing flag chooses between replacing and
 * appending rows, and page is stepped back when a later page brings nothing.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyGbiAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyGbiBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/*
 * 流量币明细
 */
public class MySpendingGb extends BaseFragment implements XListViewListener{
    XListView listView;
    int page = 1;//加载的页数

    /**
     * When true, loadList clears items before adding the new rows; when false, the rows are
     * appended.
     */
    boolean refreshing = true;//是否刷新
    /**
     * Gates onRefresh and onLoadMore; while it is false neither posts any work.
     */
    boolean loadEnabled = true;//刷新和加载更多变量

    private View rootView;
    private MyGbiAdapter adapter;
    private Button emptyButton;
    private LinkedList<MyGbiBin> items = new LinkedList<MyGbiBin>();
    /**
     * Used both for the length request parameter and for the short-page test in loadList.
     */
    private int pageSize = 10;//加载消费记录的数量


    /**
     * 刷新数据加载
     * @param jsonString
     */
    void loadList(final String jsonString)
    {
        ResponseParser parser = new ResponseParser(getActivity());
        boolean success = parser.handleResponse(jsonString);
        if(success){
            try {
                LinkedList<MyGbiBin> list = parser.parseGbiList(jsonString);
                // With pageSize 10, a load-more returning 7 rows appends them and turns
                // pull-to-load off, because a short page marks the end of the list.
                if (list != null && list.size() > 0)
                    {
                        if(refreshing){//刷新
                            items.clear();
                        }
                        if(!refreshing && list.size() < pageSize){//加载更多
                            listView.setPullLoadEnable(false);
                        }
                        items.addAll(list);
                        list.clear();
                        adapter.notifyDataSetChanged();//更新适配器信息
                        stopLoading();
                    } else
                    {//没有数据
                        // No rows turns pull-to-load off; page drops by one unless it is 1, so it
                        // never falls below 1.
                        listView.setPullLoadEnable(false);
                        if(page != 1){
                            --page;
                        }
                        stopLoading();
                    }
                } catch (Exception e)
                {
                    // A parse exception rolls page back the same way and still ends the loading
                    // indicators.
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
        // Runs after every outcome, so an empty list after any response shows the empty button in
        // place of the list.
        if (items == null || items.size() <= 0){
            setEmptyState(false);
        }
    }

    /**
     * 初始化
     */
    private void findViews()
    {
        emptyButton = (Button) rootView.findViewById(R.id.action_button);
        listView = (XListView) rootView.findViewById(R.id.main_listmsg);
        listView.setPullRefreshEnable(true);//启用下拉刷新
        listView.setPullLoadEnable(true);//上拉加载
        listView.setAutoLoadEnable(true);//滑动后自动加载
        listView.setXListViewListener(this);
    }



    /**
     * listview刷新结束后，其他方法
     */
    final void stopLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        // The refresh time shown is the local time formatted as month-day hour:minute.
        listView.setRefreshTime(formatNow());
    }


    /**
     * 格式化现在的时间
     * @return
     */
    private String formatNow(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh()
    {
        if (loadEnabled) {
            // A zero delay still defers the runnable to a later turn of the UI thread's message
            // loop, after this listener call returns.
            listView.postDelayed(new SpendingGbRefreshRunnable(this), 0);
        }
    }

    /**
     * 加载数据的接口
     * @param page
     */
    public void loadPage(final int page)
    {
        // The cache map inherited from BaseFragment is cleared before reuse so no key from another
        // request is sent; type is fixed at 2.
        helper.setCallback(new SpendingGbCallback(this));
        cache.clear();
        cache.put("type", "2");
        cache.put("page", page + "");
        cache.put("length", pageSize + "");
        cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        helper.get(ApiUrls.gcoinUrl, cache, getActivity());
    }


    /**
     * 切换列表和空按钮的显示
     *
     * @param hasData
     */
    public void setEmptyState(boolean hasData){
        if (hasData){
            // Visibility changes only when needed; isShown is also false when an ancestor is
            // hidden.
            if (!listView.isShown()){
                listView.setVisibility(View.VISIBLE);
            }
            if (emptyButton.isShown()){
                emptyButton.setVisibility(View.GONE);
            }
        } else{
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
     *
     */
    @Override
    public void onLoadMore()
    {
        if (loadEnabled){
            listView.postDelayed(new SpendingGbLoadMoreRunnable(this), 0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.traffic_custom_xlistview, null);
        findViews();
        adapter = new MyGbiAdapter(getActivity(), items, R.layout.traffic_item_gbi);
        adapter.setSignMode(1);
        listView.setAdapter(adapter);
        // items is a field created with the fragment, so a rebuilt view that still holds rows
        // reuses them without a request; otherwise page restarts at 1.
        if (items.size() <= 0) {
            page = 1;
            loadPage(page);//动态表格加载
        }

        return rootView;
    }

}
