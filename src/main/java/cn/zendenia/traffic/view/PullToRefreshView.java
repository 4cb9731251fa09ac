/*
 * Wraps one scrolling child in a vertical layout, with a header bar hidden above the top and a
 * footer bar hidden below the bottom, and shifts all content by changing only the header's top
 * margin. Touches go through onInterceptTouchEvent, which claims a vertical drag past the touch
 * slop once isRefreshViewScroll finds the child at its top (pull down) or bottom (pull up).
 * onTouchEvent then feeds each move to headerPrepareToRefresh or footerPrepareToRefresh, and on
 * release either starts a refresh or hides the bar again. headerState, footerState, pullState and
 * dragging are shared across these calls. While either state is REFRESHING no new drag is taken
 * until the matching complete method resets it.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：放一个列表、网格或ScrollView在里面。子视图在顶部时下拉超过头部高度松开，
 * 调用OnHeaderRefreshListener；在底部时上拉超过尾部高度松开，调用OnFooterRefreshListener。
 * 刷新完成后调用onHeaderRefreshComplete / onFooterRefreshComplete收起。
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Values of headerState and footerState; the two pull states below are values of pullState and
     * say which bar the current drag moves.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    /**
     * Raw screen Y of the last handled move; each move is measured from it, so it must be reset on
     * every step that is acted on.
     */
    private int lastMotionY;
    private View headerView;
    private View footerView;
    private TextView headerText;
    private TextView footerText;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    /**
     * The child that is checked for being at its top or bottom; a child that is neither a list
     * nor a ScrollView counts as always at both ends.
     */
    private AdapterView<?> adapterView;
    private ScrollView scrollView;
    private int headerHeight;
    private int footerHeight;
    private int headerState = PULL_TO_REFRESH;
    private int footerState = PULL_TO_REFRESH;
    /**
     * Set only by isRefreshViewScroll, so it holds the direction of the last accepted drag; its
     * initial 0 equals PULL_UP_STATE.
     */
    private int pullState;
    private int touchSlop;
    /**
     * True once a drag belongs to the header or footer; release handling does nothing without it.
     */
    private boolean dragging;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Minimum movement before a touch counts as a drag, in pixels for this device.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // Both bars are 60dp tall; at density 2.0 that is 120 px each.
        headerHeight = (int) (60 * density);
        footerHeight = (int) (60 * density);
        headerProgress = new ProgressBar(getContext());
        headerText = new TextView(getContext());
        headerView = buildBar(headerProgress, headerText, "下拉刷新");
        // The header sits above the top edge: its negative margin equals its height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    private View buildBar(ProgressBar progress, TextView text, String hint) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        // 24dp square spinner; the hint text is padded from it by half that size.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // The spinner stays hidden until headerRefreshing or footerRefreshing shows it.
        progress.setVisibility(View.GONE);
        bar.addView(progress, new LayoutParams(size, size));
        text.setText(hint);
        text.setTextColor(Color.parseColor("#666666"));
        text.setPadding(size / 2, 0, 0, 0);
        bar.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer goes after the layout's own children, below the bottom edge.
        footerProgress = new ProgressBar(getContext());
        footerText = new TextView(getContext());
        footerView = buildBar(footerProgress, footerText, "上拉加载更多");
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        // The last matching child wins; if no child is a list or ScrollView both fields stay null
        // and isRefreshViewScroll treats any drag as a pull.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) child;
            } else if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Raw Y in screen pixels; only differences between events are used.
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastMotionY;
                // Returning true takes the gesture from the child, so later events arrive in
                // onTouchEvent; resetting lastMotionY keeps the slop distance itself from moving
                // the header.
                if (Math.abs(deltaY) > touchSlop && isRefreshViewScroll(deltaY)) {
                    lastMotionY = y;
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                dragging = false;
                // Consuming ACTION_DOWN makes later moves reach this view when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastMotionY;
                // A drag that reached this view without being intercepted (a child that takes no
                // touches) is checked here.
                if (!dragging) {
                    // Under the slop or not at an end, the move is swallowed and lastMotionY is
                    // left alone, so the distance keeps building until the slop is passed.
                    if (Math.abs(deltaY) <= touchSlop || !isRefreshViewScroll(deltaY)) {
                        return true;
                    }
                    // This first accepted move only claims the drag; the margin starts changing
                    // from the next move.
                    dragging = true;
                } else if (pullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (pullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                // Each move is applied as a step from the previous event, not from the touch-down
                // point.
                lastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    break;
                }
                dragging = false;
                int topMargin = getHeaderTopMargin();
                if (pullState == PULL_DOWN_STATE) {
                    // Released with the whole header showing: refresh; otherwise hide it again.
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullState == PULL_UP_STATE) {
                    // A pull-up pushes the margin below -headerHeight; the footer is fully visible
                    // at -(headerHeight + footerHeight), e.g. -240 px with 120 px bars.
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * True when a drag of deltaY (down is positive) should move the header or footer instead of
     * scrolling the child: down with the child at its top, or up with it at its bottom. Never
     * while a refresh is running.
     */
    private boolean isRefreshViewScroll(int deltaY) {
        if (headerState == REFRESHING || footerState == REFRESHING) {
            return false;
        }
        // Without a listener for that direction the drag stays with the child; && binds tighter
        // than ||, so each direction is checked against its own listener.
        if (deltaY > 0 && onHeaderRefreshListener == null || deltaY < 0 && onFooterRefreshListener == null) {
            return false;
        }
        if (adapterView != null) {
            if (deltaY > 0) {
                // A list with no child views counts as being at its top.
                View child = adapterView.getChildAt(0);
                // At the top means the first adapter item is shown and its top edge is not above
                // the list's top padding.
                if (child == null || adapterView.getFirstVisiblePosition() == 0
                        && child.getTop() >= adapterView.getPaddingTop()) {
                    pullState = PULL_DOWN_STATE;
                    return true;
                }
            } else {
                // At the bottom means the last child view ends within the list's height and is the
                // last adapter item; a list with no child views also counts.
                View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (lastChild == null || lastChild.getBottom() <= adapterView.getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                    pullState = PULL_UP_STATE;
                    return true;
                }
            }
            return false;
        }
        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            // The ScrollView is at its bottom when its content height fits in its visible height
            // plus scroll offset, e.g. 1500 <= 800 + 700.
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                pullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && (child == null
                    || child.getMeasuredHeight() <= scrollView.getHeight() + scrollView.getScrollY())) {
                pullState = PULL_UP_STATE;
                return true;
            }
            return false;
        }
        // Any other child never scrolls itself, so only the direction decides.
        pullState = deltaY > 0 ? PULL_DOWN_STATE : PULL_UP_STATE;
        return true;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changeHeaderTopMargin(deltaY);
        // The label flips to release-to-refresh once the header is fully shown (margin >= 0) and
        // back while it is partly shown; the state check stops the text being set again on every
        // move.
        if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
            headerText.setText("松开后刷新");
            headerState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && newTopMargin > -headerHeight) {
            headerText.setText("下拉刷新");
            headerState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changeHeaderTopMargin(deltaY);
        // Same rule for the footer, measured by how far the margin sits below zero against both
        // bar heights together.
        if (Math.abs(newTopMargin) >= headerHeight + footerHeight && footerState != RELEASE_TO_REFRESH) {
            footerText.setText("松开后加载");
            footerState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < headerHeight + footerHeight) {
            footerText.setText("上拉加载更多");
            footerState = PULL_TO_REFRESH;
        }
    }

    /**
     * Moves everything by a third of the drag, through the header's top margin, without letting a
     * pull-up show the header or a pull-down show the footer.
     */
    private int changeHeaderTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // Content moves by 30% of the finger, e.g. a 40 px step moves the margin 12 px; the clamps
        // keep a pull-up at or below -headerHeight and a pull-down at or above it, so neither bar
        // can show during the other pull.
        int newTopMargin = (int) (params.topMargin + deltaY * 0.3f);
        if (pullState == PULL_UP_STATE) {
            newTopMargin = Math.min(newTopMargin, -headerHeight);
        } else {
            newTopMargin = Math.max(newTopMargin, -headerHeight);
        }
        params.topMargin = newTopMargin;
        headerView.setLayoutParams(params);
        invalidate();
        return newTopMargin;
    }

    private void headerRefreshing() {
        // REFRESHING is set first so isRefreshViewScroll refuses new drags until
        // onHeaderRefreshComplete runs.
        headerState = REFRESHING;
        setHeaderTopMargin(0);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText("正在刷新...");
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        footerState = REFRESHING;
        // Holds the content shifted up by both bar heights so the whole footer stays visible while
        // loading.
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载...");
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    /**
     * 下拉刷新完成，收起头部
     */
    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-headerHeight);
        headerProgress.setVisibility(View.GONE);
        headerText.setText("下拉刷新");
        // Resetting the state lets header drags be accepted again.
        headerState = PULL_TO_REFRESH;
    }

    /**
     * 加载更多完成，收起尾部
     */
    public void onFooterRefreshComplete() {
        // The footer is hidden through the same header margin, so one reset to -headerHeight puts
        // everything back.
        setHeaderTopMargin(-headerHeight);
        footerProgress.setVisibility(View.GONE);
        footerText.setText("上拉加载更多");
        footerState = PULL_TO_REFRESH;
    }

    /**
     * Passing null blocks pull-downs, since isRefreshViewScroll refuses a direction that has no
     * listener.
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        onHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        onFooterRefreshListener = footerRefreshListener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
