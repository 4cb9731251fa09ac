/*
 * Shows a coupon center: a horizontal strip of featured coupons at the top and a paged,
 * pull-to-refresh list below. Both sections are filled by HTTP GETs whose callback objects receive
 * this activity and feed the response text back into loadGridCoupons or showCoupons. The strip
 * first shows the text cached under "yhqtitle" and then asks the server again. The list is
 * requested page by page, and the shared flag canLoadMore blocks a new refresh, load-more or
 * resume reload while one is still queued.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.Adapter_YhqGv;
import cn.zendenia.traffic.adapter.Adapter_YhqLv;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * 优惠劵中心
 */
public class Activity_yhqCenter extends Activity implements View.OnClickListener, XListViewListener {

    /**
     * Backs the list adapter, which is handed this same object in initViews, so it is only cleared
     * and appended to and never reassigned.
     */
    LinkedList<MyCouponBead> coupons = new LinkedList<MyCouponBead>();
    /**
     * Replaced as a whole by each non-empty strip response, then rebuilt into a new grid adapter
     * by bindGrid.
     */
    private LinkedList<MyCouponBead> gridCoupons = new LinkedList<MyCouponBead>();
    XListView listView;
    private Adapter_YhqLv adapter;
    /**
     * Number of the page last requested; showCoupons steps it back when a later page comes back
     * empty or cannot be parsed.
     */
    int page = 1;
    /**
     * Sent as the "length" parameter and also used as the full-page size that decides whether more
     * pages can exist.
     */
    private int pageSize = 5;
    private GridView gridView;
    //默认刷新
    protected boolean refreshing = true;
    /**
     * Acts as a busy flag: while it is false, further refresh, load-more and resume requests are
     * ignored.
     */
    boolean canLoadMore = true;
    /**
     * Skips the reload on the first onResume, because onCreate has already requested page 1.
     */
    boolean firstResume = true;
    /**
     * 获取优惠券中心列表指定页
     */
    void loadPage(int pageNum) {
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.setCallback(new YhqCenterListCallback(this));
        Map<String, String> parameters = new HashMap<>();
        // Query values are strings, so the numbers are joined with "" to convert them.
        parameters.put("page", pageNum + "");
        parameters.put("length", pageSize + "");

        // The response is handled by YhqCenterListCallback, which is given this activity.
        httpHelper.get(ApiUrls.couponCenterUrl, parameters, this);
    }

    /**
     * 用于显示优惠卷列表数据
     *
     * @param content 服务器返回的数据
     */
    void showCoupons(String content) {
        ResponseParser parser = new ResponseParser(this);
        // If the parser rejects the response, nothing changes: the list is untouched and page is
        // not rolled back.
        if (parser.handleResponse(content)) {
            try {
                LinkedList<MyCouponBead> tempList = parser
                        .parseCouponDataList(content);
                if (tempList != null && tempList.size() > 0) {
                    // 刷新时清空优惠券数据列表
                    if (refreshing) {
                        // During a refresh the new page replaces the old rows instead of being
                        // added to them.
                        coupons.clear();
                    }

                    // 加载更多时，仅获取到小于默认页大小的数据时，不再加载更多
                    if (!refreshing && tempList.size() < pageSize) {
                        // For example, with pageSize 5, a load-more that returns 3 coupons shows
                        // they are the last ones and turns off pulling for more.
                        listView.setPullLoadEnable(false);
                    }
                    coupons.addAll(tempList);
                    // Only the temporary list is emptied; the coupons have already been copied
                    // into the adapter's list.
                    tempList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // Nothing came back, so for example page 3 is moved back to 2 and the next
                    // load-more asks for page 3 again; page 1 is never moved below 1.
                    listView.setPullLoadEnable(false);
                    if (page != 1) {
                        page--;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure rolls back the page the same way, but pull-to-load stays
                // enabled.
                if (page != 1) {
                    page--;
                }
            }
        }
    }

    /**
     * 展示优惠券展示区的数据
     */
    final void loadGridCoupons(String string) {
        ResponseParser parser = new ResponseParser(this);
        if (parser.handleResponse(string)) {
            try {
                LinkedList<MyCouponBead> tempList = parser.parseCouponDataList(string);
                if (tempList != null && tempList.size() > 0) {
                    // A null or empty result keeps the previous grid, such as the one built from
                    // the cached text.
                    gridCoupons = tempList;

                    bindGrid();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询滚动展示区的优惠券内容
     */
    private void loadHeader() {
        // 先显示缓存数据
        String string = FileUtil.readFile("yhqtitle");
        if (!FileUtil.isEmpty(string)) {
            // The cached text goes through the same parse as a server response, so the later
            // network result simply replaces it.
            loadGridCoupons(string);
        }

        // 再获取服务端最新数据
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.setCallback(new YhqCenterImgCallback(this));

        HashMap<String, String> parameters = new HashMap<>();
        // The strip request takes no parameters.
        httpHelper.get(ApiUrls.couponCenterImageUrl, parameters, this);
    }

    /**
     * 绑定优惠券展示区的数据
     */
    private void bindGrid() {
        // Lays the grid out as one row with one 255 dp column per coupon. For example, 4 coupons
        // at density 2.0 give a width of (4*255+15)*2 = 2070 px and columns 510 px wide.
        final int sizes = gridCoupons.size();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // 设置GridView宽度 = (列宽 * 个数 + 15) dp
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(
                (int) ((sizes * 255 + 15) * density),
                LinearLayout.LayoutParams.FILL_PARENT
                );
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (255 * density)); // 设置列表项宽
        // This spacing is in raw pixels, not dp.
        gridView.setHorizontalSpacing(5); // 设置列表项水平间距
        // 不拉伸列宽
        gridView.setStretchMode(GridView.NO_STRETCH);
        // 设置列数量=列表集合数
        gridView.setNumColumns(sizes);
        // The adapter is built with the application context rather than the activity.
        Adapter_YhqGv gridViewAdapter = new Adapter_YhqGv(
                Activity_yhqCenter.this.getApplicationContext(), gridCoupons);
        gridView.setAdapter(gridViewAdapter);
    }

    /**
     * 初始化界面、控件
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.myGridView_yhq_center);

        listView = (XListView) findViewById(R.id.myListView_yhq_center);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        // Item taps are handled by CouponItemClickListener, which is given this activity.
        listView.setOnItemClickListener(new CouponItemClickListener(this));

        adapter = new Adapter_YhqLv(this, coupons);
        listView.setAdapter(adapter);

        // 返回
        ImageView back = (ImageView) findViewById(R.id.iv_common_header_back);
        // 标题内容
        TextView myTitle = (TextView) findViewById(R.id.tv_common_header_title);
        // 右侧按钮
        Button btnHeaderRight = (Button) findViewById(R.id.btn_common_header_right);

        btnHeaderRight.setVisibility(View.GONE);
        // 设置元素值
        myTitle.setText("优惠劵中心");

        // The back arrow is the only view that sends clicks to onClick.
        back.setOnClickListener(this);
    }

    /**
     * 加载完成时调用此方法,用于更新刷新时间
     */
    final void finishLoading() {
        // Both indicators are stopped because either a refresh or a load-more may have started the
        // request.
        listView.stopRefresh();
        listView.stopLoadMore();

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        String date = sdf.format(new Date());
        listView.setRefreshTime(date + "");
    }

    @Override
    public void onRefresh() {
		if (canLoadMore) {
            canLoadMore = false;
            // A zero delay queues the refresh runnable on the UI thread's message queue, so it
            // runs after the current touch handling ends.
            listView.postDelayed(new RefreshYhqRunnable(this), 0);
        }
    }

    @Override
    public void onLoadMore() {
		if (canLoadMore) {
            canLoadMore = false;
            // Load-more shares the same busy flag as refresh, so only one of the two can be queued
            // at a time.
            listView.postDelayed(new YhqCenterRetryRunnable(this), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_header_back:

                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_motbil_account_couponcenter);
        // Views must exist before loadHeader, because cached strip data is bound to gridView right
        // away.
        initViews();
        // 显示优惠券展示区
        loadHeader();
        // 显示优惠券中心列表
        loadPage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回到此页时，重新加载列表
        if (!firstResume) {
            // 如果列表正在加载中，不再重新加载
            if (!canLoadMore) {
                // A request that is already queued is left to finish, and no reload is added on
                // top of it.
                return;
            }
            canLoadMore = false;
            // The reload is queued on the list view, just as refresh and load-more are.
            listView.postDelayed(new ResetPageRunnable(this), 0);
        }
        // Cleared after the first resume, so every later resume, such as returning from a detail
        // page, reloads the list.
        firstResume = false;
    }
}
