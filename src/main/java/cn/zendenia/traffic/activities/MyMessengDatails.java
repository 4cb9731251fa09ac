/*
 * Shows the conversation with one sender, whose id and display name come from the "sender" and
 * "Nicename" intent extras. requestPage asks for pages of 8 messages from that sender.
 * loadMessages puts each page in front of the messages already held, posts a message to the
 * handler and ends any running refresh. headerIdle and footerIdle record whether a pull-down or
 * pull-up refresh is in progress, and finishRefresh sets them back.
 */
package cn.zendenia.traffic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyMessengerAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyMessengerDatailsBin;
import cn.zendenia.traffic.bin.MymessageBin;
import cn.zendenia.traffic.listeners.UpdateCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.PullToRefreshView;
import cn.zendenia.traffic.view.PullToRefreshView.OnFooterRefreshListener;
import cn.zendenia.traffic.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息明细
 */
public class MyMessengDatails extends BaseActivity implements View.OnClickListener, UpdateCallback, OnFooterRefreshListener, OnHeaderRefreshListener {

    MyMessengerAdapter adapter;
    ListView listView;
    private List<MyMessengerDatailsBin> details;//消息列表
    /**
     * 0 when the intent carries no "sender" extra.
     */
    private int getid;//发送者id
    private String nickname;
    PullToRefreshView refreshView;
    /**
     * True while no footer refresh is running. loadMessages reads it to choose the handler message
     * and whether to cache, and finishRefresh sets it back to true.
     */
    boolean footerIdle = true;
    boolean headerIdle = true;
    int page = 1;//第几页

    /**
     * The adapter is built on this list, so it is only ever changed in place.
     */
    private LinkedList<MymessageBin> messages = new LinkedList<MymessageBin>();
    private MyMainApplication app;
    Handler handler = new DetailsMessageHandler(this);

    /**
     * 加载消息列表
     *
     * @param data
     */
    void loadMessages(String data) {
        ResponseParser parser = new ResponseParser(MyMessengDatails.this);
        boolean isSuccess = parser.handleResponse(data);
        try {
            if (isSuccess) {
                // Each branch puts the new page ahead of the old items. Example: messages [A, B]
                // and a page [C, D] leave messages as [C, D, A, B]. With no refresh running, the
                // handler gets what 2 and the raw response is cached under "MyMessengDatails" plus
                // the sender id. A footer refresh gives what 0 without caching, and a header
                // refresh gives what 1 and caches.
                LinkedList<MymessageBin> list = parser.parseMessageList(data);
                if (list != null && list.size() > 0) {
                    if (headerIdle) {
                        if (footerIdle) {
                            list.addAll(messages);
                            messages.clear();
                            messages.addAll(list);
                            list.clear();
                            handler.sendMessage(handler.obtainMessage(2));
                            app.putCache("MyMessengDatails" + getid, data);
                        } else {
                            list.addAll(messages);
                            messages.clear();
                            messages.addAll(list);
                            list.clear();
                            handler.sendMessage(handler.obtainMessage(0));
                        }
                    } else {
                        list.addAll(messages);
                        messages.clear();
                        messages.addAll(list);
                        list.clear();
                        handler.sendMessage(handler.obtainMessage(1));
                        app.putCache("MyMessengDatails" + getid, data);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page during a footer refresh steps page back by one, so the same
                    // page number can be requested again.
                    if (!footerIdle)
                        page--;
                }
                finishRefresh();
            } else {
                finishRefresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
            finishRefresh();
        }
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.myrefresh_layout);
        listView = (ListView) findViewById(R.id.list);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        ImageView backButton = (ImageView) findViewById(R.id.title_back);
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        Button emptyButton = (Button) findViewById(R.id.title_btn_right);
        emptyButton.setText("清空");
        emptyButton.setVisibility(View.INVISIBLE);
        titleTextView.setText("流量加油站");
        emptyButton.setTextColor(Color.parseColor("#404040"));
        // The fixed title is replaced by the sender's nickname, which onCreate reads before
        // calling this method.
        titleTextView.setText(nickname);
        // The right button is invisible but still wired up; onClick clears the list when it is
        // tapped.
        emptyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // Completes only the indicator whose refresh was running, so calling it after a plain load
        // changes nothing.
        if (!headerIdle) {
            headerIdle = true;
            refreshView.onHeaderRefreshComplete();
        }
        if (!footerIdle) {
            footerIdle = true;
            refreshView.onFooterRefreshComplete();
        }
    }

    /**
     * 请求网络数据
     *
     * @param page
     */
    public void requestPage(int page) {
        helper.setCallback(new DetailsResponseHandler(MyMessengDatails.this));
        stringMap.clear();
        stringMap.put("page", page + "");
        // The page size is fixed at 8 here, and the sender id limits the results to this
        // conversation.
        stringMap.put("length", "8");
        stringMap.put("sender", getid + "");
        helper.get(ApiUrls.messageUrl, stringMap, MyMessengDatails.this);
    }

    @Override
    public void onDataChanged(int requestWhat, int data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                finish();
                break;
            case R.id.title_btn_right:
                // messages is the list the adapter was built on.
                messages.clear();
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_messenger_datails);
        if (getIntent() != null) {
            getid = getIntent().getIntExtra("sender", 0);
            nickname = getIntent().getStringExtra("Nicename");
        }
        // Must be set before any response arrives, because loadMessages writes to the application
        // cache.
        app = (MyMainApplication) getApplication();
        initViews();
        details = new ArrayList<MyMessengerDatailsBin>();
        adapter = new MyMessengerAdapter(this, messages);
        adapter.setUpdateCallback(this);
        listView.setAdapter(adapter);
        requestPage(1);//只请求第一页数据
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer pulls post their runnable after 20 ms, while header pulls wait 1000 ms.
        refreshView.postDelayed(new FooterRefreshCompleteRunnable(this), 20);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new LoadMoreCheckRunnable(this), 1000);
    }
}
