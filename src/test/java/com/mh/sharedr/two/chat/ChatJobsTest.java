/*
 * Drives the app's chat features end to end under Robolectric: each test logs in through the real
 * login screen, opens a chat from a doctor, goods or profile screen, and checks the intent
 * started, the lines listed and the unread badges. Incoming messages are made by sending through
 * the chat client with the peer set as sender, then draining the main looper so listeners have run
 * before anything is asserted. The chat client is one shared instance, so every test starts logged
 * out, and main screens built by main() are torn down after the test. The last test also covers
 * the version-update prompt and the download it starts.
 */
package com.mh.sharedr.two.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.syvevia.model.User;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.DbUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.StartActivity;
import com.mh.sharedr.first.download.DownloadService;
import com.mh.sharedr.first.ui.chat.ChatWebActivity;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.first.ui.min.MinMessageActivity;
import com.mh.sharedr.first.ui.min.UserSettingActivity;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ChatJobsTest extends JobTest {

    @Before
    public void freshChat() {
        // EMClient.getInstance() returns the same client for every test, so a chat session left by
        // an earlier test would otherwise still be signed in here.
        EMClient.getInstance().logout(true, null);
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper. Callers use it after clicks and after
        // injected messages so that work posted to the UI thread has finished before they assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen with an SMS code, which also signs in to the chat server. */
    private static User appLogin(String mobile) {
        // Dropping the chat session first means only this login's user is signed in to chat. When
        // a test calls appLogin twice in a row, the second user replaces the first and is the
        // current chat user.
        EMClient.getInstance().logout(true, null);
        LoginActivity login = start(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.tv_phone)).setText(mobile);
        login.findViewById(R.id.tv_register_get_code).performClick();
        // The code is read back from the test server instead of typed, so the wait covers the
        // whole code request. idle() then lets the response handling on the main thread finish
        // before the code field is filled.
        waitFor("the SMS code", () -> server.lastSmsCode(mobile) != null);
        idle();
        ((TextView) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(mobile));
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishing itself marks the end of login. The assertions check that the
        // cached user and the chat client's current user agree, so the SMS login also signed in to
        // chat under easemob_uid.
        waitFor("the login", () -> login.isFinishing());
        User user = PrefsCache.getInstance().getUser();
        assertEquals(mobile, user.login_mobile);
        assertEquals(user.easemob_uid, EMClient.getInstance().getCurrentUser());
        return user;
    }

    /** A message from the peer arriving through the chat relay, with the peer's name and avatar as the app sends them. */
    private static void arrive(String from, String to, String text, String nickname) {
        // createTxtSendMessage builds a message addressed to `to`, and setFrom makes `from` its
        // sender. The nickname and avatar attributes are the ones the app reads for the peer's
        // display name. With a null nickname, the name shown comes from what DbUtils stored
        // instead.
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom(from);
        message.setAttribute("nickname", nickname);
        message.setAttribute("avatar", "http://127.0.0.1/img/red.png");
        EMClient.getInstance().chatManager().sendMessage(message);
        idle();
    }

    private static List<String> lines(DrChatActivity chat) {
        // The message list is found by position, not by id: the second child of the first child of
        // the content view. A change in the layout's child order breaks this cast.
        ListView list = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        List<String> out = new ArrayList<>();
        // Each row is rendered with getView(i, null, list) and must be a TextView. Its text is the
        // whole line as shown, so incoming lines include the sender prefix.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return out;
    }

    private static void send(DrChatActivity chat, String text) {
        View root = chat.findViewById(android.R.id.content);
        // The input and the send button are found by type and label, not by id. Every focusable
        // EditText gets the text, then every touchable Button labelled 发送 is clicked.
        for (View v : root.getFocusables(View.FOCUS_DOWN)) if (v instanceof EditText) ((EditText) v).setText(text);
        for (View v : root.getTouchables()) if (v instanceof Button && "发送".contentEquals(((Button) v).getText())) v.performClick();
    }

    /**
     * Controllers from main() are kept here so each can be taken through the rest of its lifecycle
     * once the test ends.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @After
    public void destroyMainScreens() {
        for (ActivityController<MainActivity> main : mains) main.pause().stop().destroy();
    }

    private ActivityController<MainActivity> main() {
        // The splash screen caches the project categories that the main screen reads. The test
        // waits for that cache before building MainActivity.
        start(StartActivity.class, null);
        waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        // Advances the main looper's clock by three seconds so tasks the splash screen scheduled
        // within that time run before the main screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(main);
        while (shadowOf(main.get()).getNextStartedActivity() != null) ;
        return main;
    }

    @Test
    public void chatWithADoctorSendsAndShowsReplies() {
        User me = appLogin("13910140201");
        DrHomeActivity doctor = start(DrHomeActivity.class, new Intent().putExtra("doctor_id", 2));
        waitFor("the doctor's page", () -> shows(doctor, "王芳") && doctor.findViewById(R.id.tv_go_chat).isShown());
        doctor.findViewById(R.id.tv_go_chat).performClick();
        idle();
        // The chat id is the doctor id with a doctor_ prefix: doctor_id 2 becomes userId
        // "doctor_2".
        Intent intent = shadowOf(doctor).getNextStartedActivity();
        assertEquals(DrChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("doctor_2", intent.getStringExtra("userId"));
        // The title shown in the chat is whatever DbUtils stored for doctor_2 when the chat button
        // was tapped. It is read back here so the assertions do not hard-code the name.
        String name = DbUtils.getIns().init(doctor).queryData("doctor_2").getNickname();

        DrChatActivity chat = start(DrChatActivity.class, intent);
        assertTrue(shows(chat, name));
        send(chat, "你好，想咨询双眼皮");
        send(chat, "什么时候有空？");
        arrive("doctor_2", me.easemob_uid, "明天下午可以来面诊", null);
        arrive("doctor_2", me.easemob_uid, "记得带上照片", null);
        // Four lines in arrival order: two sent, then two received. A sent line is the bare text.
        // A received line is the stored name, a full-width colon, then the text.
        assertEquals(4, lines(chat).size());
        assertEquals("你好，想咨询双眼皮", lines(chat).get(0));
        assertEquals(name + "：记得带上照片", lines(chat).get(3));
        // The open chat counts incoming messages as read, so nothing stays unread.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
        // the doctor's side holds both messages
        assertEquals(4, EMClient.getInstance().chatManager().getConversation("doctor_2", null, false).getAllMessages().size());
    }

    @Test
    public void hospitalChatSignsInToTheChatServerFirst() {
        appLogin("13910140211");
        // Only the chat session is dropped and the app login stays. The goods page must therefore
        // sign in to chat again before it opens the chat, which the isConnected assertion
        // confirms.
        EMClient.getInstance().logout(true, null);
        ProDetailsActivity goods = start(ProDetailsActivity.class, new Intent().putExtra("goods_id", 1L));
        waitFor("the goods page", () -> goods.findViewById(R.id.tv_message).isShown() && shows(goods, "全切双眼皮"));
        goods.findViewById(R.id.tv_message).performClick();
        // peekNextStartedActivity looks without consuming, so the getNextStartedActivity that
        // follows still returns the same chat intent.
        waitFor("the chat opened", () -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent intent = shadowOf(goods).getNextStartedActivity();
        assertEquals(DrChatActivity.class.getName(), intent.getComponent().getClassName());
        // Hospital chats use ids with a hosp_ prefix.
        assertTrue(intent.getStringExtra("userId").startsWith("hosp_"));
        assertTrue(EMClient.getInstance().isConnected());
    }

    @Test
    public void conversationsListTheirLastMessageOpenDeleteAndClearTheBadge() {
        // Both users are logged in so both have accounts and chat ids. The second becomes the
        // current user; the first only serves as a sender.
        User peer = appLogin("13910140222");
        User me = appLogin("13910140221");
        DrHomeActivity doctor = start(DrHomeActivity.class, new Intent().putExtra("doctor_id", 1));
        waitFor("the doctor's page", () -> shows(doctor, "李明") && doctor.findViewById(R.id.tv_go_chat).isShown());
        doctor.findViewById(R.id.tv_go_chat).performClick(); // saves the doctor's name for the chat
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        View badge = main.findViewById(R.id.tv_unread);
        assertEquals(View.GONE, badge.getVisibility());
        arrive(peer.easemob_uid, me.easemob_uid, "在吗", peer.nick_name);
        arrive(peer.easemob_uid, me.easemob_uid, "一起去面诊吧", peer.nick_name);
        arrive("doctor_1", me.easemob_uid, "您好", "医生");
        // A message from the user's own id to itself creates a conversation whose id is the own
        // id. It is used below to check that opening such a chat is refused.
        arrive(me.easemob_uid, me.easemob_uid, "自言自语", me.nick_name);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The nickname attribute of an incoming message is stored in DbUtils under the sender's
        // id.
        assertEquals(peer.nick_name, DbUtils.getIns().init(main).queryData(peer.easemob_uid).getNickname());
        main.findViewById(R.id.activity_min).performClick();
        idle();
        // The tab behind activity_min shows its own unread dot as well as the main badge.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_unread).getVisibility());

        main.findViewById(R.id.tv_min_meassage).performClick();
        idle();
        ConversationListActivity list = start(ConversationListActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shows(list, "一起去面诊吧"));
        assertTrue(shows(list, "您好"));
        ConversationFragment fragment = (ConversationFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The conversation list is the second child of the fragment's root view.
        EaseConversationList rows = (EaseConversationList) ((android.view.ViewGroup) fragment.getView()).getChildAt(1);
        // A row title is the stored name plus the unread count in parentheses. doctor_1 sent one
        // message and the peer two, giving "(1)" and "(2)".
        assertEquals("李明 (1)", name(rows, "doctor_1"));
        assertEquals(peer.nick_name + " (2)", name(rows, peer.easemob_uid));

        // your own id is refused
        rows.performItemClick(null, row(rows, me.easemob_uid), 0);
        // Tapping the own conversation only shows a toast; no screen is started.
        assertEquals(list.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // long press → delete
        for (String id : new String[]{"doctor_1", me.easemob_uid}) {
            // The position is looked up for each id on every pass, so it matches the adapter as it
            // is at that moment.
            int position = row(rows, id);
            // Deletion is driven by calling onContextItemSelected directly. The menu item's info
            // carries the row position as both position and id, in place of a real long press.
            fragment.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
                @Override
                public ContextMenu.ContextMenuInfo getMenuInfo() {
                    return new AdapterView.AdapterContextMenuInfo(null, position, position);
                }
            });
        }
        idle();
        assertFalse(shows(list, "您好"));
        // With its last argument false, getConversation does not create a conversation. A null
        // result therefore shows that deleting the row also removed the conversation from the chat
        // client.
        assertNull(EMClient.getInstance().chatManager().getConversation("doctor_1", null, false));
        // Of the three conversations, only the peer's is left.
        assertEquals(1, rows.getAdapter().getCount());

        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DrChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(peer.easemob_uid, open.getStringExtra("userId"));
        DrChatActivity chat = start(DrChatActivity.class, open);
        assertEquals(peer.nick_name + "：一起去面诊吧", lines(chat).get(1));

        // read → the badges clear when the main screen shows again
        controller.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_unread).getVisibility());
    }

    private static String name(EaseConversationList rows, String id) {
        // Takes the first text in the rendered row of the conversation with that id.
        return texts(rows.getAdapter().getView(row(rows, id), null, rows)).get(0);
    }

    private static int row(EaseConversationList rows, String id) {
        // A linear search by conversationId. It throws an AssertionError naming the id, so a
        // missing row fails the test with a clear message.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) if (rows.getItem(i).conversationId().equals(id)) return i;
        throw new AssertionError("no conversation " + id);
    }

    @Test
    public void customerServiceEntryOpensTheWebChat() {
        appLogin("13910140231");
        MinMessageActivity screen = start(MinMessageActivity.class, null);
        // Tapping the entry labelled 客, newline, 服 starts the web chat screen.
        entry(screen).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatWebActivity.class.getName(), web.getComponent().getClassName());

        ChatWebActivity chat = start(ChatWebActivity.class, web);
        WebView view = chat.findViewById(R.id.webview);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("http://awt.zoosnet.net/LR/Chatpre.aspx"));
        // The web chat screen itself does not show the customer-service entry.
        assertFalse(shows(chat, "客\n服"));
    }

    @Test
    public void theCustomerServiceEntryHidesNothingOnMineAndTheProfile() {
        login("13910140232");
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.activity_min).performClick();
        // Waits until the profile shows the default user name, so the profile has finished
        // loading.
        waitFor("the profile", () -> shows(main, "用户0232"));
        main.findViewById(R.id.img_unread).setVisibility(View.VISIBLE); // as with an unread message
        assertHidesNothing(main);
        // The same overlap check on the settings screen.
        assertHidesNothing(start(UserSettingActivity.class, null));
    }

    private static View entry(Activity screen) {
        // Searches every touchable view in the window for a TextView whose text is exactly 客, a
        // newline, then 服. If there are several, the first is used.
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "客\n服".contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no 客服 entry");
    }

    /** No text and no image that the screen shows lies under the 客服 entry. */
    private static void assertHidesNothing(Activity screen) {
        View entry = entry(screen);
        // The whole area of the entry, in screen coordinates.
        Rect over = onScreen(entry, 0, 0, entry.getWidth(), entry.getHeight());
        for (View v : shownViews(screen.getWindow().getDecorView())) {
            Rect content = null;
            // For text, only the area the glyphs cover counts, not padding or unused width. The
            // left edge is the compound padding plus the first line's left. The right edge is the
            // compound padding plus the last line's right. The vertical range runs from the
            // extended top padding to the last line's bottom. Example: 20 px left padding and a
            // line spanning 0–100 give x from 20 to 120 within the view. Empty texts and the entry
            // itself are skipped.
            if (v instanceof TextView && v != entry && ((TextView) v).getText().length() > 0) {
                TextView t = (TextView) v;
                Layout l = t.getLayout();
                int last = l.getLineCount() - 1;
                content = onScreen(t, t.getCompoundPaddingLeft() + (int) l.getLineLeft(0), t.getExtendedPaddingTop(),
                        t.getCompoundPaddingLeft() + (int) l.getLineRight(last), t.getExtendedPaddingTop() + l.getLineBottom(last));
            } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
                // Images count only when they hold a drawable, and then with their full bounds.
                content = onScreen(v, 0, 0, v.getWidth(), v.getHeight());
            }
            // Rect.intersects requires strictly overlapping ranges, so content that only touches
            // an edge of the entry passes.
            if (content != null && Rect.intersects(over, content)) fail("the 客服 entry hides " + v);
        }
    }

    private static Rect onScreen(View v, int left, int top, int right, int bottom) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Shifts a view-local box by the view's position on screen. Example: a view at (100, 200)
        // and a box (0, 0, 50, 30) give Rect(100, 200, 150, 230).
        return new Rect(at[0] + left, at[1] + top, at[0] + right, at[1] + bottom);
    }

    /** The update prompt once every request of the main screen has answered (their loading dialogs are gone), or null. */
    private static Dialog updateDialog() {
        waitFor("the main screen's requests", () -> {
            // A showing dialog without sure_tv counts as a loading dialog, so the wait lasts until
            // all of those are gone.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.sure_tv) == null) return false;
            return true;
        });
        // Returns the first showing dialog that has sure_tv, which is the update prompt. Returns
        // null when there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.sure_tv) != null) return d;
        return null;
    }

    @Test
    public void aNewerVersionOffersTheDownloadAndAnEqualOneNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Robolectric does not bind services by itself. The shadow application is told to hand out
        // this service's binder when the app binds DownloadService by component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        // Storage permission is granted up front, so the download runs without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        main();
        // With the version the server already publishes, the main screen offers no update.
        assertNull(updateDialog());

        server.publishVersion(2);
        try {
            main();
            // updateDialog() waits on its own for the loading dialogs. This outer wait repeats
            // that until the prompt itself has appeared.
            waitFor("the update dialog", () -> updateDialog() != null);
            Dialog dialog = updateDialog();
            dialog.findViewById(R.id.sure_tv).performClick();
            // The download is expected as update.apk in the app's external Downloads directory.
            // Its content is compared with the body the test server publishes for version 2.
            File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update.apk");
            waitFor("the package downloaded", () -> apk.length() > 0);
            assertEquals("stand-in update package, version 2", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
            waitFor("the installer opened", () -> {
                // Each poll consumes one started activity, so earlier starts are skipped until the
                // installer intent, recognised by the APK MIME type, turns up.
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && "application/vnd.android.package-archive".equals(next.getType());
            });
        } finally {
            // Restores version 1 so tests that run later see no update.
            server.publishVersion(1);
        }
    }
}
