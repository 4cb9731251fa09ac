/*
 * Robolectric tests for the exchange screens: the exchange centre, ticket and traffic-coin
 * exchanges, activation codes, exchange records and the G-coin, traffic-coin and ticket balance
 * pages. Each test starts from a fresh fake server, usually logs in through TestEnv, opens an
 * activity and clicks views by id. Because requests finish asynchronously, it waits on toasts,
 * dialogs, texts or adapter counts before asserting. Assertions cover screen text, the user table
 * stored in SessionPrefs and the balances held by the server. The private helpers find the newest
 * visible non-progress dialog and reach its controls by their exact text, so dialog buttons are
 * pressed by label.
 */
package cn.zendenia.traffic;

import static cn.zendenia.traffic.TestEnv.follow;
import static cn.zendenia.traffic.TestEnv.texts;
import static cn.zendenia.traffic.TestEnv.pullDown;
import static cn.zendenia.traffic.TestEnv.waitFor;
import static cn.zendenia.traffic.TestEnv.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.view.lib_view_listview.XListView;
import cn.zendenia.traffic.activities.MyActivationCode;
import cn.zendenia.traffic.activities.MyExchange;
import cn.zendenia.traffic.activities.MyExchangeCenter;
import cn.zendenia.traffic.activities.MyExchangeDetails;
import cn.zendenia.traffic.activities.MyGbi;
import cn.zendenia.traffic.activities.MyLiuLiangBi;
import cn.zendenia.traffic.activities.MyPayPassword;
import cn.zendenia.traffic.activities.MyPrepaidRecord;
import cn.zendenia.traffic.activities.MySubmittedSuccessfully;
import cn.zendenia.traffic.activities.MyTrafficBi;
import cn.zendenia.traffic.activities.MyTrafficJuan;
import cn.zendenia.traffic.activities.MyTrafficQuer;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.listeners.ContactPicker;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.view.CustomProgressDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ExchangeTest {

    @Before
    public void setUp() {
        // Every test gets fresh server state, so the balances other tests assert (300 coins, 4
        // tickets, 120M) are never changed by an earlier exchange.
        TestEnv.freshServer();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked as soon as this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The last dialog shown that is not the request progress dialog. */
    private static Dialog dialog() {
        // Dialogs are listed oldest first, so the scan runs backwards and returns the newest one
        // still showing. The request progress dialog is skipped so callers see the message or
        // button dialog. The result is null when nothing qualifies, and the helpers below would
        // then throw, which is why asynchronous checks wait for dialog() != null first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof CustomProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static List<String> dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView, or
     * subclass such as a button or EditText, whose text equals the argument exactly. It returns
     * null when no view matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void clickInDialog(String text) {
        find(dialog().getWindow().getDecorView(), text).performClick();
    }

    private static void enterPayKey(String key) {
        // The input is found as the first text view with empty text in the dialog tree, so this
        // relies on the pay-key field being empty and coming before any other blank text view.
        View root = dialog().getWindow().getDecorView();
        ((EditText) find(root, "")).setText(key);
        find(root, "确定").performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Opens the face-value chooser from the given field and picks the row. */
    private static void pickFaceValue(Activity a, int field, int row) {
        // The chooser list may only appear after its data arrives, hence the wait. Idling the main
        // looper after the click runs the posted updates, so the field and summary can be read
        // right after this returns.
        click(a, field);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.traffic_list) != null);
        ListView list = (ListView) dialog().findViewById(R.id.traffic_list);
        list.performItemClick(null, row, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The text of one row of a list or grid, as its adapter draws it. */
    private static List<String> row(AdapterView<?> list, int position) {
        // Asks the adapter to build a fresh view for the position with no convertView, so the row
        // can be read even if the list has not laid out that child. On lists with a header,
        // position 0 is the header.
        return texts(((android.widget.Adapter) list.getAdapter()).getView(position, null, list));
    }

    private static MyUserTable user() {
        // Reads what the app saved locally after a request, as opposed to what the server holds.
        return new SessionPrefs(RuntimeEnvironment.getApplication()).getUserTable();
    }

    @Test
    public void exchangeCentreAsksLoginForCoinsAndTicketsButNotForTheCode() {
        MyExchangeCenter center = open(MyExchangeCenter.class);
        // Without a session, both the coin and the ticket entries show a login prompt and start no
        // activity. The activation-code entry still opens its page.
        click(center, R.id.liuliang);
        click(center, R.id.ticket);
        assertTrue(dialogTexts().contains("您还没有登录，请先登录"));
        assertNull(shadowOf(center).getNextStartedActivity());
        click(center, R.id.activeCode);
        follow(center, MyActivationCode.class);

        // Once logged in, the coin page's action button leads back to the centre, and the ticket
        // entry now opens the ticket exchange.
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyTrafficBi coins = open(MyTrafficBi.class);
        click(coins, R.id.btn_action);
        MyExchangeCenter fromCoins = follow(coins, MyExchangeCenter.class);
        click(fromCoins, R.id.ticket);
        follow(fromCoins, MyExchange.class);
    }

    private MyExchange exchangeWithFaceValue30M() {
        // Waits for the operator text before opening the chooser, then picks row 1. It returns
        // once the summary shows 50M of tickets already chosen.
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyExchange page = open(MyExchange.class);
        waitFor(() -> text(page, R.id.operatorsText).contains("移动"));
        pickFaceValue(page, R.id.getValidationCode, 1);
        waitFor(() -> text(page, R.id.librarySummary).contains("已选 : 50M"));
        return page;
    }

    @Test
    public void ticketsExchangeForATopUpAfterConfirmingTheLoss() {
        MyExchange page = exchangeWithFaceValue30M();
        // 30M is needed and 50M is chosen, so submitting first asks the user to accept losing the
        // excess. Confirming leads on to the pay-key dialog.
        assertEquals("需选择 : 30M,已选 : 50M", text(page, R.id.librarySummary));
        click(page, R.id.submit);
        assertTrue(dialogTexts().contains("你选的流量面值大于兑换面额，超出部分不做补偿"));
        clickInDialog("确定兑换");
        enterPayKey("123456");
        waitForToast("兑换成功");
        // One 50M ticket is spent, which leaves 3 tickets and 70M of the 120M that the ticket page
        // lists. Both the stored user and the server's member state report 3.
        assertEquals("(3 张可用, 共70M)", text(page, R.id.ticketInfo));
        assertEquals("3", user().getTicket());
        MySubmittedSuccessfully done = follow(page, MySubmittedSuccessfully.class);
        assertEquals("查看兑换记录", text(done, R.id.btn_middle));
        assertEquals("3", TestEnv.get("member/state?token=" + new SessionPrefs(page).getToken())
                .getAsJsonObject("body").get("ticket").getAsString());
    }

    @Test
    public void ticketsPickedOnTheListMustCoverTheFaceValue() {
        MyExchange page = exchangeWithFaceValue30M();
        click(page, R.id.ticketLibrary);
        MyTrafficQuer quer = follow(page, MyTrafficQuer.class);
        assertEquals("选择流量劵", text(quer, R.id.top_header));
        AdapterView<?> grid = quer.findViewById(R.id.no_scroll_grid_view);
        // The grid holds 3 tickets. After top_right_header the selection reads 100M, and tapping
        // rows 0 and 1 changes it to 20M.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        click(quer, R.id.top_right_header);
        assertTrue(text(quer, R.id.demanded_traffic_quantity).contains("已选 : 100M"));
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertTrue(text(quer, R.id.demanded_traffic_quantity).contains("已选 : 20M"));
        click(quer, R.id.top_confirme);
        // Confirming finishes the list screen. The looper must run before the exchange page's
        // summary shows the 20M coming back from it.
        assertTrue(quer.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("需选择 : 30M,已选 : 20M", text(page, R.id.librarySummary));
        click(page, R.id.submit);
        // 20M is below the 30M needed, so submitting is refused and the server still counts 4
        // tickets.
        assertTrue(dialogTexts().contains("你选的流量面值小于要兑换的"));
        assertEquals("4", TestEnv.get("member/state?token=" + new SessionPrefs(page).getToken())
                .getAsJsonObject("body").get("ticket").getAsString());
    }

    @Test
    public void ticketExchangeChecksPayKeyPhoneTicketsAndFaceValue() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyExchange page = open(MyExchange.class);
        ((EditText) page.findViewById(R.id.mobile)).setText("138");
        // The checks run in order: phone number, face value, tickets, then pay key. Each step
        // fixes only the previous failure, so the next message appears.
        click(page, R.id.submit);
        waitForToast("请输入手机号码");
        ((EditText) page.findViewById(R.id.mobile)).setText("13800138000");
        click(page, R.id.submit);
        waitForToast("请选择流量面值");
        click(page, R.id.ticketLibrary);
        click(page, R.id.submit);
        waitForToast("请选择流量劵");

        MyUserTable noKey = user();
        // Stores "0" as the pay key, which makes submitting show the pay-password-not-set dialog.
        // Its confirm button opens the pay-password screen.
        noKey.setPaykey("0");
        new SessionPrefs(page).saveUserTable(noKey);
        click(page, R.id.submit);
        assertTrue(dialogTexts().contains("G币支付密码未设置"));
        clickInDialog("确认");
        follow(page, MyPayPassword.class);
    }

    @Test
    public void trafficCoinsExchangeForATopUp() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyExchangeCenter center = open(MyExchangeCenter.class);
        click(center, R.id.liuliang);
        MyLiuLiangBi page = follow(center, MyLiuLiangBi.class);
        // 300 coins are available and nothing is due until a face value is picked. Row 0 costs
        // 100.
        waitFor(() -> text(page, R.id.myliuliangbi_submit).equals("可用流量币300枚\n应付流量币0枚"));
        pickFaceValue(page, R.id.liuliangbi_phone_check, 0);
        assertEquals("可用流量币300枚\n应付流量币100枚", text(page, R.id.myliuliangbi_submit));
        click(page, R.id.myinformationcomplete_titlebar_submit);
        enterPayKey("123456");
        // The local coin count is polled because payment completes asynchronously. It drops from
        // 300 to 200, and the server's balance at index 1 agrees.
        waitFor(() -> user().getFcoin() == 200);
        MySubmittedSuccessfully done = follow(page, MySubmittedSuccessfully.class);
        assertEquals(200, TestEnv.server().balances(TestEnv.MEMBER)[1]);
        click(done, R.id.btn_middle);
        follow(done, MyPrepaidRecord.class);
    }

    @Test
    public void trafficCoinExchangeChecksAndRefusals() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        // The controller is kept so the screen can be taken through pause, stop and destroy at the
        // end.
        ActivityController<MyLiuLiangBi> screen = Robolectric.buildActivity(MyLiuLiangBi.class).setup();
        MyLiuLiangBi page = screen.get();
        click(page, R.id.myinformationcomplete_titlebar_submit);
        waitForToast("请选择流量面值");
        waitFor(() -> text(page, R.id.liuliangbi_user_value).contains("移动"));
        // Row 5 costs more than the 300 coins held, so paying is refused with an
        // insufficient-coins dialog. That dialog is dismissed before row 0 is tried.
        pickFaceValue(page, R.id.liuliangbi_phone_check, 5);
        click(page, R.id.myinformationcomplete_titlebar_submit);
        enterPayKey("123456");
        waitFor(() -> dialog() != null && dialogTexts().contains("流量币不足"));
        clickInDialog("确定");
        pickFaceValue(page, R.id.liuliangbi_phone_check, 0);
        click(page, R.id.myinformationcomplete_titlebar_submit);
        // The wrong pay key is refused, and the server balance stays at 300.
        enterPayKey("654321");
        waitFor(() -> dialog() != null && dialogTexts().contains("支付密码错误"));
        assertEquals(300, TestEnv.server().balances(TestEnv.MEMBER)[1]);
        ((EditText) page.findViewById(R.id.liuliangbi_phone)).setText("1380");
        click(page, R.id.myinformationcomplete_titlebar_submit);
        waitForToast("请输入手机号码");

        // closing the screen lets the registry go of it
        screen.pause().stop().destroy();
        // Neither static listener slot may still point at the destroyed page.
        assertTrue(ListenerRegistry.ticketListener != page && ContactPicker.listener != page);
    }

    @Test
    public void activationCodeTopsUpAPhoneWithoutLoginOnce() {
        MyActivationCode page = open(MyActivationCode.class);
        ((EditText) page.findViewById(R.id.cs_my_exchange_code_edit_text)).setText("PHONE201601");
        // No login is used. The phone option appears only after the code is typed.
        waitFor(() -> page.findViewById(R.id.cs_my_exchange_phone_layout).isShown());
        click(page, R.id.cs_my_exchange_accept_button);
        // Accepting before choosing the phone option is refused. The phone number is then refused
        // while empty and while it has 6 digits; with 11 digits the description shows the 100M it
        // tops up.
        waitForToast("请输入正确的兑换码");
        click(page, R.id.cs_my_exchange_phone_layout);
        click(page, R.id.cs_my_exchange_accept_button);
        waitForToast("电话号码不能为空");
        EditText phone = page.findViewById(R.id.cs_my_exchange_phone_number);
        phone.setText("138001");
        click(page, R.id.cs_my_exchange_accept_button);
        waitForToast("电话号码格式不对");
        phone.setText("13800138000");
        waitFor(() -> text(page, R.id.cs_my_exchange_description_text).startsWith("可充值：100M流量"));
        click(page, R.id.cs_my_exchange_accept_button);
        // Success finishes the code page and opens the success screen, whose middle button offers
        // a return to the exchange centre.
        waitFor(page::isFinishing);
        MySubmittedSuccessfully done = follow(page, MySubmittedSuccessfully.class);
        assertEquals("返回兑换中心", text(done, R.id.btn_middle));

        MyActivationCode again = open(MyActivationCode.class);
        ((EditText) again.findViewById(R.id.cs_my_exchange_code_edit_text)).setText("PHONE201601");
        // The server has recorded the code as used, so entering it again is refused at once.
        waitForToast("兑换码无效或已被使用");
    }

    @Test
    public void activationCodeForCoinsAsksLoginThenCreditsTheBalance() {
        MyActivationCode guest = open(MyActivationCode.class);
        ((EditText) guest.findViewById(R.id.cs_my_exchange_code_edit_text)).setText("GB50TEST01");
        // A guest can see what the coin code is worth, but accepting it raises a login prompt
        // instead of crediting anything.
        waitFor(() -> text(guest, R.id.cs_my_exchange_coin_text).equals("( 50币 )"));
        click(guest, R.id.cs_my_exchange_coin_layout);
        click(guest, R.id.cs_my_exchange_accept_button);
        assertTrue(dialogTexts().contains("你还未登录，请先登录"));

        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyActivationCode page = open(MyActivationCode.class);
        ((EditText) page.findViewById(R.id.cs_my_exchange_code_edit_text)).setText("GB50TEST01");
        waitFor(() -> page.findViewById(R.id.cs_my_exchange_coin_layout).isShown());
        click(page, R.id.cs_my_exchange_coin_layout);
        click(page, R.id.cs_my_exchange_accept_button);
        // After login the same code credits the account. The stored money reaches 10000 and
        // matches the server's balance at index 0.
        waitFor(() -> user().getMoney() == 10000);
        assertEquals(10000, TestEnv.server().balances(TestEnv.MEMBER)[0]);
    }

    @Test
    public void exchangeRecordsListPendingAndFinishedOrdersWithDetails() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyPrepaidRecord records = open(MyPrepaidRecord.class);
        ListView pending = records.findViewById(R.id.my_exchange_list_view);
        // The pending tab lists 3 adapter rows, and row 1 is an order still being processed.
        // Tapping it opens its details with the phone number and ticket payment.
        waitFor(() -> pending.getAdapter().getCount() == 3);
        assertTrue(row(pending, 1).contains("处理中"));
        pending.performItemClick(null, 1, 1);
        MyExchangeDetails details = follow(records, MyExchangeDetails.class);
        assertEquals("13800138000", text(details, R.id.orderPhoneNumber));
        assertEquals("流量劵", text(details, R.id.payMode));

        // Switches to finished orders. The list is looked up again after idling, and the wait
        // covers both the row count and row 1 naming a coin payment.
        click(records, R.id.er_finish);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView done = records.findViewById(R.id.my_exchange_list_view);
        waitFor(() -> done.getAdapter().getCount() == 3 && row(done, 1).contains("流量币"));
    }

    @Test
    public void exchangeRecordsStopRefreshingWhenTheServerRefuses() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyPrepaidRecord records = open(MyPrepaidRecord.class);
        XListView pending = records.findViewById(R.id.my_exchange_list_view);
        waitFor(() -> pending.getAdapter().getCount() == 3);
        // An unusable token makes the pull-down refresh fail with an expired-login toast.
        new SessionPrefs(records).saveToken("expired");
        pullDown(pending);
        waitForToast("登录状态过时,请重新登录");
        // Position 0 of the header-wrapped adapter is the pull-down header. Its first child
        // reading 下拉刷新 again shows that refreshing has stopped.
        TextView header = (TextView) ((ViewGroup) ((HeaderViewListAdapter) pending.getAdapter())
                .getView(0, null, pending)).getChildAt(0);
        assertTrue(header.getText().toString().startsWith("下拉刷新"));
    }

    @Test
    public void gCoinBalanceWithIncomeAndSpending() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyGbi page = open(MyGbi.class);
        // The balance is shown from the logged-in session before any list loads.
        assertEquals("50.0", text(page, R.id.my_Gbi_number));
        ListView income = page.findViewById(R.id.xlv_abcd);
        waitFor(() -> income.getAdapter().getCount() == 4);
        assertTrue(row(income, 1).containsAll(List.of("购买G币", "+50.0")));
        // Switches from income to spending. The looper runs so the spending list exists before it
        // is looked up.
        click(page, R.id.buttonRegistration);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView spending = page.findViewById(R.id.main_listmsg);
        waitFor(() -> spending.getAdapter().getCount() == 3);
        assertTrue(row(spending, 1).containsAll(List.of("G币支付流量订单", "-20.0")));
    }

    @Test
    public void trafficCoinBalanceWithIncomeAndSpending() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyTrafficBi page = open(MyTrafficBi.class);
        // 300 coins, matching the balance that the coin exchange test starts from.
        assertEquals("300", text(page, R.id.tv_middle));
        ListView income = page.findViewById(R.id.xlv_abcd);
        waitFor(() -> income.getAdapter().getCount() == 4);
        assertTrue(row(income, 1).containsAll(List.of("签到奖励", "+200枚")));
        // The spending rows include the 100-coin 10M exchange.
        click(page, R.id.btn_spending);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView spending = page.findViewById(R.id.main_listmsg);
        waitFor(() -> spending.getAdapter().getCount() == 3);
        assertTrue(row(spending, 1).containsAll(List.of("流量币兑换 移动10M", "-100枚")));
    }

    @Test
    public void trafficTicketsUnusedLeadToTheExchangeAndUsedAreListed() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyTrafficJuan page = open(MyTrafficJuan.class);
        // 4 unused tickets totalling 120M. Row 0 is a 50M ticket, and tapping it opens the ticket
        // exchange.
        assertEquals("120M", text(page, R.id.tv_middle));
        assertEquals("共4张", text(page, R.id.tv_middlea));
        AdapterView<?> unused = page.findViewById(R.id.my_has_traffic_grid_view);
        waitFor(() -> unused.getAdapter().getCount() == 4);
        assertTrue(row(unused, 0).contains("50M"));
        unused.performItemClick(null, 0, 0);
        follow(page, MyExchange.class);

        // Switches to used tickets. The assertion accepts the unusable mark on either of the two
        // rows, so it does not depend on their order.
        click(page, R.id.btn_spending);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AdapterView<?> used = page.findViewById(R.id.gridView1);
        waitFor(() -> used.getAdapter().getCount() == 2);
        assertTrue(row(used, 0).contains("不可用") || row(used, 1).contains("不可用"));
    }
}
