package com.mh.sharedr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hk.syvevia.model.User;
import com.hk.syvevia.utils.SignUtils;
import com.hyphenate.chat.EMClient;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.api.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/** Base of the job tests: the backend's stand-in on a free port of this machine, and the waits a screen needs. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static final StubServer server;

    static {
        try {
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("sharedr.base.url", server.baseUrl());
    }

    /** Runs the main looper until the condition holds; network answers arrive on it. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Screens started through start() are destroyed after each test, so none of them keeps listening on RxBus. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** ButterKnife ignores clicks until a posted runnable re-enables them; a test that ended right after a click never ran it. */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Each test starts as a freshly started app does: no one signed in to the chat relay, whichever test ran before. */
    @Before
    public void signOutOfTheChatRelay() {
        EMClient.getInstance().logout(true, null);
    }

    @After
    public void destroyStartedScreens() {
        for (ActivityController<?> controller : started) {
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException alreadyStopped) {
                try {
                    controller.destroy();
                } catch (RuntimeException alreadyGone) {
                    // destroyed by the test itself
                }
            }
        }
        started.clear();
        server.pageSize(0);
    }

    /** Every shown text under the view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : shownViews(root)) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Every shown view under root, root included, in order. */
    protected static List<View> shownViews(View root) {
        List<View> out = new ArrayList<>();
        addShown(root, out);
        return out;
    }

    private static void addShown(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) addShown(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).toString().contains(text);
    }

    /** Logs in through the app's own SMS-code endpoints and caches the user as LoginActivity does. */
    protected static User login(String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().sendVerifyCode(map).toBlocking().first();
        HashMap<String, Object> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("captcha", server.lastSmsCode(mobile));
        login.put("token", SignUtils.sign(login));
        User user = ApiClient.getService().loginByCode(login).toBlocking().first().getData();
        PrefsCache.getInstance().saveUser(user);
        return user;
    }

    // ---- rows of a list, as the user sees them

    protected static void layout(View rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected static List<String> rowTexts(RecyclerView rv, int i) {
        layout(rv);
        rv.scrollToPosition(i);
        layout(rv);
        return texts(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Lays the row out as rowTexts does; each text that it shows must have room, or it shows nothing. */
    protected static void assertReadable(RecyclerView rv, int i) {
        rowTexts(rv, i);
        for (View v : shownViews(rv.findViewHolderForAdapterPosition(i).itemView)) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                assertTrue("no room for " + ((TextView) v).getText(), v.getWidth() > 0 && v.getHeight() > 0);
            }
        }
    }

    /** Texts of every row, laying the lists out first. */
    protected static List<String> rowsText(View rv) {
        List<String> out = new ArrayList<>();
        if (rv instanceof RecyclerView) {
            for (int i = 0; i < count((RecyclerView) rv); i++) out.addAll(rowTexts((RecyclerView) rv, i));
        }
        return out;
    }

    protected static void tap(RecyclerView rv, int i) {
        layout(rv);
        rv.scrollToPosition(i);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(i).itemView;
        assertTrue(row.isShown());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing exactly this text in any list under root. */
    protected static boolean tapText(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            for (int i = 0; i < count(rv); i++) {
                if (rowTexts(rv, i).contains(text)) {
                    tap(rv, i);
                    return true;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // ---- paged lists

    /**
     * Makes the next page fail: the pull-up ends and the rows stay. Where the screen offers refresh, it still works (and
     * shows page 1 again). Pulling up again asks the page that failed, so the list then holds rowsWithIt rows.
     */
    protected static void assertFailedPageLoadsAgain(SmartRefreshLayout refresh, RecyclerView rv, String endpoint, boolean refreshes,
            int rowsWithIt) {
        int before = count(rv);
        server.failNext(endpoint);
        assertTrue(refresh.autoLoadmore());
        waitFor("the failed page to end", () -> !refresh.isLoading());
        assertEquals("the rows stay", before, count(rv));
        if (refreshes) {
            assertTrue("refresh works again", refresh.autoRefresh());
            waitFor("the refresh", () -> !refresh.isRefreshing());
            assertEquals("page 1 again", before, count(rv));
            server.failNext(endpoint);
            assertTrue(refresh.autoLoadmore());
            waitFor("the failed page to end", () -> !refresh.isLoading());
        }
        assertTrue("the next pull-up", refresh.autoLoadmore());
        waitFor("the page again", () -> !refresh.isLoading());
        assertEquals("the page that failed, not the one after it", rowsWithIt, count(rv));
    }

    /**
     * Pages the list by pageSize: a pull while the list is scrolled shows firstPageRows, and a failed next page comes again
     * (assertFailedPageLoadsAgain).
     */
    protected static void assertPagedPull(SmartRefreshLayout refresh, RecyclerView rv, int pageSize, int firstPageRows, String endpoint,
            int rowsWithIt) {
        server.pageSize(pageSize);
        scrollWhileRefreshing(refresh, rv);
        assertEquals("the first page", firstPageRows, count(rv));
        assertFailedPageLoadsAgain(refresh, rv, endpoint, true, rowsWithIt);
    }

    /** A failed refresh ends, and the next pull refreshes again. */
    protected static void assertFailedRefreshEnds(SmartRefreshLayout refresh, String endpoint) {
        server.failNext(endpoint);
        assertTrue(refresh.autoRefresh());
        waitFor("the failed refresh to end", () -> !refresh.isRefreshing());
        assertTrue("refresh works again", refresh.autoRefresh());
        waitFor("the refresh", () -> !refresh.isRefreshing());
    }

    /** Runs the action (a search or a pull) in a window of one row at most and scrolls the lists before the answer: they must bind no row that they have dropped. */
    protected static void scrollWhile(Runnable action, RecyclerView... lists) {
        for (RecyclerView l : lists) {
            l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
            l.layout(0, 0, 1080, 20);
        }
        action.run();
        for (RecyclerView l : lists) {
            l.scrollBy(0, 1500);
            layout(l);
        }
    }

    /** Pulls to refresh and scrolls the list before the answer comes, as scrollWhile does, then waits for the answer. */
    protected static void scrollWhileRefreshing(SmartRefreshLayout refresh, RecyclerView rv) {
        scrollWhile(() -> assertTrue(refresh.autoRefresh()), rv);
        waitFor("the refresh", () -> !refresh.isRefreshing());
    }

    /** Opens the filter under the box and taps the rows with these labels in turn. */
    protected static void pick(View root, int box, String... labels) {
        root.findViewById(box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        for (String label : labels) {
            assertTrue(label, tapText(popup.getContentView(), label));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!popup.isShowing());
    }

    /** The titles of the tabs, once there are count of them. */
    protected static List<String> tabs(Activity activity, int tabsId, int count) {
        waitFor("the tabs", () -> ((TabLayout) activity.findViewById(tabsId)).getTabCount() == count);
        TabLayout tabs = activity.findViewById(tabsId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }
}
