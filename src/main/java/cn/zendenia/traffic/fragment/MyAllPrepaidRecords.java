/*
 * Shows a paged list of prepaid order records in a ListView inside a pull-to-refresh container.
 * onCreateView wires the views and adapter and asks for page 1 only when no records are held yet.
 * Header and footer pulls each post a task that runs one second later to drive the next load.
 * loadRecords takes the raw response and uses the headerIdle and footerIdle flags to decide
 * whether to replace or append rows. It signals the handler with a code for that case, caches the
 * raw reply when the whole list was replaced, and finally calls finishRefresh to clear whichever
 * flag was busy.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyUnfinishedBaseAdapterTor;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.PullToRefreshView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MyAllPrepaidRecords extends BaseFragment implements
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Static, so a single map is shared by every instance of this fragment.
     */
    public static Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    MyUnfinishedBaseAdapterTor adapter;
    ListView listView;
    /**
     * True while no footer (load-more) pull is running; finishRefresh sets it back to true.
     * Together with headerIdle it lets loadRecords tell a first load, a load-more and a header
     * refresh apart.
     */
    boolean footerIdle = true;
    boolean headerIdle = true;
    /**
     * Current page index, starting at 1; loadRecords lowers it by one when a load-more returns no
     * rows.
     */
    int page = 1;
    private View rootView;
    private PullToRefreshView refreshView;
    private MyMainApplication app;
    /**
     * Owned by the fragment and shared with the adapter, so rows survive a recreated view and are
     * changed in place, never replaced by a new list.
     */
    private LinkedList<MyPrepaidRecordsBin> records = new LinkedList<MyPrepaidRecordsBin>();
    Handler handler = new AllPrepaidRecordsHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_my_all_prepaid_records, null);
        app = (MyMainApplication) getActivity().getApplication();
        initViews();
        adapter = new MyUnfinishedBaseAdapterTor(getActivity(), records);
        listView.setAdapter(adapter);
        // Records kept from an earlier view creation are shown again without a new request.
        if (records.size() <= 0) {
            loadPage(1);
        }
        return rootView;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new AllPrepaidRecordsLoadMoreRunnable(this), 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new AllPrepaidRecordsRefreshRunnable(this), 1000);
    }

    /**
     * 解析并加载充值记录
     *
     * @param data
     */
    void loadRecords(String data) {

        ResponseParser parser = new ResponseParser(getActivity());
        boolean isOk = parser.handleResponse(data);

        // The try covers parsing and list updates only; any exception there still ends the refresh
        // state through finishRefresh.
        try {
            if (isOk) {
                LinkedList<MyPrepaidRecordsBin> entities = parser
                        .parsePrepaidRecordsList(data);

                // A null or empty parse result leaves the visible rows untouched.
                if (entities != null && entities.size() > 0) {

                    if (headerIdle) {

                        // Both flags idle means a plain first load: the rows are replaced, code 2
                        // is sent, and the reply is cached under the full-list key.
                        if (footerIdle) {
                            records.clear();
                            records.addAll(entities);
                            entities.clear();

                            handler.sendMessage(handler.obtainMessage(2));
                            app.putCache("MyCompletePrepaidRecords", data);
                        } else {
                            // A footer load adds the new page after the existing rows, and the
                            // reply is not cached because it holds only one page.
                            records.addAll(entities);
                            entities.clear();

                            handler.sendMessage(handler.obtainMessage(0));
                        }
                    } else {
                        // A header refresh discards all rows and starts again from this reply,
                        // which is cached like a first load.
                        records.clear();
                        records.addAll(entities);
                        entities.clear();

                        handler.sendMessage(handler.obtainMessage(1));
                        app.putCache("MyCompletePrepaidRecords", data);
                    }

                    adapter.notifyDataSetChanged();
                } else {

                    // An empty load-more keeps the page counter on the last page that returned
                    // rows.
                    if (!footerIdle) {
                        page--;
                    }
                }
                finishRefresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
            finishRefresh();
        }
    }


    private void initViews() {

        refreshView = (PullToRefreshView) rootView.findViewById(R.id.refreshView1);
        listView = (ListView) rootView.findViewById(R.id.listView1);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        listView.setOnItemClickListener(new AllRecordsItemClick(this));
    }

    private void requestPage(int page) {

        helper.setCallback(new AllPrepaidRecordsCallback(this));
        // cache is a parameter map shared through BaseFragment; clearing it stops keys from an
        // earlier request leaking into this one.
        cache.clear();
        cache.put("page", page + "");
        // Pages hold 15 records.
        cache.put("length", "15");
        cache.put("state", "0,2,3,4,5,6,7,9");
        cache.put("type", "1,2,3");
        cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        helper.get(ApiUrls.orderListUrl, cache, getActivity());
    }

    public void finishRefresh() {
        // Only the side that was busy is reset, so the other pull's animation is not stopped by
        // mistake.
        if (!headerIdle) {
            headerIdle = true;
            refreshView.onHeaderRefreshComplete();
        }
        if (!footerIdle) {
            footerIdle = true;
            refreshView.onFooterRefreshComplete();
        }
    }

    public void loadPage(int page) {
        requestPage(page);
    }
}
