/*
 * Shows the user's messages page by page in a list that supports pull-to-refresh and load-more.
 * onResume clears the list and requests page 1 through requestPage. loadMessages turns a response
 * string into items, adds them to the list the adapter was built on, and switches between the list
 * and the empty view. Pull-down and load-more are gated by canLoad and post runnables that handle
 * paging, while stopLoading ends both list indicators.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyMessageHomeAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MymessageBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class MyMessageRecord extends BaseActivity implements View.OnClickListener, XListViewListener {

    MyMessageHomeAdapter adapter;
    XListView listView;
    private Button emptyView;
    /**
     * Page last requested, starting at 1; loadMessages steps it back by one when a later page
     * comes back empty.
     */
    int currentPage = 1;
    /**
     * The same LinkedList instance the adapter receives in onCreate, so loadMessages edits it in
     * place and then notifies the adapter.
     */
    LinkedList<MymessageBin> messages = null;
    private int pageSize = 15;

    /**
     * When true, loadMessages clears the existing items before adding the new page; when false the
     * page is appended.
     */
    boolean isRefresh = true;
    /**
     * Blocks a second refresh or load-more while one is pending; both callbacks set it false
     * before posting their runnable.
     */
    boolean canLoad = true;

    /**
     * 加载列表数据
     *
     * @param data
     */
    void loadMessages(String data) {
        // Parses only when ResponseParser.handleResponse accepts the data. A non-empty page
        // shorter than pageSize (15) turns off load-more, so 14 items means no further page is
        // requested. An empty page also turns it off and moves currentPage back, for example from
        // 3 to 2, but never below 1. Every path calls stopLoading before the visibility check.
        ResponseParser parser = new ResponseParser(MyMessageRecord.this);
        boolean isSuccess = parser.handleResponse(data);
        if (isSuccess) {
            try {
                LinkedList<MymessageBin> list = parser.parseMessageList(data);
                if (list != null && list.size() > 0) {
                    if (messages == null) {
                        messages = new LinkedList<MymessageBin>();// 存放消息列表
                    }
                    if (isRefresh) {
                        messages.clear();
                    }
                    if (list.size() < pageSize) {
                        listView.setPullLoadEnable(false);
                    }
                    messages.addAll(list);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    stopLoading();
                } else {
                    listView.setPullLoadEnable(false);
                    if (currentPage != 1) {
                        currentPage--;
                    }
                    stopLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopLoading();
            }
        } else {
            stopLoading();
        }
        if (messages.size() > 0) {
            showList(true);
        } else {
            showList(false);
        }
    }

    /**
     * 初始化列表
     *
     * @Title: initListView
     */
    private void initListView() {
        listView = (XListView) findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * 初始化头部按键
     *
     * @Title: initTitleBar
     */
    private void initTitleBar() {
        ImageView backButton = (ImageView) findViewById(R.id.title_back);//返回
        TextView titleTextView = (TextView) findViewById(R.id.title_text);//标题
        Button emptyButton = (Button) findViewById(R.id.title_btn_right);//清空按钮
        titleTextView.setText("消息记录");
        // The empty view is bound here, so initTitleBar must run before any showList call.
        emptyView = (Button) findViewById(R.id.load_empty_view);
        emptyButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
    }

    /**
     * 停止列表刷新加载
     *
     * @Title: stopLoading
     */
    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the list header with the current time as month-day hour:minute, formatted in the
        // CHINA locale.
        listView.setRefreshTime(getRefreshTime());
    }

    private String getRefreshTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        Date now = new Date();
        return format.format(now);
    }

    @Override
    public void onRefresh() {
        if (canLoad) {
            canLoad = false;
            // A zero delay still defers the runnable to a later pass of the main loop instead of
            // running it inside this callback.
            listView.postDelayed(new RefreshRunnable(this), 0);
        }
    }

    public void requestPage(int page) {
        // Uses the inherited helper and stringMap. The map is cleared first so keys from an
        // earlier call do not carry over, then filled with page, length equal to pageSize, and the
        // current time.
        helper.setCallback(new MessageListResponseHandler(this));
        stringMap.clear();
        stringMap.put("page", page + "");
        stringMap.put("length", pageSize + "");
        String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
        stringMap.put("time", time);
        helper.get(ApiUrls.messageUrl, stringMap, this);
    }

    /**
     * 显示列表
     *
     * @Title: showList
     */
    public void showList(boolean hasData) {
        // Changes only a view whose visibility differs from the wanted state.
        if (hasData) {
            if (!listView.isShown()) {
                listView.setVisibility(View.VISIBLE);
            }
            if (emptyView.isShown()) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (listView.isShown()) {
                listView.setVisibility(View.GONE);
            }
            if (!emptyView.isShown()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (canLoad) {
            canLoad = false;
            listView.postDelayed(new LoadNextPageRunnable(this), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_recharge_record);
        SessionPrefs preference = new SessionPrefs(MyMessageRecord.this);
        // Opening this screen clears the stored message flag through saveMessagerFlag(false).
        preference.saveMessagerFlag(false);
        initTitleBar();
        initListView();
        messages = new LinkedList<MymessageBin>();
        adapter = new MyMessageHomeAdapter(messages, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messages != null) {
            messages.clear();
        }
        messages = null;
        adapter = null;
        if (listView != null)
            listView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts from an empty list at page 1 with load-more turned back on, so
        // returning to the screen reloads from the first page.
        messages.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        listView.setPullLoadEnable(true);
        requestPage(currentPage);
    }
}
