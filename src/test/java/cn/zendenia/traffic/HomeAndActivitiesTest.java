/*
 * Robolectric tests that drive the home and activities tabs and the feedback, help, message,
 * upload, ranking, share, shopping and charity screens. Each test starts from
 * TestEnv.freshServer(), sometimes logs in first, builds a screen, taps its views and then asserts
 * on what is shown or on what was started. The shared helpers read the latest dialog, render
 * adapter rows to their texts, read the URL a page's WebView last loaded and check the next
 * started intent. Data from the server arrives asynchronously, so tests poll with waitFor or
 * waitForToast before asserting. Some tests also query the server afterwards, for example reading
 * the inbox that feedback writes to.
 */
package cn.zendenia.traffic;

import static cn.zendenia.traffic.TestEnv.texts;
import static cn.zendenia.traffic.TestEnv.waitFor;
import static cn.zendenia.traffic.TestEnv.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.zendenia.traffic.activities.Activity_yhqCenter;
import cn.zendenia.traffic.activities.MyExchangeCenter;
import cn.zendenia.traffic.activities.MyFeedback;
import cn.zendenia.traffic.activities.MyFeedbackAward;
import cn.zendenia.traffic.activities.MyFunctionTheDevelopment;
import cn.zendenia.traffic.activities.MyGameHome;
import cn.zendenia.traffic.activities.MyGbi;
import cn.zendenia.traffic.activities.MyHelpDetails;
import cn.zendenia.traffic.activities.MyHelpManual;
import cn.zendenia.traffic.activities.MyImageviewUplod;
import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.activities.MyMainActivity;
import cn.zendenia.traffic.activities.MyMessageRecord;
import cn.zendenia.traffic.activities.MyMessengDatails;
import cn.zendenia.traffic.activities.MyMonitoringTow;
import cn.zendenia.traffic.activities.MyOpinionScreenshots;
import cn.zendenia.traffic.activities.MyPublicWelfare;
import cn.zendenia.traffic.activities.MyShare;
import cn.zendenia.traffic.activities.MyShopping;
import cn.zendenia.traffic.activities.MyShoppingList;
import cn.zendenia.traffic.activities.MyShoppingWebView;
import cn.zendenia.traffic.activities.MyTopActivities;
import cn.zendenia.traffic.activities.MyTrafficActivity;
import cn.zendenia.traffic.activities.MyTrafficBi;
import cn.zendenia.traffic.activities.MyTrafficJuan;
import cn.zendenia.traffic.activities.MyTrafficList;
import cn.zendenia.traffic.activities.MyWebTrafficMonitoring;
import cn.zendenia.traffic.activities.MyWebViewUrl;
import cn.zendenia.traffic.myview.WebViewUpload;
import cn.zendenia.traffic.util.SessionPrefs;

import com.google.gson.JsonArray;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home and activities tabs, sharing, feedback, help, messages and shopping. */
@RunWith(AppTestRunner.class)
public class HomeAndActivitiesTest {

    @Before
    public void setUp() {
        // Runs before every test, so checks such as the repeated order number or the unread counts
        // depend only on what the test itself sends to the server.
        TestEnv.freshServer();
    }

    private static <T extends Activity> T start(Class<T> page) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its first requests have been issued when it is returned.
        return Robolectric.buildActivity(page).setup().get();
    }

    private static <T extends Activity> T loggedIn(Class<T> page) {
        // The login has to come before the activity is built, because the page reads the session
        // while it is being created.
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        return start(page);
    }

    private static Dialog dialog() {
        // This is the most recently created dialog, which can already be dismissed, or null if no
        // dialog has been created yet.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        // Throws if no dialog exists yet or if the view is not a TextView, so call it only after
        // the action that opens the dialog.
        return text(dialog().findViewById(id));
    }

    /** Whether the app's alert dialog (AlertDialogBuilder) shows with this message. */
    private static boolean alertShows(String message) {
        // Both the dialog and the message view are null-checked, so waitFor can poll this before
        // the dialog appears without throwing.
        View text = dialog() == null ? null : dialog().findViewById(R.id.txt_msg);
        return text != null && dialog().isShowing() && message.equals(text(text));
    }

    private static List<String> row(AdapterView<?> list, int position) {
        // Builds a new row view with no view to recycle, so the texts reflect the adapter's
        // current data rather than what is laid out on screen.
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static void tap(AdapterView<?> view, int position) {
        // Passes a null view and uses the position as the id, so the item-click listener fires
        // even when no row has been laid out.
        view.performItemClick(null, position, position);
    }

    private static String loadedUrl(Activity page) {
        // Relies on every page that is checked this way holding its WebView under R.id.webview.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The intent of the screen the page started last, checked to be of this class. */
    private static Intent opened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive launches in order; if nothing was started, next is null and the assertion
        // line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A tap as the banner pagers see it: a down and an up at the same spot. */
    private static void touch(View view) {
        // The down is at time 0 and the up at time 10 ms, both at (5,5); because the pointer does
        // not move, the pager treats the gesture as a tap and not a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static View tabPage(MyMainActivity main) {
        // Idling runs pending fragment transactions, so a tab switch has been committed before its
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getView();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String token() {
        // This is the token that TestEnv.logIn stored, so it is only meaningful after a login.
        return new SessionPrefs(RuntimeEnvironment.getApplication()).getToken();
    }

    /** The member's inbox on the server: one entry per sender. */
    private static JsonArray inbox() {
        // Asks for the first page with a length of 20 and returns the body array, which holds one
        // entry per sender.
        return TestEnv.get("message?token=" + token() + "&page=1&length=20").getAsJsonArray("body");
    }

    @Test
    public void feedbackWithTypeIsSentAndThanked() {
        MyFeedback page = loggedIn(MyFeedback.class);
        // "提建议" is the type shown before the user picks one.
        assertEquals("提建议", text(page.findViewById(R.id.type)));
        page.findViewById(R.id.type).performClick();
        ListView types = dialog().findViewById(R.id.trafficbin_listview);
        // Checks with TestEnv.readable that the label of the first type row can be read against
        // the list's container.
        assertTrue(TestEnv.readable(types.getAdapter().getView(0, null, types).findViewById(R.id.feedback_type), (View) types.getParent()));
        // Position 1 in the type list is "有错误", and the field shows it once it is tapped.
        tap(types, 1);
        assertEquals("有错误", text(page.findViewById(R.id.type)));
        ((EditText) page.findViewById(R.id.feedbackContent)).setText("充值按钮没反应");
        page.findViewById(R.id.submit).performClick();
        // Submission is asynchronous, so the test polls until the thank-you alert is showing.
        waitFor(() -> alertShows("谢谢你对本产品的反馈，我们会及时优惠"));
        // Sending feedback puts a thank-you message into the member's inbox on the server.
        assertTrue(inbox().toString().contains("感谢您的反馈"));
        dialog().findViewById(R.id.btn_pos).performClick();
        // The alert's positive button closes the feedback page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void feedbackWithoutTextIsRefused() {
        // No login is needed here, because the empty-content check runs and refuses the submission
        // first.
        MyFeedback page = start(MyFeedback.class);
        page.findViewById(R.id.submit).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpTopicsOpenTheirDetailsAndTheLastOffersACall() {
        MyHelpManual manual = start(MyHelpManual.class);
        ListView topics = manual.findViewById(R.id.help_manual_root);
        waitFor(() -> topics.getAdapter() != null);
        // The manual lists eight topics, numbered 0 to 7.
        assertEquals(8, topics.getAdapter().getCount());
        assertEquals(List.of("流量充值"), row(topics, 0));

        // The second-topic view opens the details page, which loads its own list of questions.
        manual.findViewById(R.id.tv_help_topic_two).performClick();
        MyHelpDetails details = TestEnv.follow(manual, MyHelpDetails.class);
        ListView answers = details.findViewById(R.id.lv_help_details);
        waitFor(() -> answers.getAdapter() != null);
        assertEquals(List.of("什么是G币？"), row(answers, 0));
        // Clicking a question changes state held by the adapter, so the freshly rendered row then
        // shows the answer as its second text.
        answers.getAdapter().getView(0, null, answers).performClick();
        assertEquals("G币是本应用的虚拟货币，1 G币 = 1 元，可用于购买流量。", row(answers, 0).get(1));

        // Tapping list position 3 opens the details page for the fourth topic.
        tap(topics, 3);
        MyHelpDetails fourth = TestEnv.follow(manual, MyHelpDetails.class);
        ListView tickets = fourth.findViewById(R.id.lv_help_details);
        waitFor(() -> tickets.getAdapter() != null);
        assertEquals(List.of("流量券如何兑换？"), row(tickets, 0));

        // The last topic, at position 7, opens a contact dialog instead of a details page.
        tap(topics, 7);
        assertEquals("联系我们", dialogText(R.id.txt_title));
        dialog().findViewById(R.id.btn_pos).performClick();
        // The dialog's positive button starts ACTION_DIAL with the phone number, not a direct
        // call.
        Intent call = shadowOf(manual).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), call.getData());
        // The contact view opens the same dialog, with "拨打电话" as its positive button.
        manual.findViewById(R.id.tv_help_contact).performClick();
        assertEquals("拨打电话", dialogText(R.id.btn_pos));
    }

    @Test
    public void messagesBySenderThenOneSendersMessagesOlderOnPullAndClear() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        // Eight feedback posts make the server reply eight times, so the customer-service sender
        // builds up a thread.
        for (int i = 0; i < 8; i++) {
            TestEnv.get("feedback?token=" + token() + "&content=x" + i);
        }
        MyMessageRecord inbox = start(MyMessageRecord.class);
        ListView senders = inbox.findViewById(R.id.list);
        waitFor(() -> senders.getAdapter().getCount() > 2);
        // Row 1 is the customer-service sender; its first three texts are the count "9", the
        // sender's name and the latest message.
        assertEquals(List.of("9", "客服小G", "感谢您的反馈，我们会尽快处理并回复您。"), row(senders, 1).subList(0, 3));
        assertEquals("1", row(senders, 2).get(0));

        tap(senders, 1);
        MyMessengDatails chat = TestEnv.follow(inbox, MyMessengDatails.class);
        ListView list = chat.findViewById(R.id.list);
        // The chat first shows eight messages, and pulling the header down then loads one more,
        // older message.
        waitFor(() -> list.getAdapter().getCount() == 8);
        chat.onHeaderRefresh(null);
        // Advances the looper clock by one second, so handler posts that the refresh delays can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getCount() == 9);
        // After the chat has been opened, the server reports no unread messages for the first
        // sender.
        assertEquals(0, inbox().get(0).getAsJsonObject().get("unread").getAsInt());

        // The right title button clears the conversation, and the list empties at once.
        chat.findViewById(R.id.title_btn_right).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void inboxReloadsWhenShownAgain() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        ActivityController<MyMessageRecord> inbox = Robolectric.buildActivity(MyMessageRecord.class).setup();
        ListView senders = inbox.get().findViewById(R.id.list);
        waitFor(() -> senders.getAdapter().getCount() > 2);
        // Resuming reloads the inbox; right after the resume the ListView's count matches its
        // adapter's, so the list has been told of the change before the test waits for the rows to
        // come back.
        inbox.pause().resume();
        assertEquals(senders.getAdapter().getCount(), senders.getCount());
        waitFor(() -> senders.getAdapter().getCount() > 2);
    }

    private static File picture() {
        try {
            // Writes a real 8×8 PNG to a temporary file, so the page receives an image it can
            // decode.
            File f = File.createTempFile("pic", ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
            return f;
        } catch (IOException e) {
            // Turns the I/O failure into an assertion error, so the test fails with its cause
            // instead of silently continuing.
            throw new AssertionError(e);
        }
    }

    /** Taps the "add" tile (the last one) and answers the picker with a picture file. */
    private static void pick(Activity page, AdapterView<?> grid) {
        // The add tile is always the last grid item, so its position is count − 1.
        tap(grid, grid.getAdapter().getCount() - 1);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        // Answers the picker with RESULT_OK and the file URI as the result data, which the page
        // then adds to the grid.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotsFeedbackNeedsALoginTextAndAPictureAndUploads() {
        MyFeedbackAward award = start(MyFeedbackAward.class);
        award.findViewById(R.id.opinion).performClick();
        // A guest gets the not-logged-in dialog instead of the screenshot page.
        assertEquals("你好你还未登录", dialogText(R.id.txt_msg));
        TestEnv.logIn(award);
        award.findViewById(R.id.opinion).performClick();
        MyOpinionScreenshots page = TestEnv.follow(award, MyOpinionScreenshots.class);
        AdapterView<?> grid = page.findViewById(R.id.gird_view);
        // The checks run in a fixed order: empty text is refused before the missing picture is.
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.fk_content)).setText("截图里的按钮点不了");
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("你还未选择图片", ShadowToast.getTextOfLatestToast());

        pick(page, grid);
        // After one pick the grid holds two items, the picture and the add tile.
        assertEquals(2, grid.getAdapter().getCount());
        page.findViewById(R.id.btn_submit).performClick();
        // The upload is asynchronous, so the test waits for the success toast before checking that
        // the page finished.
        waitForToast("谢谢您的反馈，我们会在1-2工作日给你答复，请注意查看消息中心");
        assertTrue(page.isFinishing());
        assertTrue(inbox().toString().contains("感谢您的反馈"));
    }

    @Test
    public void trafficHubUploadsAtMostFourImagesForALoggedInMember() {
        MyTrafficActivity hub = start(MyTrafficActivity.class);
        hub.findViewById(R.id.btn_middleb).performClick();
        assertEquals("你好你还未登录", dialogText(R.id.txt_msg));
        TestEnv.logIn(hub);
        hub.findViewById(R.id.btn_middleb).performClick();
        MyImageviewUplod page = TestEnv.follow(hub, MyImageviewUplod.class);
        AdapterView<?> grid = page.findViewById(R.id.image_upload);
        page.findViewById(R.id.luckey_request_share).performClick();
        assertEquals("你还未选择图片", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            pick(page, grid);
        }
        // After four pictures the add tile sits at position 4, and tapping it is refused with the
        // limit toast, so the grid never holds more than four pictures.
        tap(grid, 4);
        assertEquals("你好暂时只能添加4张哦!", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.luckey_request_share).performClick();
        waitForToast("提交成功，审核通过后我们将发放相应奖励，请注意查收个人中心！");
        assertTrue(page.isFinishing());
    }

    @Test
    public void trafficRankingThisMonthAndLast() {
        MyTrafficActivity hub = start(MyTrafficActivity.class);
        hub.findViewById(R.id.btn_middle).performClick();
        MyTrafficList rank = TestEnv.follow(hub, MyTrafficList.class);
        ListView list = rank.findViewById(R.id.my_ranking_list);
        // This month's ranking has three rows, each giving the rank, the name and the amount.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(List.of("1", "流量达人", "120"), row(list, 0));
        assertEquals("上月排行", text(rank.findViewById(R.id.last_month)));
        // The same button switches to last month's two rows, and its label then changes to offer
        // this month again.
        rank.findViewById(R.id.last_month).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("1", "月度冠军", "300"), row(list, 0));
        assertEquals("本月排行", text(rank.findViewById(R.id.last_month)));
    }

    @Test
    public void shareTheAppWithTheServersContentAndTheCountOfFriends() {
        MyShare share = loggedIn(MyShare.class);
        TextView count = share.findViewById(R.id.cumulative_number);
        // The shared-friends count is filled in from the server, so the test waits until the text
        // is non-empty.
        waitFor(() -> count.getText().length() > 0);
        assertEquals("已成功分享0人", count.getText().toString());
        share.findViewById(R.id.share).performClick();
        // OnekeyShare.lastShown holds the share that was shown last, so the test can read the
        // parameters the page passed to it.
        waitFor(() -> OnekeyShare.lastShown != null);
        Platform.ShareParams shown = OnekeyShare.lastShown.getShareParams();
        assertEquals("流量加油站", shown.getTitle());
        assertEquals("您的好友正在使用流量加油站赚取免费流量，快来下载围观吧！", shown.getText());
        assertEquals("http://android.client.app.example/static/img/share.png", shown.getImageUrl());
        // Under test the share itself ends with the failure toast.
        waitForToast("分享失败");
    }

    @Test
    public void notLoggedInShareOffersALoginOrSharingAnyway() {
        MyShare share = start(MyShare.class);
        share.findViewById(R.id.share).performClick();
        // For a guest, the dialog's positive button opens the login page.
        dialog().findViewById(R.id.btn_pos).performClick();
        TestEnv.follow(share, MyLog.class);
        share.findViewById(R.id.share).performClick();
        assertEquals("继续分享", dialogText(R.id.btn_neg));
        // The field is cleared first, so the wait below can only succeed on a new share.
        OnekeyShare.lastShown = null;
        dialog().findViewById(R.id.btn_neg).performClick();
        waitFor(() -> OnekeyShare.lastShown != null);
        assertEquals("流量加油站", OnekeyShare.lastShown.getShareParams().getTitle());
        // A guest's share count is never filled in.
        assertEquals("", text(share.findViewById(R.id.cumulative_number)));
    }

    @Test
    public void shoppingMallsTheirGoodsAndPagesAndTheBanner() {
        MyShopping shop = start(MyShopping.class);
        AdapterView<?> malls = shop.findViewById(R.id.myconsumerListView);
        waitFor(() -> malls.getAdapter() != null);
        assertEquals(List.of("京东商城"), row(malls, 0));
        // Mall 0 opens in a web page, and its URL carries a version parameter.
        tap(malls, 0);
        assertTrue(loadedUrl(TestEnv.follow(shop, MyShoppingWebView.class)).startsWith("http://app.example/shop/jd.html?version="));

        // Mall 1 opens a goods list titled with the mall's name instead of a web page.
        tap(malls, 1);
        MyShoppingList goods = TestEnv.follow(shop, MyShoppingList.class);
        assertEquals("一号店", text(goods.findViewById(R.id.title)));
        ListView list = goods.findViewById(R.id.myshoppinglist_shoplist);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("有机大米5kg"), row(list, 0));
        tap(list, 0);
        assertTrue(loadedUrl(TestEnv.follow(goods, MyShoppingWebView.class)).startsWith("http://app.example/shop/goods/21.html?"));

        // The banner pager is only created once its data has loaded.
        waitFor(() -> shop.findViewById(R.id.viewPager) != null);
        touch(shop.findViewById(R.id.viewPager));
        assertTrue(loadedUrl(TestEnv.follow(shop, MyShoppingWebView.class)).startsWith("http://app.example/shop/banner1.html?"));
    }

    @Test
    public void shoppingOrderNumberNeedsAMallAndAPayKey() {
        // Logs in with an account that has no pay password, which produces the prompt further
        // below.
        TestEnv.logIn(RuntimeEnvironment.getApplication(), "13900139000");
        MyShopping shop = start(MyShopping.class);
        AdapterView<?> chooser = shop.findViewById(R.id.myshopping_listview);
        waitFor(() -> chooser.getAdapter() != null);
        ((EditText) shop.findViewById(R.id.shopping_logistics_edit)).setText("JD2016010188");
        shop.findViewById(R.id.order_submission_bt).performClick();
        // The mall must be chosen before anything else is checked.
        assertEquals("请选择在那个平台购买的", ShadowToast.getTextOfLatestToast());
        tap(chooser, 0);
        // Choosing a mall marks that row's label as selected in the adapter.
        assertTrue(chooser.getAdapter().getView(0, null, chooser).findViewById(R.id.text_chosse).isSelected());
        shop.findViewById(R.id.order_submission_bt).performClick();
        assertEquals("您还没有设置支付密码，请先设置", dialogText(R.id.txt_msg));

        // Logging in again with the default account, which has a pay password, lets the same order
        // go through.
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        shop.findViewById(R.id.order_submission_bt).performClick();
        waitForToast("提交订单成功");
        shop.findViewById(R.id.order_submission_bt).performClick();
        // Submitting the same order number a second time is refused with an alert instead of a
        // toast.
        waitFor(() -> alertShows("该订单号已提交"));
    }

    @Test
    public void homeShowsTheServersBlocksAndListAndBlockTapsOpenTheirPages() {
        MyMainActivity main = start(MyMainActivity.class);
        waitFor(() -> text(tabPage(main).findViewById(R.id.tv_home_first_title)).length() > 0);
        // Switches to the recharge tab and back; the assertions below run without waiting, so the
        // home tab has to show the server's blocks as soon as it is shown again.
        main.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tab_1).performClick();
        View home = tabPage(main);
        assertEquals("反馈有奖", text(home.findViewById(R.id.tv_home_first_title)));
        assertEquals("逛一逛送流量", text(home.findViewById(R.id.tv_home_middle_note)));
        assertEquals("公益抽奖", text(home.findViewById(R.id.tv_home_last_title)));
        ListView list = home.findViewById(R.id.lv_home_page);
        // The home list has two entries, and the first is headed "热门活动".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("热门活动", row(list, 0).get(0));

        home.findViewById(R.id.ll_home_first_block).performClick();
        opened(main, MyFeedbackAward.class);
        home.findViewById(R.id.ll_home_middle_block).performClick();
        opened(main, MyTrafficActivity.class);
        home.findViewById(R.id.ll_home_last_block).performClick();
        opened(main, MyPublicWelfare.class);
    }

    @Test
    public void homeBannersOpenByTheirTarget() {
        MyMainActivity main = start(MyMainActivity.class);
        View home = tabPage(main);
        waitFor(() -> home.findViewById(R.id.viewPager) != null);
        ViewPager banner = home.findViewById(R.id.viewPager);
        // The banner target depends on the current page: page 1 opens a web page, 2 the shopping
        // screen, 3 feedback and 0 the recharge tab.
        banner.setCurrentItem(1);
        touch(banner);
        assertEquals("http://app.example/activity/spring.html", opened(main, WebViewUpload.class).getStringExtra("url"));
        banner.setCurrentItem(2);
        touch(banner);
        opened(main, MyShopping.class);
        banner.setCurrentItem(3);
        touch(banner);
        opened(main, MyFeedback.class);
        banner.setCurrentItem(0);
        touch(banner);
        // Banner page 0 starts no screen; it switches to tab_2 instead.
        assertTrue(main.findViewById(R.id.tab_2).isSelected());
    }

    @Test
    public void homeGridEntriesOpenTheirScreensOrTabs() {
        MyMainActivity main = start(MyMainActivity.class);
        AdapterView<?> grid = tabPage(main).findViewById(R.id.gv_home_gridview_block);
        // A null entry marks a grid position that switches tabs instead of starting a screen:
        // position 0 opens the recharge tab and position 4 the activities tab.
        Class<?>[] screens = {null, MyExchangeCenter.class, MyWebViewUrl.class, MyWebTrafficMonitoring.class, null,
                MyGameHome.class, Activity_yhqCenter.class, MyMonitoringTow.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                tap(grid, i);
                opened(main, screens[i]);
            }
        }
        tap(grid, 0);
        // After position 0 switches tabs, the home grid is no longer in the current tab page.
        assertTrue(tabPage(main).findViewById(R.id.gv_home_gridview_block) == null);
        assertTrue(main.findViewById(R.id.tab_2).isSelected());
        main.findViewById(R.id.tab_1).performClick();
        // The grid is looked up again, because the home fragment shown after switching back may be
        // a new view.
        tap((AdapterView<?>) tabPage(main).findViewById(R.id.gv_home_gridview_block), 4);
        assertTrue(main.findViewById(R.id.tab_3).isSelected());
    }

    @Test
    public void homeCoinTicketAndTrafficCoinButtonsAskForALoginFirst() {
        MyMainActivity main = start(MyMainActivity.class);
        View home = tabPage(main);
        home.findViewById(R.id.tv_home_btn_gold_bi).performClick();
        assertEquals("您还没有登录，登录之后才能使用此功能", dialogText(R.id.txt_msg));
        // As a guest nothing is started; only the login dialog is shown.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        TestEnv.logIn(main);
        home.findViewById(R.id.tv_home_btn_gold_bi).performClick();
        opened(main, MyGbi.class);
        home.findViewById(R.id.tv_home_btn_juan).performClick();
        opened(main, MyTrafficJuan.class);
        home.findViewById(R.id.tv_home_btn_traffic_bi).performClick();
        opened(main, MyTrafficBi.class);
    }

    @Test
    public void activitiesTabGridAndTheServersList() {
        MyMainActivity main = start(MyMainActivity.class);
        main.findViewById(R.id.tab_3).performClick();
        View search = tabPage(main);
        ListView list = search.findViewById(R.id.my_listview);
        // The server's activity list has three rows, and each row opens a different kind of
        // target.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(List.of("签到领流量"), row(list, 2));
        tap(list, 0);
        opened(main, MyFeedbackAward.class);
        tap(list, 1);
        opened(main, MyTrafficActivity.class);
        tap(list, 2);
        assertEquals("http://app.example/activity/sign.html", opened(main, WebViewUpload.class).getStringExtra("url"));

        AdapterView<?> grid = search.findViewById(R.id.my_gridview);
        tap(grid, 0);
        opened(main, MyShare.class);
        tap(grid, 3);
        opened(main, MyPublicWelfare.class);
        tap(grid, 1);
        // This entry starts its screen asynchronously; peekNextStartedActivity waits without
        // removing the intent, which opened then checks and removes.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://app.example/activity/campus.html", opened(main, MyWebViewUrl.class).getStringExtra("url"));
        tap(grid, 4);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Grid entry 4 opens the placeholder page titled "购票", whose back button finishes it.
        MyFunctionTheDevelopment soon = TestEnv.follow(main, MyFunctionTheDevelopment.class);
        assertEquals("购票", text(soon.findViewById(R.id.title_text)));
        soon.findViewById(R.id.back_button).performClick();
        assertTrue(soon.isFinishing());
    }

    @Test
    public void rechargePromoOpensTheRechargeTab() {
        MyMainActivity main = start(MyMainActivity.class);
        // The promo page is started while the main screen exists; its button both finishes the
        // promo and selects the recharge tab on the main screen.
        MyTopActivities promo = start(MyTopActivities.class);
        promo.findViewById(R.id.btn_action).performClick();
        assertTrue(promo.isFinishing());
        assertTrue(main.findViewById(R.id.tab_2).isSelected());
    }

    @Test
    public void charityLotteryShowsPrizesAndDrawsLeftAndDrawingNeedsALogin() {
        MyPublicWelfare guest = start(MyPublicWelfare.class);
        ListView prizes = guest.findViewById(R.id.pw_listview);
        waitFor(() -> prizes.getAdapter() != null);
        assertEquals(List.of("一等奖：1G全国流量"), row(prizes, 0));
        // A guest sees zero draws left, but can still open a prize's page.
        assertEquals("你还有 0 次 抽奖机会", text(guest.findViewById(R.id.pw_tips)));
        tap(prizes, 1);
        assertEquals("http://app.example/activity/prize2.html", opened(guest, MyWebViewUrl.class).getStringExtra("url"));
        guest.findViewById(R.id.h_btn).performClick();
        assertEquals("你还没有登录，无法参于抽奖", dialogText(R.id.txt_msg));

        // A second page built after logging in loads the member's three remaining draws.
        MyPublicWelfare member = loggedIn(MyPublicWelfare.class);
        waitFor(() -> text(member.findViewById(R.id.pw_tips)).equals("你还有 3 次 抽奖机会"));
        member.findViewById(R.id.h_btn).performClick();
        assertEquals("http://app.example/activity/lottery.html", opened(member, MyWebViewUrl.class).getStringExtra("url"));
    }
}
