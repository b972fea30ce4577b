/*
 * Robolectric tests of the account screens: SMS sign-in, registration, password reset, WeChat
 * sign-in with phone binding, phone change, logout, stale sessions, profile editing and settings.
 * They run against the JobTest `server`, whose `lastSmsCode` supplies the code that was sent. Each
 * flow types into fields, taps with `click` (which idles the main looper so handlers run), takes
 * the next started Intent with `next` and launches that screen with `start`. Outcomes are read
 * from the user stored in PrefsCache, the EMClient state and the latest toast. Results that
 * Robolectric does not deliver between activities are passed back by hand with `receiveResult`.
 */
package com.mh.sharedr.first.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.hk.syvevia.model.User;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.NikeManner;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.ui.min.AboutUsActivity;
import com.mh.sharedr.first.ui.min.SettingActivity;
import com.mh.sharedr.first.ui.min.UserSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import me.iwf.photopicker.PhotoPickerActivity;

public class AccountJobsTest extends JobTest {

    /**
     * Runs both before and after every test, so no test inherits a chat session or a stored WeChat
     * authorisation from another test.
     */
    @Before
    @After
    public void resetStandIns() {
        EMClient.getInstance().logout(true, null);
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
    }

    @Test
    public void logInWithAnSmsCode() {
        LoginActivity login = start(LoginActivity.class, null);
        String mobile = "13910060001";
        type(login, R.id.tv_phone, mobile);
        click(login, R.id.tv_register_get_code);
        waitForToast("验证码已发送");
        // Two seconds after sending, the code button shows a countdown ending in "s" and stays
        // unclickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(login, R.id.tv_register_get_code).endsWith("s"));
        assertFalse(login.findViewById(R.id.tv_register_get_code).isClickable());

        // The code the server issued for this mobile, so the login succeeds without a real SMS.
        type(login, R.id.et_code, server.lastSmsCode(mobile));
        click(login, R.id.tv_login);
        waitFor("the main screen", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        User user = PrefsCache.getInstance().getUser();
        assertEquals(mobile, user.login_mobile);
        // Signing in also logs the chat client in as the user's easemob_uid and copies the
        // nickname and avatar into NikeManner.
        assertEquals(user.easemob_uid, EMClient.getInstance().getCurrentUser());
        assertEquals(user.nick_name, NikeManner.getIns().getEaseName());
        assertEquals(user.head_img, NikeManner.getIns().getEaseAvatar());
    }

    @Test
    public void logInRefusesAMalformedPhoneAnEmptyCodeAndAWrongCode() {
        LoginActivity login = start(LoginActivity.class, null);
        // A number that is too short is refused on the phone, so the server records no code for
        // it.
        type(login, R.id.tv_phone, "1391006");
        click(login, R.id.tv_register_get_code);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastSmsCode("1391006"));

        type(login, R.id.tv_phone, "13910060002");
        // An empty code is refused before any request, so this toast appears at once without
        // waiting.
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_register_get_code);
        waitForToast("验证码已发送");
        // Prefixing "x" keeps the real code inside but makes the whole value wrong, so the server
        // answers with the wrong-code toast and no user is stored.
        type(login, R.id.et_code, "x" + server.lastSmsCode("13910060002"));
        click(login, R.id.tv_login);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertNull(PrefsCache.getInstance().getUser());
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_register);
        RegisterActivity register = start(RegisterActivity.class, next(login));
        String mobile = "13910060003";
        type(register, R.id.et_phone, mobile);
        click(register, R.id.tv_register_get_code);
        waitForToast("验证码已发送");
        type(register, R.id.et_code, server.lastSmsCode(mobile));
        type(register, R.id.et_password, "secret1");
        // Mismatched passwords are refused on the phone before any request is sent, so the toast
        // can be read straight after the click.
        type(register, R.id.et_password_sure, "secret2");
        click(register, R.id.tv_sure);
        assertEquals("请输入相同的密码", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_password_sure, "secret1");
        click(register, R.id.tv_sure);
        waitFor("the main screen", () -> register.isFinishing());
        assertEquals(MainActivity.class.getName(), next(register).getComponent().getClassName());
        assertEquals(mobile, PrefsCache.getInstance().getUser().login_mobile);
    }

    @Test
    public void resetAForgottenPassword() {
        String mobile = "13910060004";
        // Creates the account first, then clears only the locally stored user so the reset starts
        // as a guest for an existing number.
        login(mobile);
        PrefsCache.getInstance().clearUser();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_back_ps);
        BackPasswordActivity back = start(BackPasswordActivity.class, next(login));
        type(back, R.id.et_phone, mobile);
        click(back, R.id.tv_register_get_code);
        // Waits both for the issued code and for the button to lock into its countdown, which
        // shows the send has completed.
        waitFor("the code", () -> server.lastSmsCode(mobile) != null && !back.findViewById(R.id.tv_register_get_code).isClickable());
        type(back, R.id.et_code, server.lastSmsCode(mobile));
        click(back, R.id.tv_sure);
        // Code alone is not enough; a missing new password is refused before the request.
        assertEquals("请输入新的密码", ShadowToast.getTextOfLatestToast());
        type(back, R.id.et_password_back, "newpass1");
        click(back, R.id.tv_sure);
        waitForToast("密码已重置");
        assertTrue(back.isFinishing());
    }

    @Test
    public void logInWithWechatThenBindAPhone() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_wx_login);
        // A WeChat sign-in for an unknown account stores the WeChat profile as the user and starts
        // BindPhoneActivity with type 1.
        waitFor("the bind phone screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bindIntent = next(login);
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals(1, bindIntent.getIntExtra("type", 0));
        User wx = PrefsCache.getInstance().getUser();
        assertEquals("WeChat User", wx.nick_name);
        assertEquals(1, wx.sex);

        BindPhoneActivity bind = start(BindPhoneActivity.class, bindIntent);
        String mobile = "13910060005";
        type(bind, R.id.et_phone, mobile);
        click(bind, R.id.tv_register_get_code);
        waitFor("the code", () -> server.lastSmsCode(mobile) != null);
        type(bind, R.id.et_code, server.lastSmsCode(mobile));
        click(bind, R.id.tv_sure);
        waitFor("the main screen", () -> bind.isFinishing());
        assertEquals(MainActivity.class.getName(), next(bind).getComponent().getClassName());
        assertEquals(mobile, PrefsCache.getInstance().getUser().login_mobile);
        assertEquals(wx.easemob_uid, EMClient.getInstance().getCurrentUser());

        // the next WeChat login finds the bound phone and goes straight in; a stored authorisation needs a second tap
        PrefsCache.getInstance().clearUser();
        LoginActivity again = start(LoginActivity.class, null);
        // clearUser has ended the chat session, so the later check on the user comes only from the
        // WeChat login.
        assertFalse(EMClient.getInstance().isConnected());
        click(again, R.id.tv_wx_login);
        assertNull(PrefsCache.getInstance().getUser());
        assertFalse("the spinner ends with the tap", ShadowDialog.getLatestDialog().isShowing());
        click(again, R.id.tv_wx_login);
        waitFor("the main screen", () -> again.isFinishing());
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        // The same member_id shows that the bound account is reused and not created again.
        assertEquals(wx.member_id, PrefsCache.getInstance().getUser().member_id);
    }

    @Test
    public void changeTheBoundPhone() {
        User user = login("13910060006");
        SettingActivity setting = start(SettingActivity.class, null);
        assertEquals("13910060006", text(setting, R.id.tv_phone));
        click(setting, R.id.lin_change_phone);
        Intent bindIntent = next(setting);
        BindPhoneActivity bind = start(BindPhoneActivity.class, bindIntent);
        // A nine-digit number is refused on the phone.
        type(bind, R.id.et_phone, "139100600");
        click(bind, R.id.tv_sure);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        String mobile = "13910060007";
        type(bind, R.id.et_phone, mobile);
        click(bind, R.id.tv_register_get_code);
        waitFor("the code", () -> server.lastSmsCode(mobile) != null);
        type(bind, R.id.et_code, server.lastSmsCode(mobile));
        click(bind, R.id.tv_sure);
        waitFor("the result", () -> bind.isFinishing());
        // BindPhoneActivity finishes with result code 200.
        assertEquals(200, shadowOf(bind).getResultCode());
        // Robolectric does not hand this result back by itself, so it is delivered to
        // SettingActivity here for the new number to show.
        shadowOf(setting).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(mobile, text(setting, R.id.tv_phone));
        // Logging in with the new number reaches the same member, so the phone was changed and no
        // new account was made.
        assertEquals(user.member_id, login(mobile).member_id);
    }

    @Test
    public void readTheLoginAgreement() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_go_deal);
        CommonWebActivity web = start(CommonWebActivity.class, next(login));
        assertEquals("用户登录协议", text(web, R.id.tv_title));
        // The WebView shadow records the last URL loaded, which must be the agreement page.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().contains("user_agreement"));
    }

    @Test
    public void logOut() {
        User user = login("13910060008");
        // Logs the chat client in with empty callbacks so the later assertion can show that logout
        // disconnects it.
        EMClient.getInstance().login(user.easemob_uid, user.easemob_pwd, new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        MainActivity main = start(MainActivity.class, null);
        SettingActivity setting = openSettings(main);
        click(setting, R.id.tv_sure);
        waitFor("the login screen", () -> setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(PrefsCache.getInstance().getUser());
        assertFalse(EMClient.getInstance().isConnected());
        // Logout also finishes MainActivity, not only the settings screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aStaleSessionOpensTheLogin() {
        User user = login("13910060009");
        // Saves the user with a token the server will reject, so the next authenticated request
        // fails.
        user.access_token = "stale";
        PrefsCache.getInstance().saveUser(user);
        MainActivity main = start(MainActivity.class, null);
        // Drops starts already recorded for main, so the check below sees only the login screen
        // opened by the failed request.
        shadowOf(main).clearNextStartedActivities();
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.tv_sure);
        waitForToast("请先登录");
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void editTheProfile() throws Exception {
        login("13910060010");
        // Writes a 40×40 PNG into the public Pictures folder so the photo picker has an image at
        // grid position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = start(MainActivity.class, null);
        SettingActivity setting = openSettings(main);
        click(setting, R.id.tv_change_user);
        UserSettingActivity edit = start(UserSettingActivity.class, next(setting));
        // Before any edit, the area field shows the city stored for the account.
        assertEquals("成都", text(edit, R.id.tv_sex_area));

        click(edit, R.id.re_img_selector);
        Intent pickIntent = next(edit);
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, pickIntent);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        grid.performItemClick(null, 0, 0);
        // The picker's done button is the second child of the first child of the grid's parent.
        TextView done = (TextView) ((LinearLayout) ((LinearLayout) grid.getParent()).getChildAt(0)).getChildAt(1);
        done.performClick();
        // The picker's result is handed to the edit screen by hand, as Robolectric does not
        // deliver it.
        shadowOf(edit).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        type(edit, R.id.et_name, "");
        click(edit, R.id.tv_sure);
        // An empty nickname is refused before saving.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "小安");
        type(edit, R.id.et_age, "31");

        click(edit, R.id.lin_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        WheelPicker wheel = sex.findViewById(R.id.wheel);
        // Two taps below the wheel's middle move the sex choice to the one checked below.
        tapBelowMiddle(wheel);
        tapBelowMiddle(wheel);
        sex.findViewById(R.id.tv_sure1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", text(edit, R.id.tv_sex_et));

        click(edit, R.id.lin_area);
        Dialog city = ShadowDialog.getLatestDialog();
        // Confirming without moving the wheels takes the opening province and city.
        city.findViewById(R.id.tv_sure_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市-北京市", text(edit, R.id.tv_sex_area));

        click(edit, R.id.tv_sure);
        waitFor("the profile saved", () -> edit.isFinishing());
        User saved = PrefsCache.getInstance().getUser();
        assertEquals("小安", saved.nick_name);
        // The choice shown as 女 is stored as 2, and the chosen area is stored by its code.
        assertEquals(2, saved.sex);
        assertEquals(31, saved.age);
        assertEquals("110100", saved.city_id);
        // An uploaded avatar is stored as a URL containing "/files/"; the message carries the
        // actual value on failure.
        assertTrue(saved.head_img, saved.head_img.contains("/files/"));
        assertTrue(shows(main, "小安"));
    }

    @Test
    public void aPhotoChosenAfterAFailedSaveIsTheOneSent() throws Exception {
        login("13910060013");
        UserSettingActivity edit = start(UserSettingActivity.class, null);
        // The two photos differ only in width (40 and 80), which later identifies the one that was
        // uploaded.
        choosePhoto(edit, photo("first.png", 40));
        // Makes the next profile save fail on the server so the screen stays open for a second
        // try.
        server.failNext("member/saveProfile");
        click(edit, R.id.tv_sure);
        waitForToast("服务器繁忙");
        choosePhoto(edit, photo("second.png", 80));
        click(edit, R.id.tv_sure);
        waitFor("the profile saved", () -> edit.isFinishing());
        BitmapFactory.Options sent = new BitmapFactory.Options();
        sent.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the image header from the stored avatar URL; a width of 80
        // means the photo chosen after the failure was the one sent.
        try (InputStream in = new URL(PrefsCache.getInstance().getUser().head_img).openStream()) {
            BitmapFactory.decodeStream(in, null, sent);
        }
        assertEquals(80, sent.outWidth);
    }

    @Test
    public void aReopenedProfileKeepsTheSavedSexAndArea() {
        login("13910060012");
        UserSettingActivity first = start(UserSettingActivity.class, null);
        click(first, R.id.lin_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        // One tap from the default moves the sex wheel to the choice shown as 男.
        tapBelowMiddle((WheelPicker) sex.findViewById(R.id.wheel));
        sex.findViewById(R.id.tv_sure1).performClick();
        chooseArea(first, 0, 0, 2, 1); // 北京市-北京市 → 浙江省-宁波市
        assertEquals("浙江省-宁波市", text(first, R.id.tv_sex_area));
        click(first, R.id.tv_sure);
        waitFor("the profile saved", () -> first.isFinishing());

        UserSettingActivity again = start(UserSettingActivity.class, null);
        assertEquals("男", text(again, R.id.tv_sex_et));
        // When reopened, the area field shows only the city name, not the province-city pair shown
        // after picking.
        assertEquals("宁波市", text(again, R.id.tv_sex_area));
        click(again, R.id.lin_sex);
        // Confirming the sex wheel untouched must keep the saved choice, so the wheel opens at the
        // saved sex.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("男", text(again, R.id.tv_sex_et));
        chooseArea(again, 2, 1, 1, 1); // → 广东省-深圳市
        click(again, R.id.tv_sure);
        waitFor("the profile saved", () -> again.isFinishing());
        assertEquals(1, PrefsCache.getInstance().getUser().sex);
        // 男 is stored as 1, and the second pick is stored under its own city code.
        assertEquals("440300", PrefsCache.getInstance().getUser().city_id);

        UserSettingActivity third = start(UserSettingActivity.class, null);
        assertEquals("深圳市", text(third, R.id.tv_sex_area));
        // The third opening must start the wheels at province 3 and city 1, the positions left by
        // the previous pick.
        chooseArea(third, 3, 1, 0, 0);
    }

    /** Opens the area picker, checks where it opens, moves each wheel down by the given steps and confirms. */
    private static void chooseArea(UserSettingActivity edit, int province, int city, int provinceSteps, int citySteps) {
        click(edit, R.id.lin_area);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelPicker provinces = picker.findViewById(R.id.wheel1), cities = picker.findViewById(R.id.wheel2);
        // Checks the opening positions before moving, so a picker that ignores the saved area
        // fails here.
        assertEquals(province, provinces.getCurrentItemPosition());
        assertEquals(city, cities.getCurrentItemPosition());
        for (int i = 0; i < provinceSteps; i++) tapBelowMiddle(provinces);
        for (int i = 0; i < citySteps; i++) tapBelowMiddle(cities);
        picker.findViewById(R.id.tv_sure_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatButtonsWithoutAUserOpenTheLogin() {
        // No login happens in this test and resetStandIns has cleared the chat session, so both
        // chat buttons must send the user to LoginActivity.
        Intent doctor = new Intent().putExtra("doctor_id", 1);
        com.mh.sharedr.first.ui.doctor.DrHomeActivity dr = start(com.mh.sharedr.first.ui.doctor.DrHomeActivity.class, doctor);
        click(dr, R.id.tv_go_chat);
        assertEquals(LoginActivity.class.getName(), next(dr).getComponent().getClassName());
        // The goods id is put as a long, unlike the int doctor_id above.
        Intent goods = new Intent().putExtra("goods_id", 1L);
        com.mh.sharedr.first.ui.project.ProDetailsActivity pro = start(com.mh.sharedr.first.ui.project.ProDetailsActivity.class, goods);
        click(pro, R.id.tv_message);
        assertEquals(LoginActivity.class.getName(), next(pro).getComponent().getClassName());
    }

    @Test
    public void settingsClearTheCacheCallTheServiceAndShowTheVersion() throws Exception {
        login("13910060011");
        SettingActivity setting = start(SettingActivity.class, null);
        assertEquals("当前版本号 1.0", text(setting, R.id.tv_update));
        // A 4096-byte file makes the cache non-empty, so clearing has something to remove.
        try (FileOutputStream out = new FileOutputStream(new File(setting.getCacheDir(), "junk.bin"))) {
            out.write(new byte[4096]);
        }
        click(setting, R.id.lin_change_cache);
        waitForToast("清理缓存成功");
        assertEquals("0.0Byte", text(setting, R.id.tv_cache));
        // Clearing shows a zero size and leaves the cache directory empty.
        assertEquals(0, setting.getCacheDir().listFiles().length);

        click(setting, R.id.lin_change_kf);
        Intent dial = next(setting);
        // The service button opens the dialer with the number filled in rather than placing a
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(setting, R.id.tv_about_us);
        AboutUsActivity about = start(AboutUsActivity.class, next(setting));
        assertEquals("版本 1.0", text(about, R.id.tv_version));
        assertNotEquals("", text(about, R.id.tv_app_name));
    }

    // ---- helpers

    private static SettingActivity openSettings(MainActivity main) {
        // Switches to the bottom tab that holds the settings icon and idles so its view is shown
        // before the icon is tapped.
        main.findViewById(R.id.activity_min).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.img_setting);
        return start(SettingActivity.class, next(main));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each tap lets handlers and posted work run, so toasts and started
        // activities are there when the next line reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling; the value is read when the next click runs.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Each call removes the intent it returns, so two calls in a row give two different starts
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tapBelowMiddle(WheelPicker wheel) {
        // The point sits one pixel above the wheel's bottom edge, so the tap lands below the
        // middle item.
        float y = wheel.getHeight() - 1;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A down and an up at the same point 50 ms apart form a single tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static File photo(String name, int width) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The image is `width` pixels wide and 20 tall; only the width is used later to tell
            // photos apart.
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Picks this photo in the picker that the avatar opens, and hands the choice back. */
    private static void choosePhoto(UserSettingActivity edit, File photo) {
        click(edit, R.id.re_img_selector);
        Intent pickIntent = next(edit);
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, pickIntent);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // Clicks the grid item whose adapter value equals the file's absolute path; if none
        // matches, nothing is selected before done is pressed.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (photo.getAbsolutePath().equals(grid.getAdapter().getItem(i))) grid.performItemClick(null, i, 0);
        }
        ((LinearLayout) ((LinearLayout) grid.getParent()).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(edit).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static GridView findGrid(View v) {
        // A depth-first search that returns the first GridView found, or null when the tree has
        // none.
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
