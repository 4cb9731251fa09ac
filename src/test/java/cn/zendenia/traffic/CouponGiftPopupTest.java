/*
 * Drives the coupon centre, the member's coupons, gift packs and the main-screen popup through
 * real activities, checking screens, toasts, the clipboard and the server's balances. setUp keeps
 * the fresh server in a field so tests can read balances straight from it, and tests that need a
 * member log in themselves. find() locates an item by coupon name or gift-pack title, click() taps
 * it through a row built from the adapter, and pullUp() reads the app's request log to see which
 * page a load-more asked for. Claims are sometimes made directly with TestEnv.get and the app's
 * current token, to set up the server before a screen loads.
 */
package cn.zendenia.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.view.lib_view_listview.XListView;
import cn.zendenia.traffic.activities.Activity_yhqCenter;
import cn.zendenia.traffic.activities.Activity_yhqInfo;
import cn.zendenia.traffic.activities.MyGbi;
import cn.zendenia.traffic.activities.MyGiftBag;
import cn.zendenia.traffic.activities.MyGiftBagDetails;
import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.activities.MyMainActivity;
import cn.zendenia.traffic.activities.MyPreferentialDetails;
import cn.zendenia.traffic.activities.MyPreferentialJuan;
import cn.zendenia.traffic.activities.MyTrafficJuan;
import cn.zendenia.traffic.activities.MyWallet;
import cn.zendenia.traffic.activities.MyWebViewUrl;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.bin.MyMoonCakeBean;
import cn.zendenia.traffic.dialog.PromptDialog;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.view.PullToRefreshView;

import com.google.gson.JsonElement;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class CouponGiftPopupTest {
    /**
     * Replaced before every test; read directly for balances so the checks do not depend on any
     * screen.
     */
    private StandInServer server;
    private Context app;

    @Before
    public void setUp() {
        server = TestEnv.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The token the app holds now, so direct server calls act as whoever the app is logged in as,
     * for example to claim coupon 2 outside the UI.
     */
    private String token() {
        return new SessionPrefs(app).getToken();
    }

    /** The position of the coupon or gift pack with this name in a list. */
    private static int find(AbsListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof MyCouponBead && name.equals(((MyCouponBead) item).getName())) return i;
            if (item instanceof MyMoonCakeBean && name.equals(((MyMoonCakeBean) item).getTitle())) return i;
        }
        return -1;
    }

    /**
     * Builds a fresh row from the adapter with no convert view, so the item need not be laid out
     * on screen; the position also serves as the id.
     */
    private static void click(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Always targets the latest dialog, so two calls in a row reach a confirm dialog and then the
     * one it opens, as the gift-pack test relies on.
     */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Pulls a list's footer, lets its 1000 ms delay pass, and returns the page then asked of url (null if none). */
    private static String pullUp(PullToRefreshView.OnFooterRefreshListener screen, PullToRefreshView view, String url) {
        // Counts the log lines first so only requests made by this pull are looked at. Of those
        // whose message starts with url?, the last one wins and its page parameter is cut out: a
        // logged url?token=t&page=2&length=10 gives "2". A matching line without page= is returned
        // whole.
        int seen = ShadowLog.getLogsForTag("isLog").size();
        screen.onFooterRefresh(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return ShadowLog.getLogsForTag("isLog").stream().skip(seen).map(l -> l.msg).filter(m -> m.startsWith(url + "?"))
                .map(m -> m.replaceAll(".*[?&]page=(\\d+).*", "$1")).reduce((a, b) -> b).orElse(null);
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void couponCentreShowsHeaderAndListPullsToRefreshAndPagesToAnEmptyPage() {
        TestEnv.logIn(app);
        MyPreferentialJuan juan = Robolectric.buildActivity(MyPreferentialJuan.class).setup().get();
        // The invalid tab is empty before any coupon is used; from its button the centre loads 6
        // list entries and 3 grid items.
        juan.findViewById(R.id.p_invalid).performClick();
        TestEnv.waitFor(() -> juan.findViewById(R.id.layout_empty) != null && juan.findViewById(R.id.layout_empty).isShown());
        juan.findViewById(R.id.btn_myAllTraffic).performClick();
        Activity_yhqCenter centre = TestEnv.follow(juan, Activity_yhqCenter.class);
        XListView list = centre.findViewById(R.id.myListView_yhq_center);
        GridView grid = centre.findViewById(R.id.myGridView_yhq_center);
        TestEnv.waitFor(() -> list.getCount() == 6 && grid.getCount() == 3);
        assertTrue(TestEnv.texts(grid.getAdapter().getView(0, null, grid)).contains("京东10元优惠券"));

        // Coupon 2 is claimed directly on the server, so only a pull-down refresh can bring the
        // 5-yuan traffic coupon's rate to 0 on screen.
        TestEnv.get("user/receive?id=2&token=" + token());
        TestEnv.pullDown(list);
        TestEnv.waitFor(() -> ((MyCouponBead) list.getItemAtPosition(find(list, "流量兑换券5元"))).getRate() == 0);

        // The last position of the header-wrapped adapter is the footer. Its first child is the
        // load-more text, which stops being clickable after the next page is asked for, and the
        // count stays at 6.
        TextView more = (TextView) ((android.view.ViewGroup) ((HeaderViewListAdapter) list.getAdapter())
                .getView(list.getCount() - 1, null, list)).getChildAt(0);
        assertTrue(more.isClickable());
        more.performClick();
        TestEnv.waitFor(() -> !more.isClickable());
        assertEquals(6, list.getCount());
    }

    @Test
    public void claimACouponShowsItsCodeOnceAndCopiesIt() {
        TestEnv.logIn(app);
        Activity_yhqCenter centre = Robolectric.buildActivity(Activity_yhqCenter.class).setup().get();
        XListView list = centre.findViewById(R.id.myListView_yhq_center);
        TestEnv.waitFor(() -> list.getCount() == 6);
        int position = find(list, "流量兑换券5元");
        // Scrolls the row into view and lays it out, so the row clicked is the real on-screen
        // child at position minus the first visible position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(list.getHeight() > 0 && row != null && row.isShown());
        list.performItemClick(row, position, position);
        Activity_yhqInfo info = TestEnv.follow(centre, Activity_yhqInfo.class);
        TextView code = info.findViewById(R.id.tv_coupon_info_code);
        assertEquals("", code.getText().toString());

        // Before the claim the code is blank; after it, the code matches the newest entry of the
        // member's coupons on the server and the action button shows. A second claim hits the
        // limit toast, and copying puts the same code on the clipboard.
        info.findViewById(R.id.btn_coupon_info_receive).performClick();
        TestEnv.waitForToast("领取成功");
        String mine = TestEnv.get("user/coupon?type=1&page=1&length=10&token=" + token())
                .getAsJsonArray("body").get(0).getAsJsonObject().get("code").getAsString();
        assertEquals(mine, code.getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_coupon_info_action).getVisibility());

        info.findViewById(R.id.btn_coupon_info_receive).performClick();
        assertEquals("此类优惠券领取次数已达上限", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.tv_coupon_info_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mine, clipboard());
    }

    @Test
    public void claimsTheServerRefusesShowItsMessage() {
        // No one is logged in at first, so the claim stops at the login prompt; once logged in,
        // the server refuses this coupon as gone and no code is shown.
        Activity_yhqCenter centre = Robolectric.buildActivity(Activity_yhqCenter.class).setup().get();
        XListView list = centre.findViewById(R.id.myListView_yhq_center);
        TestEnv.waitFor(() -> list.getCount() == 6);
        click(list, find(list, "电影票立减20元"));
        Activity_yhqInfo info = TestEnv.follow(centre, Activity_yhqInfo.class);
        info.findViewById(R.id.btn_coupon_info_receive).performClick();
        TestEnv.waitForToast("您还未登录，请先登录");

        TestEnv.logIn(app);
        info.findViewById(R.id.btn_coupon_info_receive).performClick();
        TestEnv.waitForToast("优惠券已领完");
        assertEquals("", ((TextView) info.findViewById(R.id.tv_coupon_info_code)).getText().toString());
    }

    @Test
    public void myCouponsOpenTheirLinkCopyTheCodeAndRedeemIntoTheUsedList() {
        TestEnv.logIn(app);
        // Claiming coupon 2 first gives two valid coupons.
        TestEnv.get("user/receive?id=2&token=" + token());
        MyPreferentialJuan juan = Robolectric.buildActivity(MyPreferentialJuan.class).setup().get();
        TestEnv.waitFor(() -> juan.findViewById(R.id.listView_allTraffic) != null
                && ((GridView) juan.findViewById(R.id.listView_allTraffic)).getCount() == 2);
        GridView valid = juan.findViewById(R.id.listView_allTraffic);

        // The JD coupon's code starts with JD and copies to the clipboard, and its use button
        // opens MyWebViewUrl with the coupon's link.
        click(valid, find(valid, "京东10元优惠券"));
        MyPreferentialDetails jd = TestEnv.follow(juan, MyPreferentialDetails.class);
        String code = ((TextView) jd.findViewById(R.id.f_code)).getText().toString();
        assertTrue(code.startsWith("JD"));
        jd.findViewById(R.id.copy).performClick();
        assertEquals(code, clipboard());
        assertEquals("去使用", ((TextView) jd.findViewById(R.id.h_btn)).getText().toString());
        jd.findViewById(R.id.h_btn).performClick();
        Intent web = shadowOf(jd).getNextStartedActivity();
        assertEquals(MyWebViewUrl.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/coupon/jd.html", web.getStringExtra("url"));

        // The traffic coupon's button redeems it after the confirm dialog; the used tab then
        // builds a new GridView holding just that coupon.
        click(valid, find(valid, "流量兑换券5元"));
        MyPreferentialDetails flow = TestEnv.follow(juan, MyPreferentialDetails.class);
        assertEquals("立即兑换", ((TextView) flow.findViewById(R.id.h_btn)).getText().toString());
        flow.findViewById(R.id.h_btn).performClick();
        clickDialog(R.id.btn_pos);
        TestEnv.waitForToast("兑换成功");

        juan.findViewById(R.id.p_invalid).performClick();
        TestEnv.waitFor(() -> {
            GridView used = juan.findViewById(R.id.listView_allTraffic);
            return used != valid && used.getCount() == 1 && find(used, "流量兑换券5元") == 0;
        });
    }

    @Test
    public void myCouponsPullAgainAfterAnExpiredSession() {
        TestEnv.logIn(app);
        MyPreferentialJuan juan = Robolectric.buildActivity(MyPreferentialJuan.class).setup().get();
        TestEnv.waitFor(() -> juan.findViewById(R.id.listView_allTraffic) != null
                && ((GridView) juan.findViewById(R.id.listView_allTraffic)).getCount() == 1);
        // With an unknown token the pull-down gets the stale-login toast, and the one-second idle
        // lets the refresh's delayed load run. After logging in again and claiming coupon 2, a
        // second pull shows both coupons.
        new SessionPrefs(app).saveToken("expired");
        TestEnv.pullDown(juan.findViewById(R.id.pullToRefreshView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestEnv.waitForToast("登录状态过时,请重新登录");

        TestEnv.logIn(app);
        TestEnv.get("user/receive?id=2&token=" + token());
        TestEnv.pullDown(juan.findViewById(R.id.pullToRefreshView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestEnv.waitFor(() -> ((GridView) juan.findViewById(R.id.listView_allTraffic)).getCount() == 2);
    }

    @Test
    public void giftPacksExchangeOrOpenLeaveTheUnclaimedListAndShowAsClaimed() {
        TestEnv.logIn(app);
        // The balance is read before the wallet opens, so the check below is relative: opening the
        // second pack adds 200, shown as 2.0 G币.
        long coins = server.balances(TestEnv.MEMBER)[0];
        MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
        wallet.findViewById(R.id.wallet_gift_bag_function).performClick();
        MyGiftBagDetails page = TestEnv.follow(wallet, MyGiftBagDetails.class);
        TestEnv.waitFor(() -> page.findViewById(R.id.my_listview) != null
                && ((ListView) page.findViewById(R.id.my_listview)).getCount() == 2);
        ListView unclaimed = page.findViewById(R.id.my_listview);

        // The moon-cake pack is exchanged through two dialogs, the confirm and then the result,
        // and leaves the unclaimed list.
        unclaimed.getAdapter().getView(find(unclaimed, "中秋月饼礼包"), null, unclaimed).findViewById(R.id.mymoonlist22).performClick();
        clickDialog(R.id.btn_pos);
        clickDialog(R.id.dialog_determine);
        TestEnv.waitForToast("已换成流量券");
        assertEquals(1, unclaimed.getCount());

        View row = unclaimed.getAdapter().getView(0, null, unclaimed);
        row.findViewById(R.id.mymoonlist222).performClick();
        clickDialog(R.id.btn_pos);
        clickDialog(R.id.dialog_determine);
        TestEnv.waitForToast("恭喜获得2.0 G币");
        assertEquals(0, unclaimed.getCount());
        assertEquals(coins + 200, server.balances(TestEnv.MEMBER)[0]);

        // The row built before the list emptied still opens its pack's link.
        row.findViewById(R.id.mymoonlist221).performClick();
        assertEquals("http://app.example/gift/national.html", shadowOf(page).getNextStartedActivity().getStringExtra("url"));

        // A new page shows nothing unclaimed, while the claimed tab lists 3 packs.
        MyGiftBagDetails again = Robolectric.buildActivity(MyGiftBagDetails.class).setup().get();
        TestEnv.waitFor(() -> again.findViewById(R.id.my_listview) != null);
        assertEquals(0, ((ListView) again.findViewById(R.id.my_listview)).getCount());

        page.findViewById(R.id.collected_btn).performClick();
        TestEnv.waitFor(() -> page.findViewById(R.id.listview_moon_cake) != null
                && ((ListView) page.findViewById(R.id.listview_moon_cake)).getCount() == 3);
    }

    @Test
    public void giftPackListChecksATappedPack() {
        TestEnv.logIn(app);
        MyGiftBag bag = Robolectric.buildActivity(MyGiftBag.class).setup().get();
        ListView list = bag.findViewById(R.id.gift_refresh_root);
        TestEnv.waitFor(() -> list.getCount() == 2);
        assertTrue(TestEnv.texts(list.getAdapter().getView(1, null, list)).contains("新人礼包"));
        // Tapping row 1 sets its entry in MyGiftBag's static checkStates to true.
        click(list, 1);
        assertTrue(MyGiftBag.checkStates.get(1));
    }

    @Test
    public void claimedGiftPacksAskForTheSamePageAgainAfterALoadMoreFailsOffline() {
        TestEnv.logIn(app);
        MyGiftBagDetails page = Robolectric.buildActivity(MyGiftBagDetails.class).setup().get();
        page.findViewById(R.id.collected_btn).performClick();
        TestEnv.waitFor(() -> page.findViewById(R.id.listview_moon_cake) != null
                && ((ListView) page.findViewById(R.id.listview_moon_cake)).getCount() > 0);
        PullToRefreshView.OnFooterRefreshListener claimed = (PullToRefreshView.OnFooterRefreshListener)
                page.getSupportFragmentManager().findFragmentById(R.id.moon_cake_details_fragment_container);
        PullToRefreshView view = page.findViewById(R.id.rfrsh_my_moon);
        // Offline, the load-more makes no request, so pullUp returns null; back on Wi-Fi the next
        // pull asks for page 2, so the failed attempt did not use up a page.
        TestEnv.network(null, null);
        assertNull(pullUp(claimed, view, ApiUrls.giftListsUrl));
        TestEnv.network(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("2", pullUp(claimed, view, ApiUrls.giftListsUrl));
    }

    @Test
    public void unusedTrafficTicketsAskForTheSamePageAgainAfterALoadMoreFailsOffline() {
        TestEnv.logIn(app);
        MyTrafficJuan page = Robolectric.buildActivity(MyTrafficJuan.class).setup().get();
        GridView unused = page.findViewById(R.id.my_has_traffic_grid_view);
        TestEnv.waitFor(() -> unused.getCount() > 0);
        PullToRefreshView.OnFooterRefreshListener tickets = (PullToRefreshView.OnFooterRefreshListener)
                page.getSupportFragmentManager().findFragmentById(R.id.fragment);
        PullToRefreshView view = page.findViewById(R.id.my_gift_not_read_refresh_view);
        TestEnv.network(null, null);
        // The same check on the unused traffic tickets' fragment and ticket URL.
        assertNull(pullUp(tickets, view, ApiUrls.ticketUrl));
        TestEnv.network(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("2", pullUp(tickets, view, ApiUrls.ticketUrl));
    }

    /**
     * The first PromptDialog in Robolectric's shown-dialog list, which also keeps dismissed
     * dialogs, so callers check isShowing themselves; null when none was shown.
     */
    private static PromptDialog shownPopup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PromptDialog) return (PromptDialog) d;
        return null;
    }

    private void storePopup() {
        JsonElement popup = TestEnv.get("activity/popup");
        // Stores the server's popup through the app's own parser, as the app would; a parse error
        // fails the test.
        try {
            new PersonalPreferences(app).setPopup(new ResponseParser(app).parseActivityPopup(popup.toString()));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void popupOnTheMainScreenGrantsItsGiftOnceAndOpensTheBalance() {
        TestEnv.logIn(app);
        storePopup();
        long coins = server.balances(TestEnv.MEMBER)[0];
        Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        Dialog popup = shownPopup();
        assertTrue(popup.isShowing());
        assertEquals("去查看", ((TextView) popup.findViewById(R.id.view_action)).getText().toString());
        // While the popup shows to a logged-in member, the balance rises by 500, which is 5.00 G币
        // in hundredths; the action then opens MyGbi and closes the popup.
        TestEnv.waitFor(() -> server.balances(TestEnv.MEMBER)[0] == coins + 500);

        popup.findViewById(R.id.view_action).performClick();
        assertEquals(MyGbi.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup.isShowing());

        storePopup();
        // A second popup for the same gift makes a second grant request, logged under its tag,
        // which the server answers as already claimed; the balance stays at +500.
        new PromptDialog(main, R.style.Theme_dialog).show();
        TestEnv.waitFor(() -> ShadowLog.getLogsForTag("首页弹框送礼提交").size() == 2);
        assertTrue(ShadowLog.getLogsForTag("首页弹框送礼提交").get(1).msg.contains("您已领取过该礼包"));
        assertEquals(coins + 500, server.balances(TestEnv.MEMBER)[0]);
    }

    @Test
    public void popupGiftIsGrantedRightAfterLogIn() {
        storePopup();
        long coins = server.balances(TestEnv.MEMBER)[0];
        MyLog log = Robolectric.buildActivity(MyLog.class).setup().get();
        ((TextView) log.findViewById(R.id.login_account_phone)).setText(TestEnv.MEMBER);
        ((TextView) log.findViewById(R.id.login_account_password)).setText("123456");
        log.findViewById(R.id.myinformationcomplete_titlebar_submit).performClick();
        // Logging in grants the stored popup's gift and clears the popup from PersonalPreferences.
        TestEnv.waitFor(() -> server.balances(TestEnv.MEMBER)[0] == coins + 500
                && new PersonalPreferences(app).getPopup() == null);
    }

    @Test
    public void popupShowsOnceAndAGuestIsSentToLogIn() {
        storePopup();
        Activity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        Dialog popup = shownPopup();
        assertEquals("登录领取", ((TextView) popup.findViewById(R.id.view_action)).getText().toString());
        popup.findViewById(R.id.view_action).performClick();
        assertEquals(MyLog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The reset empties the shown-dialog list, so a null here means the second main screen
        // showed no popup.
        ShadowDialog.reset();
        Robolectric.buildActivity(MyMainActivity.class).setup();
        assertNull(shownPopup());
    }
}
