/*
 * Drives the recharge, order-record, game-order and red-packet screens through real activities and
 * checks both what they show and what the server then holds. setUp resets the server and logs the
 * member in before each test. Helpers find views by text or type in the latest dialog, wait for
 * lists to load and follow the activity a click starts, while orders() and TestEnv.server() read
 * the server directly, so assertions do not rest on the screen alone. The server keeps money in
 * hundredths: a price shown as 2.85 G币 takes 285 off a balance of 5000, and ￥47.50 is stored as
 * 4750.
 */
package cn.zendenia.traffic;

import static cn.zendenia.traffic.TestEnv.follow;
import static cn.zendenia.traffic.TestEnv.texts;
import static cn.zendenia.traffic.TestEnv.waitFor;
import static cn.zendenia.traffic.TestEnv.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.activities.MyGameOrder;
import cn.zendenia.traffic.activities.MyLuckEnvelope;
import cn.zendenia.traffic.activities.MyMainActivity;
import cn.zendenia.traffic.activities.MyOrder;
import cn.zendenia.traffic.activities.MyOrderDetails;
import cn.zendenia.traffic.activities.MyOrderGame;
import cn.zendenia.traffic.activities.MyTheAddressBook;
import cn.zendenia.traffic.pay.MyUnionPay;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.SessionPrefs;

import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class BuyAndPayTest {

    /**
     * The server is reset before logging in so every test starts from the same balances and
     * orders, such as the member's 5000 that several tests subtract from.
     */
    @Before
    public void setUp() {
        TestEnv.freshServer();
        TestEnv.logIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Asks the server directly with the member's session token, bypassing the app; the query is
     * appended after it, so orders("order/lists", "state=1&type=2") requests
     * order/lists?token=…&state=1&type=2, and the body array is returned.
     */
    private static JsonArray orders(String path, String query) {
        String token = TestEnv.server().sessionToken(TestEnv.MEMBER);
        return TestEnv.get(path + "?token=" + token + "&" + query).getAsJsonArray("body");
    }

    /** Clicks the view showing this text under root. */
    /** Pay on an order page: G币 from the pay sheet, then the pay password. */
    private static void payWithGCoins(Activity details, String password) {
        // Every step re-reads the latest dialog, so the pay sheet must open first and the password
        // dialog must replace it before the text is typed; no step waits, so these dialogs have to
        // appear synchronously on the clicks.
        details.findViewById(R.id.pay_now).performClick();
        click(dialog(), "G币支付");
        editText(dialog()).setText(password);
        click(dialog(), "确定");
    }

    /**
     * Searches depth first and compares the whole text exactly. It stops at the first match whose
     * performClick returns true, which needs a click listener, so a matching view without one lets
     * the search go on to later views; returns false when nothing was clicked.
     */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The decor view of the most recently shown dialog; a dialog must have been shown before this
     * is called.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The first EditText in depth-first order, or null when the tree has none, which lets waitFor
     * poll until a password dialog has appeared.
     */
    private static EditText editText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens row 1 of the list, which MyOrder / MyGameOrder shows once the server answered. */
    private static <T extends Activity> T openFirst(Activity page, int listId, Class<T> details) {
        // Waits for the list to exist and hold more than two entries, then clicks the child at
        // index 1 as position 1 with id 0; follow returns the given details activity started from
        // page.
        waitFor(() -> page.findViewById(listId) != null && ((ListView) page.findViewById(listId)).getCount() > 2);
        ListView list = page.findViewById(listId);
        list.performItemClick(list.getChildAt(1), 1, 0);
        return follow(page, details);
    }

    /** The main screen's 充值 tab (page 1 购买流量, page 2 购买G币). */
    private static MyMainActivity rechargeTab() {
        // Builds a new main activity on every call; the tab's form loads after the click, so the
        // wait for editText1 keeps callers from finding null views.
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        waitFor(() -> main.findViewById(R.id.editText1) != null);
        return main;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The host's contacts: contact 7 has a number written with +86, contact 8 has none. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers by URI alone and ignores projection and selection. A URI containing phones
         * yields one row with a name and a +86 number. Any other URI yields one contact row: last
         * segment 8 gives id 8 with has_phone_number 0, anything else gives id 7 with 1.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c;
            if (uri.toString().contains("phones")) {
                c = new MatrixCursor(new String[]{"display_name", "data1"});
                c.addRow(new Object[]{"张三", "+8618600186000"});
            } else {
                c = new MatrixCursor(new String[]{"_id", "has_phone_number"});
                c.addRow(new Object[]{uri.getLastPathSegment().equals("8") ? "8" : "7", uri.getLastPathSegment().equals("8") ? 0 : 1});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void buyTrafficForThePhonePaidWithGCoins() {
        MyMainActivity main = rechargeTab();
        // The phone field starts filled and grouped 3-4-4; the carrier label fills in later, hence
        // the wait.
        assertEquals("138 0013 8000", text(main, R.id.editText1));
        waitFor(() -> text(main, R.id.textView3).equals("广东移动"));
        main.findViewById(R.id.editText2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.traffic_list) != null);
        ListView values = ShadowDialog.getLatestDialog().findViewById(R.id.traffic_list);
        assertEquals("移动10M", ((TextView) values.getChildAt(0).findViewById(R.id.gdt_flow_size)).getText().toString());
        assertTrue(TestEnv.readable(values.getChildAt(0).findViewById(R.id.gdt_flow_size), (View) values.getParent()));
        values.performItemClick(values.getChildAt(0), 0, 0);
        // Picking the 10M value shows its G-coin price 2.85, which is 285 in the server's
        // hundredths and is checked against the balance below.
        waitFor(() -> text(main, R.id.textView7).equals("(或2.85 G币)"));
        main.findViewById(R.id.layout_my_type4).performClick();
        main.findViewById(R.id.button6).performClick();
        waitFor(() -> editText(dialog()) != null);
        editText(dialog()).setText("123456");
        click(dialog(), "确定");
        waitForToast("支付成功");
        waitFor(() -> texts(dialog()).contains("恭喜你下单成功，是否查看充值记录？"));
        // 5000 − 285 = 4715 on the server, and SessionPrefs' copy of the user holds the same 4715
        // after the purchase.
        assertEquals(5000 - 285, TestEnv.server().balances(TestEnv.MEMBER)[0]);
        assertEquals(4715, new SessionPrefs(main).getUserTable().getMoney(), 0);
        click(dialog(), "查看");
        follow(main, MyOrder.class);
    }

    @Test
    public void buyTrafficChecksTheFormAndTheLogin() {
        MyMainActivity main = rechargeTab();
        ((EditText) main.findViewById(R.id.editText1)).setText("");
        // Each press of button6 stops at the first missing piece, in order: phone number, face
        // value, pay method, then login.
        main.findViewById(R.id.button6).performClick();
        assertTrue(texts(dialog()).contains("请输入手机号码"));
        ((EditText) main.findViewById(R.id.editText1)).setText("1860018600");
        // Ten digits are rejected when the value list is opened; appending one more digit below
        // makes the 11-digit 18600186000, for which the list does open.
        main.findViewById(R.id.editText2).performClick();
        waitForToast("请输入正确的手机号码");
        main.findViewById(R.id.button6).performClick();
        assertTrue(texts(dialog()).contains("请选择充值面值"));
        ((EditText) main.findViewById(R.id.editText1)).append("0");
        main.findViewById(R.id.editText2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.traffic_list) != null);
        ListView values = ShadowDialog.getLatestDialog().findViewById(R.id.traffic_list);
        values.performItemClick(values.getChildAt(1), 1, 0);
        waitFor(() -> text(main, R.id.editText2).startsWith("联通"));
        main.findViewById(R.id.button6).performClick();
        assertTrue(texts(dialog()).contains("请选择支付方式"));

        // With the session cleared, the G-coin method (layout_my_type4) refuses outright, while
        // layout_my_type2 only warns about the login and lets the purchase go on to its payment,
        // which fails here.
        new SessionPrefs(main).clearAll();
        main.findViewById(R.id.layout_my_type4).performClick();
        main.findViewById(R.id.button6).performClick();
        assertTrue(texts(dialog()).contains("你还未登录"));
        main.findViewById(R.id.layout_my_type2).performClick();
        main.findViewById(R.id.button6).performClick();
        assertTrue(texts(dialog()).contains("亲,您还没有登录,登录之后才 可以获得赠送哦。"));
        click(dialog(), "继续购买");
        waitForToast("支付宝支付失败");
    }

    @Test
    public void pickThePhoneFromTheContacts() {
        // Registered before the activity is built so the pick results are resolved against this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MyMainActivity main = rechargeTab();
        main.findViewById(R.id.pickContactButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Contact 8 has no phone number, so the empty-number toast appears, and the count of
        // exactly 1 shows that no other toast was raised.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/8")));
        waitForToast("电话号码不能为空");
        assertEquals(1, ShadowToast.shownToastCount());
        main.findViewById(R.id.pickContactButton).performClick();
        pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // Contact 7's +8618600186000 is shown without +86 and grouped 3-4-4 as 186 0018 6000, and
        // its carrier label follows.
        waitFor(() -> text(main, R.id.editText1).equals("186 0018 6000"));
        assertEquals("张三", text(main, R.id.textView2));
        waitFor(() -> text(main, R.id.textView3).equals("广东联通"));

        ((EditText) main.findViewById(R.id.editText1)).setText("");
        // The field was cleared first so the wait at the end proves the number came from this
        // address book. Its only contact is listed under Z, the pinyin initial of its name, and
        // picking it finishes the book.
        MyTheAddressBook book = Robolectric.buildActivity(MyTheAddressBook.class).setup().get();
        ListView contacts = book.findViewById(R.id.country_lvcountry);
        assertEquals("Z", ((TextView) contacts.getChildAt(0).findViewById(R.id.catalog)).getText().toString());
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        assertTrue(book.isFinishing());
        waitFor(() -> text(main, R.id.editText1).equals("186 0018 6000"));
    }

    @Test
    public void theContactListWithNoContactsStillTakesASearch() {
        // No provider is registered in this test, so the list is empty; typing a filter must not
        // finish the activity.
        MyTheAddressBook book = Robolectric.buildActivity(MyTheAddressBook.class).setup().get();
        ((EditText) book.findViewById(R.id.filter_edit)).setText("张");
        assertFalse(book.isFinishing());
    }

    @Test
    public void buyGCoinsIsLeftUnpaidByTheBillingStandIn() {
        MyMainActivity main = rechargeTab();
        main.findViewById(R.id.button_buy_pay).performClick();
        assertTrue(texts(dialog()).contains("请输入G币个数"));
        // Fifty coins cost ￥47.50. The WeChat payment then fails, leaving exactly one order in the
        // state=1&type=2 list holding 4750 while the balance stays 5000.
        main.findViewById(R.id.button_purchase_50).performClick();
        waitFor(() -> text(main, R.id.text_buy_t_price).equals("￥47.50"));
        main.findViewById(R.id.button_buy_pay).performClick();
        assertTrue(texts(dialog()).contains("请选择支付渠道"));
        main.findViewById(R.id.rlayout_buy_m_currency_tab1).performClick();
        main.findViewById(R.id.button_buy_pay).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, PayActivity.class);
        waitForToast("微信支付失败");
        JsonArray unpaid = orders("order/lists", "state=1&type=2");
        assertEquals(1, unpaid.size());
        assertEquals(4750, unpaid.get(0).getAsJsonObject().get("money").getAsInt());
        assertEquals(5000, TestEnv.server().balances(TestEnv.MEMBER)[0]);

        // With the default network marked inactive, the pay button shows the no-network prompt.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        main.findViewById(R.id.button_buy_pay).performClick();
        assertTrue(texts(dialog()).contains("网络未连接，请检查网络设置"));
    }

    @Test
    public void recordsPayAnUnpaidOrderWithGCoins() {
        MyOrder page = Robolectric.buildActivity(MyOrder.class).setup().get();
        MyOrderDetails details = openFirst(page, R.id.record_list, MyOrderDetails.class);
        // UnionPay opens MyUnionPay and fails first. A wrong password then leaves the balance at
        // 5000, and the right one takes 285 off and closes the details. After that no state=1
        // orders remain and the list adapter holds 2 entries.
        details.findViewById(R.id.pay_now).performClick();
        click(dialog(), "银联支付");
        follow(details, MyUnionPay.class);
        waitForToast("银联支付失败");
        payWithGCoins(details, "654321");
        waitForToast("支付密码错误");
        assertEquals(5000, TestEnv.server().balances(TestEnv.MEMBER)[0]);
        payWithGCoins(details, "123456");
        waitForToast("支付成功");
        assertTrue(details.isFinishing());
        assertEquals(5000 - 285, TestEnv.server().balances(TestEnv.MEMBER)[0]);
        assertEquals(0, orders("order/lists", "state=1&type=1,2,3").size());
        ListView list = page.findViewById(R.id.record_list);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void recordsShowTodaysOrderAsJustMadeAndOnesOfOtherMonthsByDate() {
        MyOrder page = Robolectric.buildActivity(MyOrder.class).setup().get();
        waitFor(() -> page.findViewById(R.id.record_list) != null && ((ListView) page.findViewById(R.id.record_list)).getCount() > 2);
        ListView list = page.findViewById(R.id.record_list);
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.textview2)).getText().toString().matches("\\d+(秒|分钟)之前"));
        // the same day of an earlier month
        Calendar then = Calendar.getInstance();
        // Steps back a day at a time until the day of month matches today's again. From the 15th
        // it lands on the 15th of last month; from 31 March it passes February, which has no 31st,
        // to 31 January.
        int day = then.get(Calendar.DAY_OF_MONTH);
        do {
            then.add(Calendar.DAY_OF_MONTH, -1);
        } while (then.get(Calendar.DAY_OF_MONTH) != day);
        String shown = "MM月dd日 HH:mm:ss";
        // A time in another month is formatted as MM-dd HH:mm rather than relatively, unlike the
        // seconds-or-minutes-ago text of today's order checked above.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(then.getTime()),
                DateUtils.formatRelativeTime(new SimpleDateFormat(shown).format(then.getTime()), shown));
    }

    @Test
    public void recordsCancelAnUnpaidOrderAndDeleteAFinishedOne() {
        MyOrder page = Robolectric.buildActivity(MyOrder.class).setup().get();
        MyOrderDetails details = openFirst(page, R.id.record_list, MyOrderDetails.class);
        // On an unpaid order btn_submit cancels it; afterwards no unpaid orders remain and the
        // list adapter is down to 2 entries.
        details.findViewById(R.id.btn_submit).performClick();
        waitFor(details::isFinishing);
        assertEquals(0, orders("order/lists", "state=1&type=1,2,3").size());
        assertEquals(2, ((ListView) page.findViewById(R.id.record_list)).getAdapter().getCount());

        // btn_two switches to the finished list, where the same button reads as delete; after
        // deleting, the order number appears in none of the other states' lists.
        page.findViewById(R.id.btn_two).performClick();
        MyOrderDetails finished = openFirst(page, R.id.xlisr_complete_prepaid_listview, MyOrderDetails.class);
        String sn = ((TextView) finished.findViewById(R.id.order_number)).getText().toString();
        assertEquals("删除订单", ((TextView) finished.findViewById(R.id.btn_submit)).getText().toString());
        finished.findViewById(R.id.btn_submit).performClick();
        waitFor(finished::isFinishing);
        assertTrue(!orders("order/lists", "state=0,2,3,4,5,6,7,9&type=1,2,3").toString().contains(sn));
    }

    @Test
    public void gameOrdersPayWithGCoins() {
        MyGameOrder page = Robolectric.buildActivity(MyGameOrder.class).setup().get();
        MyOrderGame details = openFirst(page, R.id.listView_prepaid, MyOrderGame.class);
        payWithGCoins(details, "123456");
        waitForToast("支付成功");
        assertTrue(details.isFinishing());
        assertEquals(0, orders("order/game", "state=1&type=7").size());
    }

    @Test
    public void gameOrdersReloadAfterAnExpiredSession() {
        // An unknown token makes the first load fail with the stale-login toast and shows the
        // reload button; after logging in again, one click on it loads the list and shows it.
        new SessionPrefs(RuntimeEnvironment.getApplication()).saveToken("expired");
        MyGameOrder page = Robolectric.buildActivity(MyGameOrder.class).setup().get();
        waitForToast("登录状态过时,请重新登录");
        View reload = page.findViewById(R.id.btn_loadANRs);
        assertTrue(reload.isShown());
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        reload.performClick();
        waitFor(() -> ((ListView) page.findViewById(R.id.listView_prepaid)).getCount() > 2);
        assertTrue(page.findViewById(R.id.listView_prepaid).isShown());
    }

    @Test
    public void redPacketPaysTheCountAndAmountTyped() {
        MyLuckEnvelope page = Robolectric.buildActivity(MyLuckEnvelope.class).setup().get();
        // Count and amount are checked before any dialog opens: an empty or zero count, an empty
        // amount and an amount of just a dot are each rejected with a toast. Only 5 and 3 reach
        // the confirm dialog, which shows ￥3.0 and 5枚.
        page.findViewById(R.id.myletterwrite_submit).performClick();
        waitForToast("红包数量不能为0");
        ((EditText) page.findViewById(R.id.myluckenvelope_count)).setText("5");
        page.findViewById(R.id.myletterwrite_submit).performClick();
        waitForToast("红包不能为空");
        ((EditText) page.findViewById(R.id.myluckenvelope_amount)).setText(".");
        page.findViewById(R.id.myletterwrite_submit).performClick();
        waitForToast("红包数量或金额格式不正确");
        ((EditText) page.findViewById(R.id.myluckenvelope_amount)).setText("3");
        ((EditText) page.findViewById(R.id.myluckenvelope_count)).setText("0");
        page.findViewById(R.id.myletterwrite_submit).performClick();
        waitForToast("红包数量不能为0");
        ((EditText) page.findViewById(R.id.myluckenvelope_count)).setText("5");
        page.findViewById(R.id.myletterwrite_submit).performClick();
        assertTrue(texts(dialog()).containsAll(java.util.Arrays.asList("￥3.0", "5枚")));
        // After packet_01 the dialog still shows 5枚. After cancelling, a second submit pays with
        // WeChat, which records 3 yuan as "300" in hundredths before the payment fails.
        dialog().findViewById(R.id.packet_01).performClick();
        assertTrue(texts(dialog()).contains("5枚"));
        click(dialog(), "取消");
        page.findViewById(R.id.myletterwrite_submit).performClick();
        dialog().findViewById(R.id.pay_withWeChat).performClick();
        assertEquals("300", cn.zendenia.traffic.wxapi.PayManager.currency);
        follow(page, PayActivity.class);
        waitForToast("微信支付失败");
    }
}
