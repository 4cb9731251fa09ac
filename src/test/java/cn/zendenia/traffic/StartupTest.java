/*
 * Robolectric tests for starting the app: the start page, the guide shown on a first start, the
 * tabbed main screen and the update prompt. The start page runs on a timer, so run() advances the
 * main looper in 50 ms steps while sleeping the same real time, letting the server's answers
 * arrive as the clock moves. startedBefore() stores a guest token and records a version check,
 * which turns a test into a later start. After building a screen, the tests check which screen was
 * started next, which fragment fills the content area and which dialogs are showing.
 */
package cn.zendenia.traffic;

import cn.zendenia.traffic.api.FileUtil;

import static cn.zendenia.traffic.TestEnv.follow;
import static cn.zendenia.traffic.TestEnv.texts;
import static cn.zendenia.traffic.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.zendenia.traffic.activities.MyExcessivePage;
import cn.zendenia.traffic.activities.MyGuidePage;
import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.activities.MyMainActivity;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.fragment.MyBuyTrafficHome;
import cn.zendenia.traffic.fragment.MyHomePage;
import cn.zendenia.traffic.fragment.MyI;
import cn.zendenia.traffic.fragment.MySearch;
import cn.zendenia.traffic.service.DolAppService;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.VersionChecker;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class StartupTest {
    /**
     * The application that the tests use for preferences, permissions and started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestEnv.freshServer();
        // FileUtil.intCache is static and outlives a single test, so it is cleared to keep values
        // cached by an earlier test from leaking into the next.
        FileUtil.intCache.clear();
    }

    /** Lets the start page run this long, its looper clock keeping pace with the server's real-time answers. */
    private static void run(long millis) throws InterruptedException {
        // Steps in 50 ms: for example, run(2500) makes 50 steps, advancing the looper by 2.5 s and
        // sleeping 2.5 s of real time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The state a first start leaves: the guest token and the version it saw. */
    private void startedBefore() {
        // Saves the token that the server's auto registration returns, as a first start would.
        new PersonalPreferences(app).setTimeToken(TestEnv.get("member/auto").getAsJsonObject("body").get("token").getAsString());
        // Records a version check, so the timing of the update prompt starts from this point.
        new VersionChecker(app).checkUpdate();
    }

    private static Dialog updatePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first dialog that is still showing and contains "确认更新", or null when no
            // such dialog is showing.
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("确认更新")) {
                return dialog;
            }
        }
        return null;
    }

    private static Object tabPage(MyMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    @Test
    public void firstStartRegistersTheDeviceAndShowsTheGuideThenTheMainScreen() throws Exception {
        // With the permission granted and a device id set, the start page can register the device
        // under that id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        MyExcessivePage start = Robolectric.buildActivity(MyExcessivePage.class).setup().get();
        // Nothing has been started at 2400 ms; after another 100 ms the start page moves on.
        run(2400);
        assertNull(shadowOf(start).peekNextStartedActivity());
        run(100);
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        PersonalPreferences settings = new PersonalPreferences(start);
        assertTrue(settings.hasValidToken());
        // Asking the server's auto registration again with the same owner id yields the token the
        // app saved, which shows that the app registered with the device id.
        assertEquals(TestEnv.get("member/auto?owner=860000000000001").getAsJsonObject("body").get("token").getAsString(),
                settings.getTimeToken());

        MyGuidePage guide = follow(start, MyGuidePage.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The go button is checked on the last of the three guide pages.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_home_guide_go).performClick();
        assertTrue(guide.isFinishing());
        MyMainActivity main = follow(guide, MyMainActivity.class);
        assertTrue(tabPage(main) instanceof MyHomePage);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("热门活动"));
    }

    @Test
    public void laterStartGoesStraightToTheMainScreenWhichOffersTheNewVersion() throws Exception {
        startedBefore();
        MyExcessivePage start = Robolectric.buildActivity(MyExcessivePage.class).setup().get();
        run(2500);
        assertTrue(start.isFinishing());
        MyMainActivity main = follow(start, MyMainActivity.class);
        assertTrue(tabPage(main) instanceof MyHomePage);

        // The prompt's first text is the new version title and its second is the release notes.
        List<String> prompt = texts(updatePrompt().getWindow().getDecorView());
        assertEquals("最新版本2.1.0", prompt.get(0));
        assertTrue(prompt.get(1).startsWith("1. 新增领券中心"));
        updatePrompt().findViewById(R.id.btn_pos).performClick();
        assertNull(updatePrompt());
        // Confirming the update closes the prompt and starts DolAppService.
        assertEquals(DolAppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void mainShellSwitchesTabsAndBackReturnsHome() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.title);
        main.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabPage(main) instanceof MyBuyTrafficHome);
        assertEquals("充值", title.getText().toString());
        main.findViewById(R.id.tab_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabPage(main) instanceof MySearch);
        assertEquals("活动", title.getText().toString());
        main.findViewById(R.id.tab_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabPage(main) instanceof MyI);
        assertEquals("我", title.getText().toString());

        // Back on a tab other than home is consumed (onKeyDown returns true) and returns to the
        // home tab.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabPage(main) instanceof MyHomePage);
        assertTrue(main.findViewById(R.id.tab_1).isSelected());
        // On the home tab the first back press only shows the toast, and the second finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHeaderButtonOpensLoginForAGuest() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.rechange).performClick();
        follow(main, MyLog.class);
    }

    @Test
    public void theUpdatePromptComesAgainOnlyAfterAWeekUnlessForced() throws Exception {
        startedBefore();
        MyExcessivePage start = Robolectric.buildActivity(MyExcessivePage.class).setup().get();
        run(2500);
        follow(start, MyMainActivity.class);
        updatePrompt().dismiss();
        // Within a week of the last prompt, a new main screen shows no prompt.
        Robolectric.buildActivity(MyMainActivity.class).setup();
        assertNull(updatePrompt());
        // Setting the force key to 1 makes the next main screen show the prompt again.
        new PersonalPreferences(app).setInt(ConfigKeys.versionForceKey, 1);
        Robolectric.buildActivity(MyMainActivity.class).setup();
        assertTrue(updatePrompt() != null);
    }
}
