/*
 * Builds a search screen with a fixed grid of five activity entries and a list of activities. The
 * list is restored from an ACache entry or fetched from the network. onCreateView wires the views
 * and an adapter on an empty list, setupGrid fills the grid from parallel arrays, and restoreList
 * decides whether cached JSON suffices or requestConfig must run. openFeature maps a feature code
 * to the activity to start, and requestDetail asks the server about one activity id. onDestroy
 * clears and drops the lists.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyShare;
import cn.zendenia.traffic.activities.MyShopping;
import cn.zendenia.traffic.activities.MyTopActivities;
import cn.zendenia.traffic.activities.MyWebTrafficMonitoring;
import cn.zendenia.traffic.adapter.MySearchAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MySearchBean;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/*
 * 搜索
 */
public class MySearch extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private GridView gridView;
    MyListView listView;
    /**
     * titles, descriptions, icons and intentCodes are read by the same index in setupGrid, which
     * loops to titles.length, so all four arrays must keep the same length and order.
     */
    private String[] titles = { "分享","校园","读书","公益","购票" };
    private String[] descriptions = { "最高可奖1G流量", "注册分享100%中奖", "让生活多 一点阅读",
            "传递正能 弘扬正气", "火车票、机票送流量" };
    private int[] icons = {R.drawable.mysearch_fenxiang,
            R.drawable.mysearch_xiaoyuan,
            R.drawable.mysearch_dushu,
            R.drawable.mysearch_gongyi,
            R.drawable.mysearch_gouping };
    //各项对应的跳转代码
    private int[] intentCodes = {1,4,6,5,9};
    ACache preferences;//数据缓存
    MySearchAdapter adapter = null;
    LinkedList<MySearchBean> items = null;
    /**
     * Holds one map per grid cell; it is built in setupGrid and cleared in onDestroy.
     */
    List<Map<String, Object>> gridData = null; // 网格显示的数据
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.traffic_fragment_my_search, null);
        preferences = ACache.get(getActivity());
        items = new LinkedList<MySearchBean>();
        //查找Views
        findViews();
        // The adapter starts on the empty items list; restoreList may later swap in both a new
        // list and a new adapter.
        adapter = new MySearchAdapter(getActivity(),items,R.layout.traffic_fragment_my_search_listview_item);
        listView.setAdapter(adapter);
        //热门活动九宫格
        setupGrid();
        //判断网络加载还是listview缓存加载
        restoreList();
        return rootView;
    }



    /**
     * 判断网络加载还是listview缓存加载
     */
    private void restoreList(){
        // The list is restored from JSON cached under "MySearchlistview". The network is asked
        // when there is no entry, it parses to no rows, or it fails to parse.
        if(preferences.getAsString("MySearchlistview") != null) {
            String jsonString = preferences.getAsString("MySearchlistview");//取出存储数据
            ResponseParser parser = new ResponseParser(getActivity());
            try {
                // The field is replaced here, leaving the adapter from onCreateView on the earlier
                // list, which is why a fresh adapter is set when rows come back.
                items = parser.parseSearchList(jsonString);
                if(items != null && items.size() > 0) {
                    adapter = new MySearchAdapter(getActivity(),items,R.layout.traffic_fragment_my_search_listview_item);
                    listView.setAdapter(adapter);
                }else {//缓存没有数据
                    requestConfig();
                }
            } catch (Exception e) {
                // A parse exception is logged and the list is requested from the network.
                e.printStackTrace();
                requestConfig();
            }
        } else {
            requestConfig();
        }
        // The item click listener is set on every path, whether cached, network or after an
        // exception.
        listView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * 热门活动，跳转界面
     * @param id
     */
    void openFeature(int id){
        // Only codes 1, 2, 3 and 7 start an activity; any other code does nothing. Code 2 also
        // passes a page title through an extras map.
        switch (id) {
            case 1:
                ActivityNavigator.startActivity(getActivity(), MyShare.class);
                break;
            case 2:
                java.util.Map<String,Object> map = new HashMap<String, Object>();
                map.put("title_name","购物");
                ActivityNavigator.startActivityWithExtras(getActivity(), MyShopping.class, map);
                break;
            case 3:
                ActivityNavigator.startActivity(getActivity(), MyTopActivities.class);
                break;
            case 7:
                ActivityNavigator.startActivity(getActivity(), MyWebTrafficMonitoring.class);
                break;
            default:
                break;
        }
    }

    private void requestConfig(){
        // A fresh HttpHelper is built here, whereas requestDetail reuses the inherited helper; the
        // only parameter is the current time.
        HttpHelper helper = new HttpHelper();
        helper.setCallback(new SearchCallback(this));
        java.util.Map<String, String> params = new HashMap<String, String>();
        params.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        helper.get(ApiUrls.activityColorsUrl, params, getActivity());
    }


    /** 实始化View*/
    private void findViews(){
        gridView = (GridView)rootView.findViewById(R.id.my_gridview);
        listView = (MyListView)rootView.findViewById(R.id.my_listview);//自定义listview

    }
    /** 初始化网格信息*/
    private void setupGrid(){
        gridData = new ArrayList<Map<String,Object>>();
        for (int i = 0; i < titles.length; i++) {
            java.util.Map<String,Object> map = new HashMap<String,Object>();
            // These keys must match the from-array of the SimpleAdapter below. intenti is stored
            // in each cell's map but bound to no view.
            map.put("iamgeview", icons[i]);
            map.put("textview", titles[i]);
            map.put("textcontext",descriptions[i]);
            map.put("intenti",intentCodes[i]);
            gridData.add(map);
        }
        // The first three keys are bound in order to the icon, title and text views of each grid
        // item.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), gridData,
                R.layout.traffic_fragment_my_search_gridview_item,
                new String[] { "iamgeview", "textview", "textcontext", }, new int[] {
                R.id.fragment_gridview_item_iv,R.id.fragment_gridview_item_title,R.id.fragment_gridview_item_textview, });
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new SearchCategoryClickListener(this));
    }

    /**
     * 按id请求服务器
     * @param id
     */
    public void requestDetail(final String id){
        // The id goes both to the callback and into the request parameters, next to the current
        // time.
        helper.setCallback(new SearchTypeCallback(this,id));
        java.util.Map<String, String> params = new HashMap<String, String>();
        params.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        params.put("id", id);
        helper.get(ApiUrls.activityExpireUrl, params, getActivity());
    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lists are cleared and nulled here; onCreateView and setupGrid recreate them when a new
        // view is built.
        if(items != null){
            items.clear();
            items = null;
        }
        if(gridData != null){
            gridData.clear();
            gridData = null;
        }
        // Only the list adapter field is dropped; the grid's SimpleAdapter was a local in
        // setupGrid.
        if(adapter != null){
            adapter = null;
        }

    }
}
