/*
 * Robolectric tests drive the traffic-monitoring screens, the floating rate window, the in-app
 * browser and its site list, checking what users see against the server TestEnv starts. setUp
 * gives every test the server's seed state, its own empty storage and an active Wi-Fi network;
 * tests that need mobile data or no network call TestEnv.network again after it. Pages are built
 * with Robolectric, started activities are followed through their recorded intents, and
 * asynchronous HTTP results are awaited with TestEnv.waitFor, which keeps idling the main looper.
 * The dialog helpers act on the latest dialog, so each dialog is read or clicked before another
 * opens.
 */
package cn.zendenia.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.zendenia.traffic.activities.MyAddWebUrl;
import cn.zendenia.traffic.activities.MyMonitoringTow;
import cn.zendenia.traffic.activities.MyTask;
import cn.zendenia.traffic.activities.MyTrafficActivity;
import cn.zendenia.traffic.activities.MyTrafficStatustucsActivity;
import cn.zendenia.traffic.activities.MyWebTrafficMonitoring;
import cn.zendenia.traffic.activities.MyWebViewTrafficUrl;
import cn.zendenia.traffic.bin.MyBrowserBead;
import cn.zendenia.traffic.service.MyWebViewTrafficService;
import cn.zendenia.traffic.service.TrafficMonitorService;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.PersonalPreferences;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class TrafficMonitorTest {
    /**
     * The Robolectric application; preferences written through it are the ones the pages read, so
     * seeding PersonalPreferences or the config preferences here sets the app's state before a
     * page is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the server to its seed data and points FileUtil's storage at this test's external
        // storage, so cache files written in one test are not read in the next.
        TestEnv.freshServer();
        // Wi-Fi with no extra info is the default network; TestEnv.network names a Wi-Fi type
        // WIFI, which the speed test later shows as its label.
        TestEnv.network(ConnectivityManager.TYPE_WIFI, null);
    }

    private static String now(String pattern) {
        // Uses the default locale and time zone, so seeded month or day keys match the current
        // period the app compares them against.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static List<String> dialogTexts() {
        // Idling first lets a dialog requested by the last click be shown before its window is
        // read; only visible TextViews with text are collected, in tree order.
        shadowOf(Looper.getMainLooper()).idle();
        return TestEnv.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void clickDialogButton() {
        // btn_pos is the confirm button of the app's dialog layout; with no dialog shown yet,
        // getLatestDialog gives null and this throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    /**
     * Throws NullPointerException if the id is not in the tree and ClassCastException if the view
     * is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity page, int id) {
        // Searching from the decor view finds views anywhere in the activity's window, not only in
        // its content layout.
        return text(page.getWindow().getDecorView(), id);
    }

    /** Robolectric's SmsManager has no divideMessage for SDK 35 (it asks the absent SMS service). */
    @Implements(SmsManager.class)
    public static class ShadowSms extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            // Returning the whole text as its single part lets the send path reach one
            // sendTextMessage, which ShadowSmsManager records for the assertions on destination
            // and text.
            return new ArrayList<>(Arrays.asList(text));
        }
    }

    @Test
    public void monthUsageIsSharedAndTheSmsSelfCheckTextsTheCarrier() {
        // Current mobile counters give 3,000,000 + 2,000,000 = 5,000,000 bytes; with 1,000,000
        // saved for this month, the shared text is expected to read 6.00 MB.
        ShadowTrafficStats.setMobileTxBytes(3000000);
        ShadowTrafficStats.setMobileRxBytes(2000000);
        new PersonalPreferences(app).setTrafficData(1000000L, 0L, now("MM"));
        // The SMS self-check needs a logged-in member; without one the same click only toasts, as
        // memberOnlyActionsAskForALogin checks.
        TestEnv.logIn(app);
        MyMonitoringTow page = Robolectric.setupActivity(MyMonitoringTow.class);

        page.findViewById(R.id.share_my_traffic).performClick();
        // lastShown holds the share sheet most recently shown, so its text is read without any
        // share UI.
        assertTrue(OnekeyShare.lastShown.getShareParams().getText().startsWith("这个月我使用了6.00 MB流量"));

        page.findViewById(R.id.check_message).performClick();
        // The SMS is sent after the click returns, so the test waits for the success toast before
        // reading what the SMS shadow captured.
        TestEnv.waitForToast("发送成功");
        assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("CXLL", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void perAppTrafficListsTheAppsWithTheirMonthTotal() {
        // One app with 2002 bytes saved, keyed by today's yyyy/MM so it counts toward the current
        // month; 2002 plus the two -1 counters gives 2000 bytes, shown as 2.00 kB.
        new PersonalPreferences(app).setTrafficDetails("[{\"TrafficTotal\":2002,\"PackageName\":\"cn.zendenia.traffic\",\"Data\":\""
                + now("yyyy/MM") + "\",\"Appname\":\"流量\"}]");
        MyMonitoringTow page = Robolectric.setupActivity(MyMonitoringTow.class);
        page.findViewById(R.id.test_traffic_statistic).performClick();
        MyTrafficStatustucsActivity stats = TestEnv.follow(page, MyTrafficStatustucsActivity.class);

        ListView list = stats.findViewById(R.id.my_traffic_analysis);
        // The adapter is set only once the statistics have been gathered, so its presence is the
        // signal that row 0 can be built.
        TestEnv.waitFor(() -> list.getAdapter() != null);
        // the shadow's per-app counters read -1 each, added to the month's saved 2002 bytes
        assertEquals(Arrays.asList("流量", "2.00 kB"), TestEnv.texts(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void webSpeedTestShowsTheAverageMovesTheDialAndIsShared() {
        MyMonitoringTow page = Robolectric.setupActivity(MyMonitoringTow.class);
        page.findViewById(R.id.button1).performClick();
        // On Wi-Fi the test starts at once with no confirmation dialog and announces itself in a
        // toast.
        page.findViewById(R.id.button4).performClick();
        assertEquals("当前正在测试网速", ShadowToast.getTextOfLatestToast());

        // The average is written last with its kb/s unit, so waiting for that suffix waits for the
        // whole run.
        TestEnv.waitFor(() -> text(page, R.id.textView3).endsWith("kb/s"));
        assertEquals("WIFI", text(page, R.id.textView1));
        // A pending animation on the dial view vain shows the needle was moved to the result.
        assertNotNull(page.findViewById(R.id.vain).getAnimation());
        page.findViewById(R.id.button3).performClick();
        // The shared text embeds the same average that textView3 shows.
        assertTrue(OnekeyShare.lastShown.getShareParams().getText().startsWith("达到了" + text(page, R.id.textView3)));

        // Waiting for the reset worker keeps it from still running when the next test starts.
        waitForThreadEnd("SpeedTestResetRunnable");
    }

    /** A speed test's worker thread ends once its finishing toast has had its time. */
    private static void waitForThreadEnd(String className) {
        // Each check sleeps half a second of real time before scanning, inside waitFor's
        // ten-second limit, so about twenty checks fit before it times out.
        TestEnv.waitFor(() -> {
            SystemClock.sleep(500);
            // A thread counts as running while any frame of its stack belongs to a class whose
            // name ends with className, so nested classes such as Outer$SpeedTestResetRunnable
            // match too.
            return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                    .noneMatch(e -> e.getClassName().endsWith(className));
        });
    }

    @Test
    public void webTrafficServiceReportsAWholeHourSinceItsLastCheck() throws Exception {
        // setupService runs onCreate first, so the service's own timing state exists before the
        // test overwrites lastTime.
        MyWebViewTrafficService service = Robolectric.setupService(MyWebViewTrafficService.class);
        List<String> reports = new ArrayList<>();
        // The static callback collects each report; it is reset to null right after the check
        // because a static field would outlive this test.
        MyWebViewTrafficService.callback = reports::add;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Round-tripping through formatNow and parse drops milliseconds, so lastTime lands exactly
        // 3,600,000 ms before a second-precision now: 10:15:30 gives 09:15:30.
        Date now = format.parse(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        ReflectionHelpers.setField(service, "lastTime", format.format(new Date(now.getTime() - 3600_000)));
        // Called directly instead of waiting on a timer, so exactly one check runs and one report
        // is expected.
        service.checkTrafficTime();
        MyWebViewTrafficService.callback = null;
        assertEquals(1, reports.size());
    }

    @Test
    public void downloadSpeedTestOnMobileDataAsksFirst() {
        // Mobile data with an APN name as extra info; on this network type the speed test must ask
        // before spending traffic.
        TestEnv.network(ConnectivityManager.TYPE_MOBILE, "cmnet");
        MyMonitoringTow page = Robolectric.setupActivity(MyMonitoringTow.class);
        page.findViewById(R.id.button4).performClick();
        // The warning text is matched in full, so any wording change in the dialog fails this
        // assertion.
        assertTrue(dialogTexts().contains("当前网络连接为数据流量，测试网络稳定速度，会消耗接近3M流量，请在WIFI下使用，土豪随意"));
        clickDialogButton();

        // textView6 shows the finished message once the run ends; waitFor fails after ten seconds
        // if it never appears.
        TestEnv.waitFor(() -> "测试完毕".equals(text(page, R.id.textView6)));
        // The label for mobile data, in contrast to WIFI on the Wi-Fi path.
        assertEquals("数据", text(page, R.id.textView1));
        assertTrue(text(page, R.id.textView2).matches("\\d+kb/s"));
        // textView3 is expected to be exactly the concatenation of textView4 and textView5.
        assertEquals(text(page, R.id.textView3), text(page, R.id.textView4) + text(page, R.id.textView5));
        assertNotNull(page.findViewById(R.id.vain).getAnimation());
        // The timer worker is awaited the same way as the reset worker in the Wi-Fi test.
        waitForThreadEnd("SpeedTestTimerThread");
    }

    @Test
    public void speedTestRefusesOfflineAndOffersHelp() {
        // No active network: TestEnv.network clears all networks and sets null as the active info.
        TestEnv.network(null, null);
        MyMonitoringTow page = Robolectric.setupActivity(MyMonitoringTow.class);
        // Sharing before any test has run is refused with a toast instead of opening the share
        // sheet.
        page.findViewById(R.id.button3).performClick();
        assertEquals("你还未测试网络速度", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.button1).performClick();
        assertTrue(dialogTexts().contains("你好：你的当前网络不可用,请打开你网络"));
        page.findViewById(R.id.button4).performClick();
        // Even offline, confirming the test dialog leaves the label at its not-connected text
        // instead of starting a run.
        clickDialogButton();
        assertEquals("未连接网络", text(page, R.id.textView1));

        page.findViewById(R.id.button2).performClick();
        // The help dialog is recognised by its title and one of its numbered tips.
        assertTrue(dialogTexts().containsAll(Arrays.asList("详情帮助", "3.可将本应用设置为白名单，将不会被误清。")));
    }

    @Test
    public void floatWindowFollowsTheSwitchAndShowsTheRate() {
        // Starting counters total 15,000 bytes overall and 4,000 over mobile; the window's first
        // update shows 0 B/S because none of them has moved yet.
        ShadowTrafficStats.setTotalRxBytes(10000);
        ShadowTrafficStats.setTotalTxBytes(5000);
        ShadowTrafficStats.setMobileRxBytes(3000);
        ShadowTrafficStats.setMobileTxBytes(1000);
        MyMonitoringTow page = Robolectric.setupActivity(MyMonitoringTow.class);
        // The switch saves its state and asks for TrafficMonitorService, which Robolectric only
        // records; the service is built by hand below from that intent.
        page.findViewById(R.id.switchButton).performClick();
        assertTrue(new PersonalPreferences(app).isSwitchOn());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrafficMonitorService.class.getName(), started.getComponent().getClassName());

        // Only onCreate runs; by then the service has added its window, which is the last view the
        // shadow window manager holds.
        ServiceController<TrafficMonitorService> service = Robolectric.buildService(TrafficMonitorService.class, started).create();
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        View window = windows.getViews().get(windows.getViews().size() - 1);
        // Idling runs the first update so the rate label holds a value before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 B/S", text(window, R.id.tv_message));
        // On Wi-Fi the network icon is built from the wifi drawable.
        assertEquals(R.drawable.wifi, shadowOf(window.findViewById(R.id.i_liuliang).getBackground()).getCreatedFromResId());
        // the window takes the finger's down, so the drag's moves come to it too
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0)));

        // 2000 bytes in a second, 1000 of them over mobile data: counted once
        ShadowTrafficStats.setTotalRxBytes(12000);
        // Total rx goes from 10,000 to 12,000 and mobile rx from 3,000 to 4,000; 2.00 kB/S shows
        // the mobile 1,000 is taken as part of the 2,000, not added to it.
        ShadowTrafficStats.setMobileRxBytes(4000);
        // Switching to mobile data within the same second also turns the icon into the gprs
        // drawable.
        TestEnv.network(ConnectivityManager.TYPE_MOBILE, "cmnet");
        // One second of looper time runs the window's next periodic update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2.00 kB/S", text(window, R.id.tv_message));
        assertEquals(R.drawable.gprs, shadowOf(window.findViewById(R.id.i_liuliang).getBackground()).getCreatedFromResId());
        // mobile data that names no APN is still mobile data
        TestEnv.network(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No counter moved during this second, so the rate falls back to 0 B/S.
        assertEquals("0 B/S", text(window, R.id.tv_message));
        TestEnv.network(null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no network the label shows the no-net text instead of a rate.
        assertEquals("!NONET ", text(window, R.id.tv_message));

        // Turning the switch off saves false and asks for the service to stop.
        page.findViewById(R.id.switchButton).performClick();
        assertFalse(new PersonalPreferences(app).isSwitchOn());
        assertEquals(TrafficMonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // destroy runs the service's teardown, which is what removes the window; the recorded stop
        // request alone does not.
        service.destroy();
        assertFalse(windows.getViews().contains(window));
    }

    /** 流量预警 on the traffic hub opens the browser. */
    private ActivityController<MyWebTrafficMonitoring> openBrowser() {
        MyTrafficActivity hub = Robolectric.setupActivity(MyTrafficActivity.class);
        // The hub's middle button leads to the browser.
        hub.findViewById(R.id.btn_middlec).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(MyWebTrafficMonitoring.class.getName(), next.getComponent().getClassName());
        // Built from the hub's own intent so any extras it sets reach the browser.
        ActivityController<MyWebTrafficMonitoring> browser = Robolectric.buildActivity(MyWebTrafficMonitoring.class, next).setup();
        GridView sites = browser.get().findViewById(R.id.netway_gray);
        // The site grid gets its adapter only once the browser index has loaded from the server.
        TestEnv.waitFor(() -> sites.getAdapter() != null);
        return browser;
    }

    private static String siteName(View grid, int position) {
        // Items of these grids are MyBrowserBead records; the cast fails for any other adapter
        // item.
        return ((MyBrowserBead) ((GridView) grid).getAdapter().getItem(position)).getName();
    }

    @Test
    public void browserShowsTheSitesMarqueeAndSavedTrafficAndSearches() {
        // Logged in, the site list comes from the server; the saved-traffic figure of 5,000,000
        // bytes is expected to show as 5.00 MB.
        TestEnv.logIn(app);
        new PersonalPreferences(app).setTrafficActivityTime(5000000);
        MyWebTrafficMonitoring page = openBrowser().get();
        GridView sites = page.findViewById(R.id.netway_gray);
        // The seeded member has one site, followed by the add tile.
        assertEquals(Arrays.asList("京东", "添加网站"), Arrays.asList(siteName(sites, 0), siteName(sites, 1)));
        // The add tile shows only its label.
        assertEquals(List.of("添加网站"), TestEnv.texts(sites.getAdapter().getView(1, null, sites)));
        // The third tile of the discount grid is the task entry opened further down.
        assertEquals("任务", siteName(page.findViewById(R.id.netway_discount), 2));
        assertEquals(2, ((GridView) page.findViewById(R.id.flow_satis)).getAdapter().getCount());
        // The marquee is expected to start with the first announcement line from the server.
        assertTrue(text(page, R.id.my_browser_gg).startsWith("小明领取了30M全国流量券"));
        assertEquals("5.00 MB", text(page, R.id.flow_saved));
        sites.performItemClick(null, 0, 0);
        // A site tile opens the page viewer with the site's address as the url extra.
        assertEquals("http://m.jd.com", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        GridView up = page.findViewById(R.id.netway_discount);
        up.performItemClick(null, 2, 2);
        TestEnv.follow(page, MyTask.class);

        EditText search = page.findViewById(R.id.homepage_input_url);
        page.findViewById(R.id.layout_search_url).performClick();
        // Searching with an empty field only toasts and starts nothing.
        assertEquals("你还未输入内容", ShadowToast.getTextOfLatestToast());
        search.setText("流量");
        page.findViewById(R.id.layout_search_url).performClick();
        // Text that is not an address becomes a search query, UTF-8 percent-encoded: two Chinese
        // characters become six %XX bytes.
        assertEquals("http://www.baidu.com/s?wd=%E6%B5%81%E9%87%8F", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        search.setText("m.jd.com");
        page.findViewById(R.id.layout_search_url).performClick();
        // Text with a dot is taken as an address and passed on exactly as typed, with no scheme
        // added.
        assertEquals("m.jd.com", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void longPressThenTouchingATileDeletesTheSite() {
        String token = TestEnv.server().sessionToken(TestEnv.MEMBER);
        // Two extra sites are posted straight to the server, so the grid should hold four tiles:
        // the seeded site, a, b and the add tile.
        TestEnv.get("browser/postSite?name=a&url=http://a.example&token=" + token);
        TestEnv.get("browser/postSite?name=b&url=http://b.example&token=" + token);
        TestEnv.logIn(app);
        MyWebTrafficMonitoring page = openBrowser().get();
        GridView sites = page.findViewById(R.id.netway_gray);
        // Child count is awaited instead of adapter count because the touch below needs laid-out
        // children to measure.
        TestEnv.waitFor(() -> sites.getChildCount() == 4);

        // The long press puts the grid into its delete mode; the touch that follows chooses the
        // tile to delete.
        sites.getOnItemLongClickListener().onItemLongClick(sites, sites.getChildAt(2), 2, 2);
        // 2.5 tile widths from the left is the middle of the third column, so a touch at y = 5
        // lands on the tile at position 2 in the first row.
        float x = sites.getChildAt(0).getWidth() * 2.5f;
        long t = SystemClock.uptimeMillis();
        sites.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        sites.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        assertTrue(dialogTexts().contains("你确定要删除这个网址记录"));
        clickDialogButton();
        TestEnv.waitForToast("删除记录成功");
        // After the delete the server's middle list holds two sites instead of three.
        assertEquals(2, TestEnv.get("browser/index?token=" + token).getAsJsonObject("body").getAsJsonArray("middle").size());

        // The second round long-presses position 0 but touches the same spot, and confirming ends
        // in the not-found toast instead of a deletion.
        sites.getOnItemLongClickListener().onItemLongClick(sites, sites.getChildAt(0), 0, 0);
        sites.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        sites.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        clickDialogButton();
        TestEnv.waitForToast("网址不存在");
    }

    @Test
    public void browsingShowsTrafficSavesItAndGivesTheDailyReward() {
        TestEnv.logIn(app);
        // Reward bookkeeping is preset in the config preferences so this visit qualifies for the
        // reward dialog.
        app.getSharedPreferences("config", 0).edit().putBoolean("isFirstReward", false).putString("rewardDate", now("yyyy-MM-dd"))
                .putInt("rewardTime", 2).putBoolean("haveNext", true).commit();
        // Mobile counters read 1,000,000 when the page opens and 3,000,000 afterwards; the page
        // shows the 2,000,000-byte difference as 2.00 MB.
        ShadowTrafficStats.setMobileRxBytes(1000000);
        ShadowTrafficStats.setMobileTxBytes(0);
        ActivityController<MyWebViewTrafficUrl> browse = Robolectric.buildActivity(MyWebViewTrafficUrl.class,
                new Intent(app, MyWebViewTrafficUrl.class).putExtra("url", "www.baidu.com")).setup();
        MyWebViewTrafficUrl page = browse.get();
        ShadowTrafficStats.setMobileRxBytes(3000000);
        TestEnv.waitFor(() -> "2.00 MB".equals(text(page, R.id.title_view_network_total)));

        // The reward dialog arrives only after a server call, so it is awaited before its texts
        // are read.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogTexts().contains("恭喜您通过【流量汇送流量】活动获得：10流量币"));
        // The 10-coin reward is credited to the second balance the server reports for the member,
        // which is expected to end at 310.
        assertEquals(310, TestEnv.server().balances(TestEnv.MEMBER)[1]);

        page.findViewById(R.id.title_view_share).performClick();
        assertEquals("您的好友正通过流量加油站为您分享精彩内容，赶紧来围观！流量加油站是一款充流量享优惠，更能获取免费流量的APP！",
                OnekeyShare.lastShown.getShareParams().getText());
        // The bookmark button hands the current address, with its scheme added, to the add-site
        // page.
        page.findViewById(R.id.show_share_discoverActivity_share_btn_send).performClick();
        MyAddWebUrl bookmark = TestEnv.follow(page, MyAddWebUrl.class);
        assertEquals("http://www.baidu.com", text(bookmark, R.id.cs_my_add_web_url_url_input));

        // Tearing the page down stores its 2,000,000 bytes as the saved traffic.
        browse.pause().stop().destroy();
        assertEquals(2000000, new PersonalPreferences(app).getTrafficActivityTime());
        // A freshly opened browser reads that saved figure back.
        assertEquals("2.00 MB", text(openBrowser().get(), R.id.flow_saved));
    }

    @Test
    public void addedWebsiteShowsInTheBrowser() {
        TestEnv.logIn(app);
        ActivityController<MyWebTrafficMonitoring> browser = openBrowser();
        GridView sites = browser.get().findViewById(R.id.netway_gray);
        // Position 1 is the add tile, right after the seeded site.
        sites.performItemClick(null, 1, 1);
        MyAddWebUrl add = TestEnv.follow(browser.get(), MyAddWebUrl.class);
        ((EditText) add.findViewById(R.id.cs_my_add_web_url_title_input)).setText("新浪");
        ((EditText) add.findViewById(R.id.cs_my_add_web_url_url_input)).setText("http://sina.cn");
        add.findViewById(R.id.more_button).performClick();
        // Saving posts to the server, and the page is expected to finish once that succeeds.
        TestEnv.waitFor(add::isFinishing);

        // Pausing and resuming makes the browser reload its sites, now three: the seeded site, the
        // new one and the add tile.
        browser.pause().resume();
        TestEnv.waitFor(() -> sites.getAdapter().getCount() == 3);
        assertEquals("新浪", siteName(sites, 1));
    }

    @Test
    public void memberOnlyActionsAskForALogin() {
        // No login here, so each member-only action stops early with a notice.
        MyMonitoringTow page = Robolectric.setupActivity(MyMonitoringTow.class);
        page.findViewById(R.id.check_message).performClick();
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        // Opening the page viewer without a member only warns with a toast; no url extra is needed
        // for that.
        Robolectric.buildActivity(MyWebViewTrafficUrl.class).setup();
        assertEquals("登录用户可以免费获取流量币哦！", ShadowToast.getTextOfLatestToast());
        Robolectric.setupActivity(MyAddWebUrl.class).findViewById(R.id.more_button).performClick();
        assertTrue(dialogTexts().contains("您还没有登录，请先登录"));
    }

    @Test
    public void addWebsiteChecksNameUrlAndDuplicates() {
        TestEnv.logIn(app);
        MyWebTrafficMonitoring browser = openBrowser().get();
        browser.findViewById(R.id.my_add).performClick();
        MyAddWebUrl add = TestEnv.follow(browser, MyAddWebUrl.class);
        EditText name = add.findViewById(R.id.cs_my_add_web_url_title_input);
        EditText url = add.findViewById(R.id.cs_my_add_web_url_url_input);
        // Checks run in order: empty name, empty address, then an address the member already has,
        // here the seeded site.
        add.findViewById(R.id.more_button).performClick();
        assertEquals("网址名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("京东");
        add.findViewById(R.id.more_button).performClick();
        assertEquals("网址不能为空", ShadowToast.getTextOfLatestToast());
        url.setText("http://m.jd.com");
        add.findViewById(R.id.more_button).performClick();
        assertEquals("你已经添加过网址", ShadowToast.getTextOfLatestToast());
    }
}
