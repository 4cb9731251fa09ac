/*
 * Robolectric tests cover the app's web-view pages, the game-centre lists and banner, APK
 * downloads, game payments started from page scripts and the share SDK's entry activity, all
 * against the seeded server that setUp resets before each test. Pages are opened with a url extra,
 * and the X5 view's underlying Android WebView is read through its shadow, whose last loaded URL
 * shows both navigations and javascript: callbacks. Page scripts are imitated by calling the
 * loadingJs bridge reflectively, dialogs are driven by their visible text, and server requests are
 * checked through the app's log lines. Started activities and services are only recorded, so each
 * test builds the next page or service from the recorded intent.
 */
package cn.zendenia.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.zendenia.traffic.activities.MyAllGame;
import cn.zendenia.traffic.activities.MyGameHome;
import cn.zendenia.traffic.activities.MyGameSearch;
import cn.zendenia.traffic.activities.MyGameWebView;
import cn.zendenia.traffic.activities.MyGiftBagDetails;
import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.activities.MyMainActivity;
import cn.zendenia.traffic.activities.MyRecentlyGame;
import cn.zendenia.traffic.activities.MyRegistHome;
import cn.zendenia.traffic.activities.MySetUpThe;
import cn.zendenia.traffic.activities.MyWebViewImageViewUpload;
import cn.zendenia.traffic.activities.MyWebViewMovie;
import cn.zendenia.traffic.activities.MyWebViewUrl;
import cn.zendenia.traffic.adapter.Adapter_GameGv3;
import cn.zendenia.traffic.adapter.Adapter_GameGv4;
import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.bin.MyGameHomeBead;
import cn.zendenia.traffic.myview.WebViewUpload;
import cn.zendenia.traffic.service.DolAppService;
import cn.zendenia.traffic.service.DownloadService;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.MyGameViewPager;
import cn.zendenia.traffic.wxapi.WXEntryActivity;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WebAndGamesTest {
    /**
     * MIME type the install intent is expected to carry; installed() asserts it for every
     * download.
     */
    private static final String APK = "application/vnd.android.package-archive";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from the seeded server data and its own empty storage, which the banner
        // cache test writes into.
        TestEnv.freshServer();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls, String url) {
        // Every web page reads its address from the url extra; passing null still yields null from
        // getStringExtra, which the no-link test relies on.
        return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("url", url)).setup();
    }

    /** The X5 web view the page put in this container. */
    private static android.webkit.WebView web(Activity page, int container) {
        // Assumes the page put its X5 view as the container's first child; getView returns the
        // platform WebView whose shadow records loads.
        return ((WebView) ((ViewGroup) page.findViewById(container)).getChildAt(0)).getView();
    }

    private static String lastUrl(android.webkit.WebView web) {
        // The shadow records every loadUrl, including the javascript: URLs the app uses to answer
        // the page, so callbacks are read here too.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Calls the page's loadingJs bridge as the page's script would. */
    private static void js(android.webkit.WebView web, String method, String... args) throws Exception {
        // The bridge object is the one the page registered under the name its scripts use.
        Object bridge = shadowOf(web).getJavascriptInterface("loadingJs");
        // Every public method with that name is invoked with the given strings; each must take
        // exactly that many String parameters, otherwise Method.invoke throws
        // IllegalArgumentException.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // The bridge class may be non-public, such as an inner or anonymous class, and
                // then even its public methods need setAccessible before invoke.
                m.setAccessible(true);
                // The cast spreads args as the argument list, so a call with no strings invokes a
                // no-argument method.
                m.invoke(bridge, (Object[]) args);
            }
        }
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Taking the intent off the recorded queue means the next call sees the following start,
        // not this one again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static int rows(ListView list) {
        // ListView wraps its adapter when it has headers or footers, so they are subtracted to
        // count data rows; 5 games with one header and one footer give 7 - 1 - 1 = 5.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void clickRow(ListView list, int position) {
        // Rows are inflated fresh and the click goes to the row's own layout view, not to the
        // list's item click.
        list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.ll_list_layout).performClick();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the views showing this text; with null text, types into the edit fields instead. */
    private static void click(View root, String text, String typed) {
        // An EditText is also a TextView, so the typing case is tested first; with a non-null
        // text, an EditText whose text matches is clicked like any label.
        if (root instanceof EditText && text == null) {
            ((EditText) root).setText(typed);
        } else if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The walk continues through all children, so every matching view in the tree is
                // clicked, not just the first.
                click(((ViewGroup) root).getChildAt(i), text, typed);
            }
        }
    }

    private static boolean logged(String... parts) {
        // A log line on tag isLog matches when it contains every part, in any order; with no
        // parts, any line under that tag matches.
        return ShadowLog.getLogsForTag("isLog").stream().anyMatch(l -> {
            for (String p : parts) {
                if (!l.msg.contains(p)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The last downloaded file handed to the installer. */
    private File installed() {
        // The download finishes after the service call returns, so the test waits for the install
        // activity, peeking so the wait does not take it off the queue.
        TestEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(APK, install.getType());
        // The install data is expected to be a file URI whose path is the downloaded APK.
        return new File(install.getData().getPath());
    }

    private static String payJson(String sn, int type) {
        // Builds the order JSON the page passes to the payment bridge; type picks the branch, 4 in
        // the G-coin payment test and 2 in the unpaid test.
        return "{\"order\":\"" + sn + "\",\"product\":\"天天爱消除 钻石礼包\",\"momey\":6.0,\"gbs\":600,\"type\":" + type + "}";
    }

    @Test
    public void activityPageAppendsTheMemberAndRunsItsBridge() throws Exception {
        ActivityController<MyWebViewUrl> c = open(MyWebViewUrl.class, "http://app.example/act/1.html");
        MyWebViewUrl page = c.get();
        android.webkit.WebView web = web(page, R.id.webView1);
        // Before login the page address gets the version and fixed source and test parameters
        // appended, but no token.
        assertTrue(lastUrl(web).startsWith("http://app.example/act/1.html?version="));
        assertTrue(lastUrl(web).endsWith("&source=android&test=test") && !lastUrl(web).contains("&token="));
        js(web, "getJsToast", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        js(web, "getJsDialog", "活动说明");
        assertTrue(TestEnv.texts(dialog()).contains("活动说明"));
        js(web, "getJsShar", "{\"body\":{\"title\":\"T\",\"content\":\"C\",\"link\":\"http://app.example/s\"}}");
        assertEquals("http://app.example/s", OnekeyShare.lastShown.getShareParams().getUrl());
        js(web, "getJsRegistered");
        // The registration page and, further down, the login page both receive 3 in their extra
        // when opened from this bridge.
        assertEquals(3, next(page, MyRegistHome.class).getIntExtra("MyRegistHome", 0));
        js(web, "getJsMyGiftBagDetails");
        next(page, MyGiftBagDetails.class);
        js(web, "getJsLogin");
        assertEquals(3, next(page, MyLog.class).getIntExtra("urlpage", 0));
        TestEnv.logIn(app);
        // Restarting after login reloads the page with the member's token and mobile number added.
        c.pause().stop().restart();
        assertTrue(lastUrl(web).contains("&token=") && lastUrl(web).contains("&mobile=" + TestEnv.MEMBER));
        js(web, "getJsHoem");
        next(page, MyMainActivity.class);
        // Going home also finishes the web page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void imageUploadGoesToTheServerAndBackToThePage() throws Exception {
        TestEnv.logIn(app);
        MyWebViewUrl page = open(MyWebViewUrl.class, "http://app.example/act/2.html").get();
        android.webkit.WebView web = web(page, R.id.webView1);
        // The bridge opens the upload page for a result, passing the page's id 7 as a string
        // extra.
        js(web, "getImageviewUpload", "7");
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("7", opened.getStringExtra("id"));
        MyWebViewImageViewUpload upload = Robolectric.buildActivity(MyWebViewImageViewUpload.class, opened).setup().get();
        upload.findViewById(R.id.login_activity_button_confirm).performClick();
        assertEquals("你还未选择图片", ShadowToast.getTextOfLatestToast());
        GridView grid = upload.findViewById(R.id.gridView1);
        // The first grid item starts a content picker for a result.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 4x4 PNG is written so the upload page has a decodable image to pick.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After the pick the grid holds two items.
        assertEquals(2, grid.getAdapter().getCount());
        upload.findViewById(R.id.login_activity_button_confirm).performClick();
        TestEnv.waitFor(upload::isFinishing);
        // The result is passed back by hand because the two activities were built separately and
        // Robolectric does not route results between them.
        shadowOf(page).receiveResult(opened, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        // The page is answered with javaImagePath and a JSON holding one file; the URL itself is
        // the assertion message so a mismatch shows it.
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:javaImagePath(") && lastUrl(web).contains("\"files\":1"));
    }

    @Test
    public void activityPageWithoutALinkOpensNoPage() {
        MyWebViewUrl page = open(MyWebViewUrl.class, null).get();
        // Without a url the page adds no web view to its container at all.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.webView1)).getChildCount());
    }

    @Test
    public void videoPageGoesFullScreenAndBack() {
        MyWebViewMovie movie = Robolectric.buildActivity(MyWebViewMovie.class).setup().get();
        android.webkit.WebView web = movie.findViewById(R.id.webview_movie);
        // Built without an intent, the page loads its built-in start address.
        assertEquals("http://m.iqiyi.com/", lastUrl(web));
        boolean[] hidden = {false};
        // The callback only flips a flag, so the test can see when the page hides the full-screen
        // view.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(movie), () -> hidden[0] = true);
        assertEquals(View.GONE, web.getVisibility());
        assertTrue((movie.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Back while full screen only leaves full screen: the callback runs, the web view returns
        // and the activity stays open.
        movie.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(movie.isFinishing());
    }

    @Test
    public void gameCentreOpensMyAndRecommendedGames() {
        TestEnv.logIn(app);
        MyGameHome home = Robolectric.buildActivity(MyGameHome.class).setup().get();
        ListView mine = home.findViewById(R.id.searchListView);
        ListView recommended = home.findViewById(R.id.recentlyGamesListView);
        // Both lists load from the server; the member's games and the recommended ones are awaited
        // together.
        TestEnv.waitFor(() -> rows(mine) == 3 && rows(recommended) == 5);
        clickRow(mine, 0);
        assertEquals("http://app.example/game/1.html", next(home, MyGameWebView.class).getStringExtra("url"));
        clickRow(recommended, 4);
        // Row 0 of the member's list opens a game page while row 4 of the recommended list opens a
        // play page, so the two lists lead to different URL forms.
        assertEquals("http://app.example/game/5/play.html", next(home, MyGameWebView.class).getStringExtra("url"));
        home.findViewById(R.id.gameHomeWallow).performClick();
        // Only the end of the path is checked for the wallow link.
        assertTrue(next(home, MyGameWebView.class).getStringExtra("url").endsWith("/game/wallow"));
        home.findViewById(R.id.gameHomeSearch).performClick();
        next(home, MyGameSearch.class);
        home.findViewById(R.id.recentlyGames).performClick();
        next(home, MyRecentlyGame.class);
    }

    @Test
    public void gameCentreWithoutLoginShowsOnlyRecommended() {
        MyGameHome home = Robolectric.buildActivity(MyGameHome.class).setup().get();
        ListView recommended = home.findViewById(R.id.recentlyGamesListView);
        TestEnv.waitFor(() -> rows(recommended) == 5);
        // Without a logged-in member, the member's list stays empty.
        assertEquals(0, rows(home.findViewById(R.id.searchListView)));
    }

    @Test
    public void allGamesBannerAndGridsOpenTheGamePage() throws Exception {
        MyAllGame all = Robolectric.buildActivity(MyAllGame.class).setup().get();
        ListView list = all.findViewById(R.id.xlistview);
        TestEnv.waitFor(() -> rows(list) == 5);
        // Loading more sends the page-2 request seen in the log, yet the row count stays at 5 as
        // asserted below.
        all.onLoadMore();
        TestEnv.waitFor(() -> logged("game/list", "page=2", "type=5"));
        assertEquals(5, rows(list));
        // The banner is built outside any layout; its pager view appears only after its data has
        // loaded.
        MyGameViewPager banner = new MyGameViewPager(all);
        TestEnv.waitFor(() -> banner.findViewById(R.id.viewPager) != null);
        // Auto-play is stopped so the current page cannot change during the tap.
        banner.stopPlay();
        ViewPager pager = banner.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(((ViewGroup) banner.findViewById(R.id.dotLayout)).getChildAt(0).getBackground() != null);
        // A down and up at the same point 1 ms apart is a tap, which opens the first game's detail
        // page.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("http://app.example/game/1/detail.html", next(all, MyGameWebView.class).getStringExtra("url"));
        // The adapters are fed the parsed list directly and build rows with no parent view.
        LinkedList<MyGameHomeBead> games = new ResponseParser(all).parseGameHomeList(TestEnv.get("game/list?type=5").toString());
        new Adapter_GameGv3(all, games).getView(1, null, null).findViewById(R.id.ll_list_layout).performClick();
        assertEquals("http://app.example/game/2.html", next(all, MyGameWebView.class).getStringExtra("url"));
        // Gv4's download button goes to the play page, while Gv3's row goes to the detail page.
        new Adapter_GameGv4(all, games).getView(1, null, null).findViewById(R.id.btn_list_download).performClick();
        assertEquals("http://app.example/game/2/play.html", next(all, MyGameWebView.class).getStringExtra("url"));
    }

    @Test
    public void gameBannerFromTheNetworkReplacesALongerCachedOne() {
        MyAllGame all = Robolectric.buildActivity(MyAllGame.class).setup().get();
        JsonObject cached = TestEnv.get("game/list");
        cached.getAsJsonArray("body").add(cached.getAsJsonArray("body").get(0));
        cached.getAsJsonArray("body").add(cached.getAsJsonArray("body").get(1));
        // The cached banner holds the server's 5 items plus copies of the first two, 7 in all,
        // written to the file the banner reads first.
        FileUtil.writeFile("gamebanner", cached.toString());
        MyGameViewPager banner = new MyGameViewPager(all);
        ViewPager pager = banner.findViewById(R.id.viewPager);
        // The stand-in holds its reply until the user is on the last cached page.
        synchronized (TestEnv.server()) {
            banner.stopPlay();
            all.addContentView(banner, new ViewGroup.LayoutParams(480, 200));
            // Item 6 is the last of the 7 cached pages, where the pager sits when the server's
            // reply arrives.
            pager.setCurrentItem(6, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup dots = banner.findViewById(R.id.dotLayout);
        // The 5-item reply is expected to replace the cache: 5 dots, a finished layout and the
        // pager back at item 0, since index 6 no longer exists.
        TestEnv.waitFor(() -> dots.getChildCount() == 5 && !pager.isLayoutRequested());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void searchFindsGamesAsTyped() {
        MyGameSearch search = Robolectric.buildActivity(MyGameSearch.class).setup().get();
        ListView list = search.findViewById(R.id.searchListView);
        ((EditText) search.findViewById(R.id.gameSearchEditText)).setText("斗地主");
        // Typing alone starts the search; the single match is awaited.
        TestEnv.waitFor(() -> rows(list) == 1);
        assertTrue(TestEnv.texts(list.getAdapter().getView(0, null, list)).contains("欢乐斗地主"));
    }

    @Test
    public void recentGamesLoadTheNextPage() {
        MyRecentlyGame recent = Robolectric.buildActivity(MyRecentlyGame.class).setup().get();
        ListView list = recent.findViewById(R.id.game_listview);
        TestEnv.waitFor(() -> rows(list) == 3);
        recent.onLoadMore();
        // The recent list asks for pages of 20, and the second page adds no rows.
        TestEnv.waitFor(() -> logged("game/list", "page=2", "length=20"));
        assertEquals(3, rows(list));
    }

    @Test
    public void gamePageDownloadsAnApkAndAsksToInstall() {
        TestEnv.logIn(app);
        android.webkit.WebView web = web(open(MyGameWebView.class, "http://app.example/game/1/play.html").get(), R.id.content);
        // Logged in, the game page address carries the token and ends with the test flag.
        assertTrue(lastUrl(web).contains("&token=") && lastUrl(web).endsWith("&test=test"));
        // The download listener gets an APK MIME type with an empty content disposition, and the
        // service it starts carries the file name from the URL's last segment.
        shadowOf(web).getDownloadListener().onDownloadStart("http://app.example/download/game1.apk", "ua", "", APK, 0);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("game1.apk", start.getStringExtra("name"));
        // startCommand runs the download the recorded intent asked for; installed() then waits for
        // the install request.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertTrue(installed().length() > 0);
    }

    @Test
    public void updateDownloadsTheNewVersionAndAsksToInstall() {
        MySetUpThe settings = Robolectric.buildActivity(MySetUpThe.class).setup().get();
        settings.findViewById(R.id.check_site_updata).performClick();
        // The update check answers asynchronously, so both the dialog and its confirm label are
        // awaited.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && TestEnv.texts(dialog()).contains("确认更新"));
        click(dialog(), "确认更新", null);
        Intent start = shadowOf(app).getNextStartedService();
        // The service receives the full APK address from the server's update reply.
        assertEquals("http://android.client.app.example/download/traffic-2.1.0.apk", start.getStringExtra("url"));
        ServiceController<DolAppService> service = Robolectric.buildService(DolAppService.class, start).create().startCommand(0, 1);
        assertTrue(installed().length() > 0);
        // After handing the APK to the installer, the update service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void pagePaysTheGameOrderItPassesWithGCoins() throws Exception {
        TestEnv.logIn(app);
        // A 600-coin order is created on the server for the member, and its order number is
        // returned.
        String sn = TestEnv.server().createGameOrder(TestEnv.MEMBER, "天天爱消除", "一区", 600);
        android.webkit.WebView web = web(open(MyWebViewUrl.class, "http://app.example/game/pay.html").get(), R.id.webView1);
        js(web, "getGameWixinPay", payJson(sn, 4));
        // Typing with null text fills every edit field of the dialog with the seeded pay password.
        click(dialog(), null, "123456");
        click(dialog(), "确定", null);
        TestEnv.waitFor(() -> lastUrl(web).startsWith("javascript:"));
        // The first balance the server reports drops by the order's 600, from 5000 to 4400.
        assertEquals(5000 - 600, TestEnv.server().balances(TestEnv.MEMBER)[0]);
        // The page is answered through clientPayCallback with the order number and state 1.
        assertEquals("javascript:clientPayCallback('ret{sn：" + sn + "，state:1}')", lastUrl(web));
    }

    @Test
    public void unpaidGamePaymentIsReportedToThePages() throws Exception {
        TestEnv.logIn(app);
        String sn = TestEnv.server().createGameOrder(TestEnv.MEMBER, "天天爱消除", "一区", 600);
        android.webkit.WebView web = web(open(MyGameWebView.class, "http://app.example/game/1/play.html").get(), R.id.content);
        js(web, "getGameWixinPay", payJson(sn, 2));
        // Type 2 ends without paying; the game page reports it with two arguments, '0' and the
        // order number.
        assertEquals("javascript:clientPayCallback('0','" + sn + "')", lastUrl(web));
        android.webkit.WebView plain = open(WebViewUpload.class, "http://app.example/act/3.html?id=3").get().findViewById(R.id.myweb);
        // This page keeps the query already in its address and appends the version after it with
        // &.
        assertTrue(lastUrl(plain).startsWith("http://app.example/act/3.html?id=3&version="));
        js(plain, "getGameWixinPay", payJson(sn, 2));
        // The same call on this page uses the single-string callback form, with state 0.
        assertEquals("javascript:clientPayCallback('ret{sn：" + sn + "，state:0}')", lastUrl(plain));
        // No coins are taken for the unpaid order.
        assertEquals(5000, TestEnv.server().balances(TestEnv.MEMBER)[0]);
    }

    @Test
    public void activityPageFileInputGetsThePickedFile() throws Exception {
        WebViewUpload page = open(WebViewUpload.class, "http://app.example/act/3.html?id=3").get();
        android.webkit.WebView web = page.findViewById(R.id.myweb);
        Uri[][] delivered = new Uri[1][];
        // The params return this intent from createIntent, so the page is expected to start
        // exactly it.
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> delivered[0] = uris,
                new android.webkit.WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[] {"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return chooser; }
                });
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        File picked = File.createTempFile("upload", ".png");
        // Delivering the result is expected to hand the picked file to the chooser callback as a
        // one-element array.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked), delivered[0][0]);
    }

    @Test
    public void weChatEntryShowsTheTextOfSharedMessages() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXAppExtendObject shared = new WXAppExtendObject();
        shared.extInfo = "好友邀请你领流量";
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = shared;
        // The request carries an app-extend object, and its extInfo text is what the entry
        // activity toasts.
        entry.onShowMessageFromWXReq(message);
        assertEquals("好友邀请你领流量", ShadowToast.getTextOfLatestToast());
    }
}
