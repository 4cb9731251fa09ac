/*
 * Shows unfinished prepaid order records in an XListView with pull-to-refresh, load-more, an item
 * click handler and an empty-state button. loadPage asks the order list endpoint for one page
 * filtered by state 1 and types 1, 2 and 3. loadList merges a response string into items, which
 * the adapter shares. The fragment registers itself with EventRegistry so outside code can call
 * removeItem to drop a row. loadEnabled is cleared when a refresh or load-more is posted, and page
 * is rolled back when a later page brings nothing.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyUnfinishedBaseAdapterTor;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.listeners.EventRegistry;
import cn.zendenia.traffic.listeners.OnPrepaidRemoveListener;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/*
 * 未完成订单记录的fragment
 */
public class MyUnfinishedPrepaidRecords extends BaseFragment implements OnPrepaidRemoveListener,XListViewListener
{
    XListView listView;
    int page = 1;//加载的页数
    /**
     * Shared with the adapter created in onCreateView, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    LinkedList<MyPrepaidRecordsBin> items = new LinkedList<MyPrepaidRecordsBin>();

    private View rootView;//自定义布局
    private MyUnfinishedBaseAdapterTor adapter;//自定义适配器
    private Button emptyButton;//动态改变view
    /**
     * true makes loadList replace items; false makes it append and check for a short page.
     */
    protected boolean refreshing = true;//刷新数据开关
    boolean loadEnabled = true;//加载更多开关
    /**
     * Sent as the length parameter and compared against the size of each load-more result.
     */
    private int pageSize = 10;//加载更多的数据量

    /**
     * 刷新数据加载
     * @param jsonString
     */
    void loadList(final String jsonString){
        ResponseParser parser = new ResponseParser(getActivity());
        boolean success = parser.handleResponse(jsonString);
        if(success){
            try {
                LinkedList<MyPrepaidRecordsBin> list = parser.parsePrepaidRecordsList(jsonString);
                if (list != null && list.size() > 0)
                {
                    if(refreshing)//启用刷新数据
                    {
                        items.clear();
                    }
                    // For example, with pageSize 10 a load-more returning 3 rows appends them and
                    // disables pull-to-load.
                    if(!refreshing && list.size() < pageSize)//加载更多时数据不足一页
                    {
                        listView.setPullLoadEnable(false);
                    }
                    items.addAll(list);
                    list.clear();
                    adapter.notifyDataSetChanged();//数据源改变
                    stopLoading();
                } else
                {//没有数据
                    // When nothing is returned, pull-to-load is disabled and page is lowered by
                    // one if it is above 1.
                    listView.setPullLoadEnable(false);
                    if(page != 1){
                        --page;
                    }
                    stopLoading();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                if(page != 1){
                    --page;
                }
                stopLoading();
            }
        } else {
            // A failed response check rolls page back too, so a retry asks for the same page
            // number.
            if(page != 1){
                --page;
            }
            stopLoading();
        }
        // Evaluated after all branches; an empty items list hides the list and shows the empty
        // button.
        if (items == null || items.size() <= 0){
            setEmptyState(false);
        }
    }


    /**
     * 初始化
     */
    private void findViews(){
        emptyButton = (Button) rootView.findViewById(R.id.action_button);
        listView = (XListView) rootView.findViewById(R.id.record_list);
        // 设置支持刷新、支持加载更多和显示自动加载
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);

        listView.setXListViewListener(this);
        // Item clicks go to a listener that keeps a reference to this fragment.
        listView.setOnItemClickListener(new UnfinishedPrepaidRecordsItemClickListener(this));
    }
    /**
     * 刷新数据结束
     */
    final void stopLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        // Records the current local time, as month-day hour:minute, as the list's last refresh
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
            // Cleared first, so repeated pulls while this one is pending post nothing more.
            loadEnabled = false;
            listView.postDelayed(new UnfinishedPrepaidRecordsRefreshRunnable(this), 0);
        }
    }

    /**
     * 刷新接口
     * @param page
     */
    public void loadPage(final int page){
        helper.setCallback(new UnfinishedPrepaidRecordsCallback(this));
        cache.clear();
        cache.put("page", page + "");
        cache.put("length", pageSize+"");
        // The request asks for state 1 and the comma-separated types 1, 2 and 3; the time
        // parameter is the current local time.
        cache.put("state", "1");
        cache.put("type", "1,2,3");

        cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        helper.get(ApiUrls.orderListUrl, cache, getActivity());
    }




    /**
     * 切换列表和空按钮的显示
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
     * 加载更多，底部上拉动作
     */
    @Override
    public void onLoadMore() {
        if(loadEnabled)
        {
            loadEnabled = false;
            // Shares the loadEnabled lock with onRefresh, so a pending refresh also blocks
            // load-more.
            listView.postDelayed(new UnfinishedPrepaidRecordsLoadMoreRunnable(this), 0);
        }
    }

    @Override
    public void removeItem(int position) {
        Log.e("未完成订单信息接口刷新：",": 0 完成订单，未完成订单刷新 1 刷新未完成 订单， 2刷新完成订单");
        // position must be a valid index into items, or LinkedList.remove throws
        // IndexOutOfBoundsException.
        items.remove(position);
        adapter.notifyDataSetChanged();//数据源改变
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView=inflater.inflate(R.layout.traffic_prepaid_records,null);
        // Registers this fragment as an OnPrepaidRemoveListener with EventRegistry.
        EventRegistry.register(this);
        findViews();
        adapter = new MyUnfinishedBaseAdapterTor(getActivity(), items);
        listView.setAdapter(adapter);
        // items is a field that outlives the view, so rows already held are shown again without a
        // new request.
        if(items.size() <= 0)
        {
            page = 1;
            loadPage(page);
        }

        return rootView;
    }
}
