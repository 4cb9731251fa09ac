/*
 * Runs the app's main tabbed screen. An index from 0 to 3 decides which fragment showFragment puts
 * in the content area and how updateTabUi sets the header, notice bar, recharge button and tab
 * highlight. Tab clicks, the recharge button, the fragment container, the back key and the
 * registered TabChangeListener all change the index and then call those two methods in that order.
 * onCreate builds the views, shows tab 0 and starts push, then may show a welcome dialog and an
 * update prompt based on stored version flags. onStart and the RefreshListener callback fetch the
 * member state from the server.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.api.PrefUtil;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyUserStateBead;
import cn.zendenia.traffic.dialog.PromptDialog;
import cn.zendenia.traffic.fragment.MyBuyTrafficHome;
import cn.zendenia.traffic.fragment.MyHomePage;
import cn.zendenia.traffic.fragment.MyI;
import cn.zendenia.traffic.fragment.MySearch;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.listeners.RefreshListener;
import cn.zendenia.traffic.listeners.TabChangeListener;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.PopupManager;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.util.UpdateDialogHelper;
import cn.zendenia.traffic.view.AlwaysMarqueeTextView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;

import java.util.HashMap;
import java.util.Map;

public class MyMainActivity extends BaseActivity implements View.OnClickListener, TabChangeListener, RefreshListener {

    /**
     * Static, so one announcement text is shared by every instance; updateNotice shows it only
     * while it is non-empty and showNotice is true.
     */
    public static String announcement = "";
    Button countBadge;
    Button alertTab;
    /**
     * Index i holds the button for tab i, the numbering that showFragment and updateTabUi use;
     * updateTabUi walks all four to set the highlight.
     */
    private Button[] tabButtons = new Button[4];
    /**
     * Index of the selected tab, 0 to 3. Every tab change writes it before calling showFragment
     * and updateTabUi, and onKeyDown reads it to decide whether back returns to the home tab.
     */
    private int currentTab = 0;
    private FrameLayout fragmentContainer;
    private TextView titleView;
    private AlwaysMarqueeTextView noticeView;
    private LinearLayout contentLayout;
    private Button rechargeButton;
    MyUserStateBead userState = null;
    private Activity activity = this;
    /**
     * updateTabUi sets this true only for tab 0 and false for tabs 1 to 3, so the notice bar
     * appears only on the home tab.
     */
    private boolean showNotice = true;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always shows the toast.
     */
    long lastBackPressTime = 0;

    /**
     * 首页Fragment
     */
    private MyHomePage homePage = null;
    /**
     * 充值Fragment
     */
    private MyBuyTrafficHome buyTrafficPage = null;
    /**
     * 搜索fragment
     */
    private MySearch searchPage = null;
    /**
     * 我的信息Fragment
     */
    private MyI minePage = null;
    PersonalPreferences prefs = null;

    /**
     * 显示Fragment页面
     *
     * @param row
     */
    private void showFragment(int row) {
        // Tabs 0, 2 and 3 create their fragment on first use and reuse the cached instance after
        // that. Tab 1 clears its field first, so a new recharge fragment is built each time it is
        // shown. An index outside 0 to 3 matches no case and leaves baseFragment null.
        BaseFragment baseFragment = null;
        switch (row) {
            case 0: // 主页
                if (homePage == null) {
                    homePage = new MyHomePage();
                }
                baseFragment = homePage;
                break;
            case 1:// 充值
                buyTrafficPage = null;
                if (buyTrafficPage == null) {
                    buyTrafficPage = new MyBuyTrafficHome();
                }
                baseFragment = buyTrafficPage;
                break;
            case 2: // 活动
                if (searchPage == null) {
                    searchPage = new MySearch();
                }
                baseFragment = searchPage;
                break;
            case 3: // 我
                if (minePage == null) {
                    minePage = new MyI();
                }
                baseFragment = minePage;
                break;
        }
        switchFragment(baseFragment);
    }

    /**
     * 按需显示提示对话框
     */
    private void showWelcomeDialog() {
        // The dialog appears only when PopupManager.shouldShowPopup approves it for this activity;
        // otherwise nothing is shown.
        if (PopupManager.shouldShowPopup(activity)) {
            PromptDialog promptDialog = new PromptDialog(this, R.style.Theme_dialog);
            promptDialog.show();
        }
    }

    /**
     * UI上的类初始化
     */
    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.title);
        noticeView = (AlwaysMarqueeTextView) this
                .findViewById(R.id.home_notice);
        contentLayout = (LinearLayout) this.findViewById(R.id.main_content_ll);
        Button home = (Button) this.findViewById(R.id.tab_1);
        home.setSelected(true);
        Button rechargeTab = (Button) this.findViewById(R.id.tab_2);
        Button activitiesTab = (Button) this.findViewById(R.id.tab_3);
        Button mineTab = (Button) this.findViewById(R.id.tab_4);
        // alertTab is bound to tab_5 and is not part of tabButtons. The array order must match
        // the tab indexes used by showFragment and updateTabUi.
        alertTab = (Button) this.findViewById(R.id.tab_5);
        tabButtons[0] = home;
        tabButtons[1] = rechargeTab;
        tabButtons[2] = activitiesTab;
        tabButtons[3] = mineTab;
        fragmentContainer = (FrameLayout) this
                .findViewById(R.id.fragment_container);
        countBadge = (Button) this.findViewById(R.id.right_ib1);
        rechargeButton = (Button) this.findViewById(R.id.rechange);
        // Starts the header in the tab 0 look, the same background that updateTabUi sets for index
        // 0.
        titleView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bar_main_bottom_home_pic));
        // Alpha runs from 0 to 255, so 120 leaves the notice background a little under half
        // opaque.
        noticeView.getBackground().setAlpha(120);
        home.setOnClickListener(this);
        rechargeTab.setOnClickListener(this);
        activitiesTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        // onClick routes a tap on the fragment container to tab 3, the same as the fourth tab
        // button.
        fragmentContainer.setOnClickListener(this);
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        // Loads the default log text into the shared PrefUtil field before push starts; the end of
        // this method writes it to the log.
        PrefUtil.defaultText = PrefUtil.getLogText(getApplicationContext());
        Resources resource = this.getResources();
        // Push starts with the key that PrefUtil.getMetaData returns for "api_key". The
        // notification layout and its icon, title and text views are then looked up by name
        // through getIdentifier, which returns 0 for a name it cannot find.
        String pkgName = this.getPackageName();
        // 推送服务初始化
        PushManager.startWork(getApplicationContext(),
                0, PrefUtil.getMetaData(this, "api_key"));
        // 设置自定义的通知样式
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier("notification_custom_builder", "layout",
                        pkgName),
                resource.getIdentifier("notification_icon", "id", pkgName),
                resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName));

        // FLAG_AUTO_CANCEL removes a push notification from the status bar once the user taps it.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);

        // DEFAULT_VIBRATE makes notifications vibrate with the system default pattern.
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);

        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);

        cBuilder.setLayoutDrawable(resource.getIdentifier(
                "simple_notification_icon", "drawable", pkgName));

        // The sound is an item in the device's internal audio store, addressed by appending a
        // fixed id to that store's content URI.
        Uri encodedPath = Uri.withAppendedPath(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");

        cBuilder.setNotificationSound(encodedPath.toString());

        // Registers the custom builder with the push manager under id 1.
        PushManager.setNotificationBuilder(this, 1, cBuilder);

        Log.e("百度推送：", PrefUtil.defaultText);
    }

    /**
     * 更新公告
     */
    public void updateNotice() {
        // Shows the notice only while both conditions hold. Otherwise it hides the bar, and only
        // when the bar is currently shown, so a call on a hidden bar changes nothing.
        if (showNotice && !TextUtils.isEmpty(announcement)) {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(announcement);
        } else {
            if (noticeView != null && noticeView.isShown()) {
                noticeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新TAB界面
     *
     * @param index
     */
    public void updateTabUi(int index) {
        // Sets the header for the chosen tab. Tab 0 shows the home image with no title, plus the
        // recharge button and the notice. Tabs 1 to 3 clear the image, set a title and hide the
        // button and notice, and tab 3 also hides contentLayout. fragmentContainer is hidden in
        // every case. An index outside 0 to 3 changes no header view and leaves every tab
        // unselected.
        if (index == 0) {
            titleView.setText("");
            titleView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bar_main_bottom_home_pic));
            contentLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.VISIBLE);
            showNotice = true;
            updateNotice();

        } else if (index == 1) {
            titleView.setText("充值");
            titleView.setBackgroundDrawable(null);
            contentLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.GONE);
            // 判断 登陆状态
            boolean isLoggedIn = LoginDialogs.isLoggedIn(activity);
            // The button is hidden on this tab, but its background is still chosen by login state:
            // the team drawable when logged in, the recharge drawable when not.
            if (isLoggedIn) {
                rechargeButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_top_shop_team_selector));
            } else {
                rechargeButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_top_shop_recharge_selector));
            }
            showNotice = false;
            updateNotice();
        } else if (index == 2) {
            titleView.setText("活动");
            titleView.setBackgroundDrawable(null);
            contentLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.GONE);
            showNotice = false;
            updateNotice();
        } else if (index == 3) {
            titleView.setText("我");
            titleView.setBackgroundDrawable(null);
            contentLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.GONE);
            showNotice = false;
            updateNotice();
        }

        // Example: index 2 marks tabButtons[2] selected in green (#58bf1f) and the other three
        // unselected in gray (#808080).
        for (int i = 0; i < tabButtons.length; i++) {
            if (index == i) {
                tabButtons[i].setSelected(true);
                tabButtons[i].setTextColor(Color.parseColor("#58bf1f"));
            } else {
                tabButtons[i].setSelected(false);
                tabButtons[i].setTextColor(Color.parseColor("#808080"));
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    void switchFragment(Fragment fragment) {
        // Replaces whatever fragment sits in R.id.fragment_content with the given one.
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, at the cost that the change can be lost if that saved state is later restored.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 请求服务器数据
     */
    public void requestData() {
        // Sends a GET to the member state URL with the current time as the "time" parameter; the
        // reply goes to a UserStateResponseHandler that holds this activity.
        HttpHelper helper = new HttpHelper(0, "1", 0);
        helper.setCallback(new UserStateResponseHandler(this));
        Map<String, String> maps = new HashMap<String, String>();
        String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
        maps.put("time", time);
        helper.get(ApiUrls.memberStateUrl, maps, this);
    }

    /*
     * 以下是标签切换监听
     *
     * @see cn.zendenia.traffic.listeners.TabChangeListener#switchTab(int)
     */
    @Override
    public void switchTab(int row) {
        // Callback for code registered through ListenerRegistry. It does the same steps as a tab
        // click: record the index, swap the fragment, then update the tab bar.
        this.currentTab = row;
        showFragment(this.currentTab);
        updateTabUi(this.currentTab);
    }

    /**
     * 数据刷新
     */
    @Override
    public void refresh() {
        // A refresh from registered listeners just requests the member state again.
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles results with request code 0: the "result" extra is parsed as a URI and opened in
        // the stock browser activity, named explicitly. Any exception, such as no matching
        // activity being installed or a null extras bundle, is caught and printed so the screen
        // keeps running.
        try {
            // 处理扫描结果，用浏览器打开
            if (resultCode == Activity.RESULT_OK && requestCode == 0
                    && intent != null) {
                Bundle bundle = intent.getExtras();
                String scanResult = bundle.getString("result");
                if (!TextUtils.isEmpty(scanResult)) {
                    Uri uri = Uri.parse(scanResult);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.setData(uri);
                    i.setAction(Intent.ACTION_VIEW);
                    i.setClassName("com.android.browser",
                            "com.android.browser.BrowserActivity");
                    startActivity(i);

                }
                Log.e("二维码地址:", scanResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 手机回退按键监听
     */
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at 10000 ms shows the toast and stores
        // 10000. Another press at 11500 gives 1500, which is not over 2000, so the activity
        // finishes; a press at 12500 instead gives 2500 and only shows the toast again. A back key
        // press first reaches onKeyDown, which returns to tab 0 and consumes the key whenever
        // another tab is selected.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.showToast(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            this.finish();
        }

    }

    /*
     * 以下是onClick事件
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The four tab buttons map to indexes 0 to 3. The recharge button opens tab 3 through
        // switchTab when the user is logged in and starts MyLog when not. The fragment container
        // also opens tab 3.
        switch (v.getId()) {
            case R.id.tab_1:// home
                currentTab = 0;
                showFragment(currentTab);
                updateTabUi(currentTab);
                break;
            case R.id.tab_2:// 充值
                currentTab = 1;
                showFragment(currentTab);
                updateTabUi(currentTab);
                break;

            case R.id.tab_3:// 活动
                currentTab = 2;
                showFragment(currentTab);
                updateTabUi(currentTab);
                break;

            case R.id.tab_4:// 我
                currentTab = 3;
                showFragment(currentTab);
                updateTabUi(currentTab);
                break;
            case R.id.rechange:// 已登录时跳转个人页面，否则进入登录页
                if (LoginDialogs.isLoggedIn(activity)) {
                    switchTab(3);
                } else {
                    ActivityNavigator.startActivity(activity, MyLog.class);
                }
                break;

            case R.id.fragment_container:
                currentTab = 3;
                showFragment(currentTab);
                updateTabUi(currentTab);
                break;
        }
    }

    /**
     * 更新间隔天数
     */
    private long updateIntervalDays = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires requestWindowFeature to come before setContentView. The
        // RefreshListener is registered before the views exist, while the TabChangeListener waits
        // until after initViews. The first tab is then shown before push setup and the dialogs.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = new PersonalPreferences(activity);
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.activity_main, null);
        setContentView(contentView);
        ListenerRegistry.register((RefreshListener) MyMainActivity.this);
        initViews();
        // switchTab touches the views, so this listener is registered only after initViews.
        ListenerRegistry.register((TabChangeListener) MyMainActivity.this);
        currentTab = 0;
        showFragment(currentTab);
        updateTabUi(currentTab);
        initPush();
        showWelcomeDialog();

        // When a new version is flagged, a versionForceKey of 1 shows a forced update dialog on
        // every launch. Otherwise a normal dialog appears at most once every updateIntervalDays
        // (7) days.
        boolean hasNewVersion = prefs
                .getBoolean(ConfigKeys.configVersionKey);
        if (hasNewVersion)// 服务器有新版本
        {
            boolean forced = prefs.getInt(ConfigKeys.versionForceKey) == 1; // 要求：强制更新

            if (forced) {
                UpdateDialogHelper helper = new UpdateDialogHelper(
                        activity, true);

                helper.showUpdateDialog(
                        prefs.getString(ConfigKeys.versionNumKey),
                        prefs.getString(ConfigKeys.versionNoteKey),
                        prefs.getString(ConfigKeys.versionUrlKey));
            } else {
                boolean shouldCheck = true;
                long now = System.currentTimeMillis();
                long lastUpdate = prefs.getLong("upDate");
                // Counts whole days since the last prompt, truncated by integer division. Example:
                // a stored "upDate" of 0 gives a huge count, so the dialog shows and now is
                // stored; a prompt 6.9 days ago gives 6, below 7, so the dialog is skipped. The
                // timestamp is saved before the dialog is shown.
                if ((now - lastUpdate) / (1000 * 60 * 60 * 24) >= this.updateIntervalDays) {
                    prefs.setLong("upDate", now);

                } else {
                    shouldCheck = false;
                }

                if (shouldCheck) {
                    UpdateDialogHelper helper = new UpdateDialogHelper(
                            activity, false);

                    helper.showUpdateDialog(
                            prefs.getString(ConfigKeys.versionNumKey),
                            prefs.getString(ConfigKeys.versionNoteKey),
                            prefs.getString(ConfigKeys.versionUrlKey));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the references to the cached fragments, user state, preferences and the activity
        // itself when the activity is destroyed.
        if (userState != null)
            userState = null;
        if (homePage != null)
            homePage = null;
        if (buyTrafficPage != null)
            buyTrafficPage = null;
        if (minePage != null)
            minePage = null;
        if (searchPage != null)
            searchPage = null;
        if (prefs != null)
            prefs = null;
        activity = null;
        super.onDestroy();
    }

    /**
     * Created with this activity when the instance is constructed, before onCreate runs.
     */
    Handler handler = new MainUserStateHandler(this);

    /**
     * 监听到按键时怎么处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any tab other than 0 returns to the home tab and consumes the key. On tab 0, and
        // for every other key, control falls through to the default branch and the superclass
        // handles the key, which for back leads on to onBackPressed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (currentTab != 0) {
                    currentTab = 0;
                    showFragment(currentTab);
                    updateTabUi(currentTab);
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the recharge button's drawable follows a login or logout made
        // on another screen such as MyLog.
        super.onResume();
        // 判断 登陆状态
        boolean isLoggedIn = LoginDialogs.isLoggedIn(activity);
        if (isLoggedIn) {
            rechargeButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.btn_top_shop_team_selector));
        } else {
            rechargeButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.btn_top_shop_recharge_selector));
        }
    }

    @Override
    protected void onStart() {
        // Requests the member state on every start, including each return to this screen from
        // another activity.
        super.onStart();
        requestData();
    }
}
