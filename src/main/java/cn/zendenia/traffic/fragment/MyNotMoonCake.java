/*
 * Shows a pull-to-refresh list of moon-cake gift records of type 1. The rows come either from a
 * JSON string the application caches under "MyNotMoonCake" or from a paged network request.
 * loadPage picks the source, requestPage sends the request, and loadList parses a response string
 * and merges it into items, which the adapter shares. stopRefreshing treats a false header or
 * footer flag as a pending gesture, completes it on the view and sets the flag back to true.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyMoonCakeAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyMoonCakeBean;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.listeners.OnItemRemoveListener;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.PullToRefreshView;
import cn.zendenia.traffic.view.PullToRefreshView.OnFooterRefreshListener;
import cn.zendenia.traffic.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.LinkedList;

/*
 * 我的月饼未领取
 */
public class MyNotMoonCake extends BaseFragment  implements OnItemRemoveListener,OnFooterRefreshListener, OnHeaderRefreshListener{
    ListView listView ;
    private PullToRefreshView refreshView;
    MyMoonCakeAdapter adapter ;
    /**
     * Both flags start true, meaning no gesture is pending; loadList and loadPage branch on them.
     */
    boolean footerRefreshing = true;//是否上拉加载
    boolean headerRefreshing = true;//是否下拉刷新
    int page = 1;
    private MyMainApplication application;
    private View rootView;
    /**
     * Created in onCreateView and handed to the adapter, so rows are changed in place and followed
     * by notifyDataSetChanged; replacing the field would leave the adapter on the old list.
     */
    private LinkedList<MyMoonCakeBean> items = null;
    /**
     * loadList sends this handler one message code, 0, 1 or 2, for each checked, non-empty
     * response.
     */
    Handler handler = new NotMoonCakeHandler(this);//Handler 就是来处理消息对象

    /**
     * 刷新数据加载
     * @param jsonString
     */
    void loadList(final String jsonString) {
        ResponseParser parser = new ResponseParser(getActivity());
        // The response is checked before parsing; a failed check skips parsing and only rolls page
        // back during a load-more.
        boolean success = parser.handleResponse(jsonString);
        try {
            if (success) {
                LinkedList<MyMoonCakeBean> list = parser.parseMoonCakeList(jsonString);
                if (list != null && list.size() > 0) {
                    // With no header refresh pending, new rows are appended. Both flags true means
                    // a plain load, which sends code 2 and caches the JSON; a pending footer load
                    // sends code 0 and leaves the cache as it is.
                    if(headerRefreshing) {
                        items.addAll(list);
                        list.clear();
                        if(footerRefreshing) {
                            handler.sendMessage(handler.obtainMessage(2));
                            application.putCache("MyNotMoonCake",jsonString);
                        }
                        else{
                            handler.sendMessage(handler.obtainMessage(0));
                        }
                    } else {
                        // A pending header refresh replaces all rows with the new ones and
                        // overwrites the cache with this response.
                        items.clear();
                        items.addAll(list);
                        list.clear();
                        handler.sendMessage(handler.obtainMessage(1));
                        application.putCache("MyNotMoonCake", jsonString);
                    }
                    adapter.notifyDataSetChanged();
                } else {//没有数据
                    // An empty page during a load-more lowers page by one, so a later load-more
                    // asks for the same number again.
                    if(!footerRefreshing) {
                        --page;
                    }
                }
                stopRefreshing();
            } else {
                if(!footerRefreshing) {
                    --page;
                }
                stopRefreshing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopRefreshing();
        }
    }
    //初始化
    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.my_listview);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.traffic_refreh);
        // 刷新回调
        refreshView.setOnHeaderRefreshListener(this);
        // 加载更多回调
        refreshView.setOnFooterRefreshListener(this);
    }

    private void requestPage(final int pageIndex) {
        // Uses the helper and the cache map inherited from BaseFragment; the map is cleared first
        // so keys from an earlier request are not sent along. Page size is fixed at 10.
        helper.setCallback(new NotMoonCakeCallback(this));
        cache.clear();
        // 需要请求的页数
        cache.put("page", pageIndex + "");
        // 每页数量
        cache.put("length", "10");
        //类型传递1
        cache.put("type","1");
        //服务器时间
        cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        helper.get(ApiUrls.giftListsUrl, cache, getActivity());
    }


    /**
     * 刷新数据结束
     */
    public void stopRefreshing(){
        if(!headerRefreshing){
            headerRefreshing = true;
            refreshView.onHeaderRefreshComplete();
        }
        if(!footerRefreshing) {
            footerRefreshing = true;
            refreshView.onFooterRefreshComplete();
        }
    }


    /**
     * 加载数据的接口
     * @param page
     */
    public void loadPage(final int page){
        // The cache is used only when no gesture is pending and it holds a non-empty string; the
        // page argument matters only on the network path.
        if(footerRefreshing && headerRefreshing && !TextUtils.isEmpty((String) application.getCachedObject("MyNotMoonCake"))) {
            try {
                String jsonString = (String) application.getCachedObject("MyNotMoonCake");//获取缓存数据
                ResponseParser parser = new ResponseParser(getActivity());
                LinkedList<MyMoonCakeBean> list = parser.parseMoonCakeList(jsonString);
                // Cached rows are appended without a request, and an empty parse falls through to
                // the network. A parse exception is only logged and requests nothing.
                if (list.size() > 0 ) {
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    requestPage(page);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            requestPage(page);
        }
    }

    @Override
    public void removeItem(int position) {
        // Setting the cache to an empty string makes the next loadPage skip it and ask the
        // network, so the removed row cannot come back from stale JSON.
        items.remove(position);
        adapter.notifyDataSetChanged();//更新数据
        application.putCache("MyNotMoonCake", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.traffic_custom_listview, null);
        // 缓存数据
        application = (MyMainApplication)getActivity().getApplication();
        // Registers this fragment, an OnItemRemoveListener, so removeItem can be reached from
        // outside the fragment.
        ListenerRegistry.register(this);
        initViews();

        items = new LinkedList<MyMoonCakeBean>();
        adapter=new MyMoonCakeAdapter(items,getActivity());
        adapter.getType(1);//1表示未领取接口
        listView.setAdapter(adapter);
        // items was created empty just above, so this check always passes and loadPage(1) runs on
        // each view creation.
        if(items.size() <= 0)
            loadPage(1);
        return rootView;
    }


    /**
     * 顶部刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reload runs in a runnable posted one second later on the view's thread, not inside
        // this listener call.
        refreshView.postDelayed(new NotMoonCakeRefreshRunnable(this), 1000);
    }
    /**
     * 底部加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Load-more is deferred the same way, by one second.
        refreshView.postDelayed(new NotMoonCakeLoadMore(this), 1000);
    }
}
