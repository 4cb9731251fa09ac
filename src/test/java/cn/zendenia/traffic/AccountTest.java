/*
 * Drives the account screens end to end under Robolectric against a fresh server from TestEnv:
 * registration, login, pay and login passwords, phone rebinding, profile editing, logout, the Me
 * tab, settings and input checks. Each test opens real activities, types into and clicks their
 * views, then waits for the toast or dialog that appears after the server replies. Results are
 * checked on both sides: the local session through SessionPrefs and the server's member record
 * through TestEnv.get. Page changes are confirmed with TestEnv.follow on the expected next
 * activity.
 */
package cn.zendenia.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.zendenia.traffic.activities.MyGbi;
import cn.zendenia.traffic.activities.MyInformationComplete;
import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.activities.MyMainActivity;
import cn.zendenia.traffic.activities.MyPasswordBack;
import cn.zendenia.traffic.activities.MyPayPassword;
import cn.zendenia.traffic.activities.MyRegistHome;
import cn.zendenia.traffic.activities.MyRegistrationActivities;
import cn.zendenia.traffic.activities.MySecurityPhone;
import cn.zendenia.traffic.activities.MySecuritySheZhi;
import cn.zendenia.traffic.activities.MySetUpThe;
import cn.zendenia.traffic.activities.MyShare;
import cn.zendenia.traffic.activities.MySharRegistered;
import cn.zendenia.traffic.activities.MyUpdataPassword;
import cn.zendenia.traffic.activities.MyUserInformation;
import cn.zendenia.traffic.activities.MyWallet;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.SessionPrefs;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class AccountTest {
    /**
     * A number the tests register or rebind to; the tests expect it to be unused on a fresh
     * server.
     */
    private static final String NEW_PHONE = "13700137000";
    private StandInServer server;

    @Before
    public void setUp() {
        // A new server per test, so registrations and password changes in one test do not carry
        // into another.
        server = TestEnv.freshServer();
    }

    /**
     * setText fires the field's text watchers, which the in-use dialog right after typing in
     * registerFromTheLoginScreen depends on.
     */
    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    /** Waits for a showing dialog with this text and returns it. */
    private static Dialog dialog(String text) {
        // Blocks through TestEnv.waitFor until find succeeds, then looks it up again to return it.
        TestEnv.waitFor(() -> find(text) != null);
        return find(text);
    }

    private static Dialog find(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans newest first so the most recent dialog with the text wins; dialogs no longer
        // showing are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && TestEnv.texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    private static JsonObject member(Activity page) {
        // Reads the server's record for the member using the locally saved token, so assertions
        // cover the server side and not only local state.
        return TestEnv.get("member?token=" + new SessionPrefs(page).getToken()).getAsJsonObject("body");
    }

    @Test
    public void registerFromTheLoginScreen() {
        MyLog log = Robolectric.buildActivity(MyLog.class).setup().get();
        click(log, R.id.login_account_registration);
        MyRegistHome page = TestEnv.follow(log, MyRegistHome.class);
        type(page, R.id.set_phone_et, TestEnv.MEMBER);
        // Typing an existing member's number alone brings up the already-used dialog, before any
        // button press.
        dialog("你的手机已被使用，可以直接登录");
        type(page, R.id.set_phone_et, NEW_PHONE);
        click(page, R.id.set_code_btn);
        // This toast follows the code request, after which lastSmsCode can read the code the
        // server issued.
        TestEnv.waitForToast("请稍等");
        type(page, R.id.set_code_et, server.lastSmsCode(NEW_PHONE));
        type(page, R.id.set_password_et, "pass1234");
        click(page, R.id.set_submit_btn);
        // Accepting the pay-password prompt leads to MyPayPassword, which the last line confirms.
        dialog("您还未设置过支付密码,现在去设置。").findViewById(R.id.btn_pos).performClick();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, new SessionPrefs(page).getUserTable().getMobile());
        assertEquals(NEW_PHONE, member(page).get("mobile").getAsString());
        TestEnv.follow(page, MyPayPassword.class);
    }

    @Test
    public void registerThroughShareWithGift() {
        MyShare share = Robolectric.buildActivity(MyShare.class).setup().get();
        click(share, R.id.registered);
        MySharRegistered page = TestEnv.follow(share, MySharRegistered.class);
        type(page, R.id.registration_phone_number, NEW_PHONE);
        click(page, R.id.get_verification_code);
        TestEnv.waitForToast("请稍等");
        type(page, R.id.verification_code, server.lastSmsCode(NEW_PHONE));
        type(page, R.id.loginvalidation_password, "pass1234");
        click(page, R.id.order_submission_bt);
        // Declining the prompt here finishes the share registration page.
        dialog("您还未设置过支付密码,现在去设置。").findViewById(R.id.btn_neg).performClick();
        assertTrue(page.isFinishing());
        assertEquals(NEW_PHONE, member(page).get("mobile").getAsString());
    }

    @Test
    public void logInSavesTheTokenAndProfile() {
        MyLog log = Robolectric.buildActivity(MyLog.class).setup().get();
        type(log, R.id.login_account_phone, TestEnv.MEMBER);
        type(log, R.id.login_account_password, "123456");
        click(log, R.id.myinformationcomplete_titlebar_submit);
        TestEnv.waitForToast("登录成功");
        assertEquals("测试用户", new SessionPrefs(log).getUserTable().getNicename());
        assertEquals(TestEnv.MEMBER, member(log).get("mobile").getAsString());
        assertTrue(log.isFinishing());
    }

    @Test
    public void setThenChangeThePayPassword() {
        MyLog log = Robolectric.buildActivity(MyLog.class).setup().get();
        type(log, R.id.login_account_phone, "13900139000");
        type(log, R.id.login_account_password, "abc123");
        click(log, R.id.myinformationcomplete_titlebar_submit);
        // The prompt shows this account has no pay password yet.
        dialog("您还未设置过支付密码,现在去设置。").findViewById(R.id.btn_pos).performClick();
        MyPayPassword set = TestEnv.follow(log, MyPayPassword.class);
        type(set, R.id.mp_new_password, "246810");
        click(set, R.id.h_btn);
        TestEnv.waitForToast("设置成功");
        // paykey 1 on the server marks the pay password as set.
        assertEquals("1", member(set).get("paykey").getAsString());

        MyPayPassword change = Robolectric.buildActivity(MyPayPassword.class).setup().get();
        // Once a pay password exists, the page shows the code field, so changing it needs an SMS
        // code.
        assertEquals(View.VISIBLE, change.findViewById(R.id.mp_code_container).getVisibility());
        click(change, R.id.m_getcode_btn);
        TestEnv.waitForToast("请稍等");
        type(change, R.id.mp_input_code, server.lastSmsCode("13900139000"));
        type(change, R.id.mp_new_password, "135790");
        click(change, R.id.h_btn);
        TestEnv.waitForToast("修改成功");
        assertTrue(change.isFinishing());
    }

    @Test
    public void recoverAForgottenPassword() {
        MyLog log = Robolectric.buildActivity(MyLog.class).setup().get();
        click(log, R.id.log_forgetpassword);
        MyPasswordBack page = TestEnv.follow(log, MyPasswordBack.class);
        type(page, R.id.pb_phone, TestEnv.MEMBER);
        click(page, R.id.pb_getcode_btn);
        TestEnv.waitForToast("请稍等");
        type(page, R.id.pb_code, server.lastSmsCode(TestEnv.MEMBER));
        type(page, R.id.pb_password, "654321");
        click(page, R.id.h_btn);
        TestEnv.waitForToast("修改成功");
        // Obtaining a token with the new password, state 1, shows the server stored it.
        assertEquals("1", TestEnv.get("member/token?usermark=" + TestEnv.MEMBER + "&password=654321").get("state").getAsString());
    }

    @Test
    public void changeTheLoginPassword() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MySecuritySheZhi menu = Robolectric.buildActivity(MySecuritySheZhi.class).setup().get();
        click(menu, R.id.safety_setting_password_layout);
        MyUpdataPassword page = TestEnv.follow(menu, MyUpdataPassword.class);
        // new_pase takes the current password and configr_pase and aconfigr_pase the new one
        // twice, matching the toasts checked in passwordChecksAndAnExpiredSession.
        type(page, R.id.new_pase, "123456");
        type(page, R.id.configr_pase, "newpass1");
        type(page, R.id.aconfigr_pase, "newpass1");
        click(page, R.id.top_confirme);
        TestEnv.waitForToast("修改成功");
        assertEquals("1", TestEnv.get("member/token?usermark=" + TestEnv.MEMBER + "&password=newpass1").get("state").getAsString());
    }

    @Test
    public void changeTheBoundPhoneWithACodeSentToTheCurrentOne() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        ActivityController<MyUserInformation> info = Robolectric.buildActivity(MyUserInformation.class).setup();
        click(info.get(), R.id.cellphone_between);
        MySecurityPhone page = TestEnv.follow(info.get(), MySecurityPhone.class);
        TextView phone = page.findViewById(R.id.old_phone_edittext_2);
        // Appending one character at a time runs the field's formatting, which groups the number
        // 3-4-4.
        for (char c : NEW_PHONE.toCharArray()) {
            phone.append(String.valueOf(c));
        }
        assertEquals("137 0013 7000", phone.getText().toString());
        click(page, R.id.code_button_2);
        TestEnv.waitForToast("请稍等");
        // The code is sent to the currently bound number, not the new one.
        type(page, R.id.switch_code_edittext_2, server.lastSmsCode(TestEnv.MEMBER));
        click(page, R.id.set_submit_btn);
        TestEnv.waitForToast("修改成功");
        assertEquals(NEW_PHONE, new SessionPrefs(page).getUserTable().getMobile());
        assertEquals(NEW_PHONE, member(page).get("mobile").getAsString());
        // Pausing and resuming makes the info page show the new number.
        info.pause().resume();
        assertEquals(NEW_PHONE, ((TextView) info.get().findViewById(R.id.cellphone_between)).getText().toString());
    }

    @Test
    public void seeAndEditTheProfileThenLogOut() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyUserInformation info = Robolectric.buildActivity(MyUserInformation.class).setup().get();
        assertTrue(TestEnv.texts(info.getWindow().getDecorView()).containsAll(List.of("测试用户", TestEnv.MEMBER, "10001")));
        click(info, R.id.information_between);
        MyInformationComplete page = TestEnv.follow(info, MyInformationComplete.class);
        click(page, R.id.myinformationcomplete_gender);
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.sexChoose_Woman).performClick();
        gender.findViewById(R.id.sexChoose_Determine).performClick();
        TestEnv.waitForToast("修改性别成功");
        // Choosing woman is stored on the server as sex 2.
        assertEquals(2, member(page).get("sex").getAsInt());

        click(page, R.id.myinformationcomplete_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 4 is May, shown later as 1990年05月20日.
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitForToast("设置成功");
        // Whatever format the app uses, the locally saved birthday must equal the server's string.
        assertEquals(new SessionPrefs(page).getUserTable().getBirthday(), member(page).get("birthday").getAsString());

        // A freshly built info page must show the edited gender and birthday.
        info = Robolectric.buildActivity(MyUserInformation.class).setup().get();
        assertTrue(TestEnv.texts(info.getWindow().getDecorView()).containsAll(List.of("女", "1990年05月20日")));
        click(info, R.id.exit_between);
        dialog("退出登录成功").findViewById(R.id.btn_neg).performClick();
        assertTrue(info.isFinishing());
        assertFalse(new SessionPrefs(info).hasToken());
        assertNull(new SessionPrefs(info).getUserTable());
    }

    @Test
    public void theMeTabShowsTheMemberStateAndGatesEntries() {
        ActivityController<MyMainActivity> ctl = Robolectric.buildActivity(MyMainActivity.class).setup();
        MyMainActivity main = ctl.get();
        click(main, R.id.tab_4);
        // Idling the main looper lets the tab switch finish before its buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.bt_security);
        // While logged out, a gated entry asks for login, and confirming opens MyLog.
        dialog("此功能需要登录后才能使用").findViewById(R.id.btn_pos).performClick();
        TestEnv.follow(main, MyLog.class);

        TestEnv.logIn(main);
        // Pause and resume make the tab reload member data after logging in.
        ctl.pause().resume();
        // The badge is filled after an asynchronous reply, so the test waits instead of asserting
        // at once.
        TestEnv.waitFor(() -> "3".equals(((TextView) main.findViewById(R.id.bt_my_message_badge)).getText().toString()));
        assertTrue(TestEnv.texts(main.findViewById(R.id.re_my_order)).containsAll(List.of("测试用户", "等级：lv1")));
        assertEquals("1", ((TextView) main.findViewById(R.id.bt_recharge_badge)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.bt_convert_badge)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.by_gb)).getText().toString().contains("50.0"));
        assertTrue(((TextView) main.findViewById(R.id.bt_ll_juan)).getText().toString().contains("4"));
        assertTrue(((TextView) main.findViewById(R.id.tv_ll_coin)).getText().toString().contains("300"));
        click(main, R.id.bt_security);
        TestEnv.follow(main, MySecuritySheZhi.class);

        MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
        assertEquals("测试用户", ((TextView) wallet.findViewById(R.id.wallet_user_nickname)).getText().toString());
        click(wallet, R.id.wallet_gold_currency_function);
        TestEnv.follow(wallet, MyGbi.class);
    }

    @Test
    public void settingsCheckForUpdateClearTheCacheAndCallSupport() {
        MySetUpThe page = Robolectric.buildActivity(MySetUpThe.class).setup().get();
        click(page, R.id.check_site_updata);
        // The installed version differs from the server's 2.1.0, so the update dialog shows and
        // the new-version flag is stored.
        dialog("最新版本2.1.0");
        assertTrue(new PersonalPreferences(page).getBoolean(ConfigKeys.configVersionKey));

        // A cache entry with a 3600 second lifetime that clearing the cache must remove.
        ACache.get(page).put("MyShopMerchantsAdapter", "cached", 3600);
        click(page, R.id.clear_cache);
        dialog("确认清理").findViewById(R.id.btn_pos).performClick();
        assertNull(ACache.get(page).getAsString("MyShopMerchantsAdapter"));

        click(page, R.id.contact_us);
        dialog("拨打电话").findViewById(R.id.btn_pos).performClick();
        // Confirming starts an ACTION_DIAL intent, which opens the dialer with the number rather
        // than calling.
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void settingsSayWhenTheVersionIsTheLatest() {
        // Setting the installed version to 2.1.0 makes the check report the latest version and
        // leave the flag false.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.1.0";
        MySetUpThe page = Robolectric.buildActivity(MySetUpThe.class).setup().get();
        click(page, R.id.check_site_updata);
        dialog("你的版本是最新版本");
        assertFalse(new PersonalPreferences(page).getBoolean(ConfigKeys.configVersionKey));
    }

    @Test
    public void registrationChecks() {
        MyRegistrationActivities entry = Robolectric.buildActivity(MyRegistrationActivities.class).setup().get();
        click(entry, R.id.set_submit_btn);
        MyRegistHome page = TestEnv.follow(entry, MyRegistHome.class);
        click(page, R.id.set_code_btn);
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the phone check.
        type(page, R.id.set_phone_et, "1370013");
        click(page, R.id.set_submit_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.set_phone_et, NEW_PHONE);
        click(page, R.id.set_submit_btn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(page, R.id.set_code_et, "000000");
        // Five characters fail the password format, while abc123 passes it.
        type(page, R.id.set_password_et, "abc12");
        click(page, R.id.set_submit_btn);
        assertEquals("请注意密码格式", ShadowToast.getTextOfLatestToast());
        type(page, R.id.set_password_et, "abc123");
        click(page, R.id.set_submit_btn);
        // The server rejects the code 000000, so no token is saved.
        dialog("验证码错误");
        assertNull(new SessionPrefs(page).getToken());

        // Removing the channel meta-data makes the next submit fail locally with the source error.
        shadowOf(page.getPackageManager()).getInternalMutablePackageInfo(page.getPackageName())
                .applicationInfo.metaData.remove(ConfigKeys.channelIdKey);
        click(page, R.id.set_submit_btn);
        assertEquals("App来源错误！请求去正规渠道下载，或者手机直接访问官方网站", ShadowToast.getTextOfLatestToast());

        // Once logged in, the registration entry refuses to go on.
        TestEnv.logIn(page);
        click(Robolectric.buildActivity(MyRegistrationActivities.class).setup().get(), R.id.set_submit_btn);
        assertEquals("你已经注册过,如要注册需退出当前帐号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecks() {
        MyLog log = Robolectric.buildActivity(MyLog.class).setup().get();
        click(log, R.id.myinformationcomplete_titlebar_submit);
        assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
        type(log, R.id.login_account_phone, TestEnv.MEMBER);
        click(log, R.id.myinformationcomplete_titlebar_submit);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(log, R.id.login_account_password, "wrong1");
        click(log, R.id.myinformationcomplete_titlebar_submit);
        dialog("账号或密码错误");
        assertFalse(new SessionPrefs(log).hasToken());
        assertFalse(log.isFinishing());
    }

    @Test
    public void passwordChecksAndAnExpiredSession() {
        TestEnv.logIn(RuntimeEnvironment.getApplication());
        MyUpdataPassword page = Robolectric.buildActivity(MyUpdataPassword.class).setup().get();
        type(page, R.id.new_pase, "123456");
        type(page, R.id.configr_pase, "newpass1");
        click(page, R.id.top_confirme);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(page, R.id.aconfigr_pase, "newpass2");
        click(page, R.id.top_confirme);
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        type(page, R.id.new_pase, "badold");
        type(page, R.id.aconfigr_pase, "newpass1");
        click(page, R.id.top_confirme);
        TestEnv.waitForToast("原密码错误");

        MyPayPassword pay = Robolectric.buildActivity(MyPayPassword.class).setup().get();
        // Five digits fail the six-digit pay password rule.
        type(pay, R.id.mp_new_password, "12345");
        click(pay, R.id.h_btn);
        assertEquals("支付密码格式不对，必须为六位的数字", ShadowToast.getTextOfLatestToast());

        // Saving an unknown token makes the server reject the request, after which the app clears
        // the saved user.
        new SessionPrefs(page).saveToken("expired");
        click(page, R.id.top_confirme);
        TestEnv.waitForToast("登录状态过时,请重新登录");
        assertNull(new SessionPrefs(page).getUserTable());
    }
}
