// Stand-in for the cn.view.lib_view_listview library module (not in the sources): a pull-to-refresh / load-more ListView.
package cn.view.lib_view_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one header (position 0, so adapter items start at position 1) and one footer,
 * both built in code. Pulling the list down past the header's threshold and letting go calls
 * onRefresh(); coming to rest at the last item (when auto load is on) or tapping the footer calls
 * onLoadMore(). Each fires again only after stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView {
    private static final float PULL_RATIO = 1.8f;

    private TextView headerText;
    private TextView footerText;
    private int threshold;
    private int headerHeight;
    private float lastY = -1;

    private XListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean autoLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        int pad = (int) (12 * density);

        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        LinearLayout headerBox = new LinearLayout(context);
        headerBox.addView(headerText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerBox, null, false);

        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(pad, pad, pad, pad);
        footerText.setOnClickListener(v -> startLoadMore());
        LinearLayout footerBox = new LinearLayout(context);
        footerBox.addView(footerText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addFooterView(footerBox, null, false);

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && autoLoadEnabled && atEnd()) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        updateHeader();
        updateFooter();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        updateFooter();
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        updateHeader();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            updateFooter();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight((int) (headerHeight + dy / PULL_RATIO));
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerHeight > 0) {
                    if (pullRefreshEnabled && headerHeight >= threshold
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(threshold);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnabled || loading) {
            return;
        }
        loading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /** True when the last adapter item (or the footer) shows and the adapter has items. */
    private boolean atEnd() {
        int count = getCount();
        return count > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= count - 1 - getFooterViewsCount();
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = headerText.getLayoutParams();
        lp.height = headerHeight;
        headerText.setLayoutParams(lp);
        updateHeader();
    }

    private void updateHeader() {
        String state = refreshing ? "正在刷新..."
                : headerHeight >= threshold ? "松开刷新数据" : "下拉刷新";
        headerText.setText(refreshTime == null ? state : state + "\n最近更新：" + refreshTime);
    }

    private void updateFooter() {
        footerText.setText(loading ? "正在加载..." : "查看更多");
        ViewGroup.LayoutParams lp = footerText.getLayoutParams();
        lp.height = pullLoadEnabled ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footerText.setLayoutParams(lp);
        footerText.setClickable(pullLoadEnabled);
    }
}
