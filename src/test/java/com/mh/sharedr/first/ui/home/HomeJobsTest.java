/*
 * Robolectric tests that drive the home screen inside MainActivity against the `server` held by
 * JobTest. They cover the banner, the rotating notice, the doctor tabs, diary paging with
 * pull-to-refresh, the screens that taps open, the coupon pop-up and tab switching. Every test
 * first calls openHome, which sets the shared fields `main`, `home` and `list`; `row`, `opened`
 * and `doctorRows` read those fields. Position 0 of the diary list is the head (banner, notice,
 * shortcuts), position 1 holds the ads and the doctor tabs, and diaries start at position 2, which
 * is why item counts carry "+ 2". `diaryPage` asks the server directly, so expected values come
 * from the server and not from the screen.
 */
package com.mh.sharedr.first.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hk.syvevia.model.HomeListModel;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.StartActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.rxmodel.HomeChangeBean;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.doctor.HospitalActivity;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.two.knowledge.KnowledgeActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.mh.sharedr.two.search.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeJobsTest extends JobTest {

    /**
     * Set by openHome on every call and read by the helpers below; a test that skips openHome
     * leaves them null or pointing at an earlier screen.
     */
    private MainActivity main;
    private HomeFragment home;
    private RecyclerView list;

    @Test
    public void browseTheHomeFeed() {
        openHome();

        // The banner view wraps its ViewPager as its first child, so the pager is reached through
        // getChildAt(0).
        ViewPager banner = (ViewPager) ((ViewGroup) row(0).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        TextView news = (TextView) row(0).findViewById(R.id.auto_text_view);
        assertEquals("新用户注册即送300积分", news.getText().toString());
        // Idling the main looper for three seconds lets the notice advance by one entry, so the
        // text read before and after must differ as asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("李明医生本周六坐诊", news.getText().toString());

        TabLayout tabs = (TabLayout) row(1).findViewById(R.id.tab_home_title);
        assertTrue(tabs.getTabCount() >= 2);
        ViewPager doctors = (ViewPager) row(1).findViewById(R.id.vp_home_pager);
        List<String> shown = new ArrayList<>();
        // Visits tab 0 and then tab 2 (i += 2), recording the doctor names shown for each, so the
        // two lists can be compared.
        for (int i = 0; i <= 2; i += 2) {
            tabs.getTabAt(i).select();
            // The selected tab only switches the pager once the looper runs, so reading the rows
            // without idling would still show the old page.
            shadowOf(Looper.getMainLooper()).idle();
            shown.add(texts(doctorRows(doctors)).toString());
        }
        assertNotEquals(shown.get(0), shown.get(1));
        assertTrue(row(1).findViewById(R.id.img_ad_rigth_bow).hasOnClickListeners());

        SmartRefreshLayout refresh = (SmartRefreshLayout) home.getView().findViewById(R.id.smart_refresh);
        // Ten diaries of the first page plus the two fixed head rows.
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        HomeListModel.DiaryListBean top = diaryPage(1).diary_list.get(0);
        assertTrue(texts(row(2)).contains(top.doctor_name + "\n主治医生"));
        assertTrue(refresh.autoLoadmore());
        // The first load-more must both add rows beyond the 12 and finish before the loop below
        // can tell whether more pages remain.
        waitFor("the second diary page", () -> list.getAdapter().getItemCount() > 12 && !refresh.isLoading());
        while (refresh.autoLoadmore()) waitFor("the next page", () -> !refresh.isLoading());
        // After the last page the list holds every diary the server reports (total_count) plus the
        // two head rows.
        assertEquals(diaryPage(1).total_count + 2, list.getAdapter().getItemCount());
        assertFalse("load-more stops at the last page", refresh.autoLoadmore());

        // A refresh drops the loaded pages and shows only page 1 again (12 items), and load-more
        // works again afterwards.
        assertTrue(refresh.autoRefresh());
        waitFor("the refreshed first page", () -> !refresh.isRefreshing());
        assertEquals(10 + 2, list.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadmore());
    }

    @Test
    public void openHomeLinks() {
        openHome();
        ViewPager banner = (ViewPager) ((ViewGroup) row(0).findViewById(R.id.banner)).getChildAt(0);
        // Jumps to the second banner item without animation and idles, so the pager's children are
        // laid out before child 1 is tapped.
        banner.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) banner).getChildAt(1).performClick();
        Intent web = opened(CommonWebActivity.class);
        // The expected URL is the server base with the "client/android/" path removed, followed by
        // the banner page path and the mobile query.
        assertEquals(server.baseUrl().replace("client/android/", "") + "page/banner/2?mobile=android", web.getStringExtra("url"));
        assertEquals("名医面诊周", web.getStringExtra("title"));

        row(1).findViewById(R.id.img_ad_rigth_top).performClick();
        web = opened(CommonWebActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("page/ad/2?mobile=android"));
        assertEquals("鼻部专场", web.getStringExtra("title"));

        // Read before the tap because the first diary in mDiaries is the one shown at adapter
        // position 2.
        HomeListModel.DiaryListBean diary = ((DiaryAdapter) list.getAdapter()).mDiaries.get(0);
        row(2).performClick();
        AllDayNoteVtActivity note = start(AllDayNoteVtActivity.class, opened(AllDayNoteVtActivity.class));
        assertEquals(diary.diary_id, note.getIntent().getIntExtra("diary_id", 0));
        waitFor("the diary's page", () -> shows(note, "主治医生: " + diary.doctor_name));

        ViewPager doctors = (ViewPager) row(1).findViewById(R.id.vp_home_pager);
        RecyclerView docList = doctorRows(doctors);
        // The name is read before the tap so the doctor page can be checked for the same text.
        TextView name = (TextView) docList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        docList.findViewHolderForAdapterPosition(0).itemView.performClick();
        DrHomeActivity dr = start(DrHomeActivity.class, opened(DrHomeActivity.class));
        waitFor("the doctor's page", () -> shows(dr, name.getText().toString()));

        row(0).findViewById(R.id.tv_home_pro).performClick();
        opened(HospitalActivity.class);
        row(0).findViewById(R.id.tv_home_hospital).performClick();
        opened(KnowledgeActivity.class);
        home.getView().findViewById(R.id.tv_search).performClick();
        opened(SearchActivity.class);
    }

    @Test
    public void receiveThePopUpCouponOnce() {
        // The pop-up coupon flow needs a logged-in user; the guest case is covered by the test
        // below.
        login("13910070001");
        openHome();
        FrameLayout pop = (FrameLayout) home.getView().findViewById(R.id.fram_replase);
        waitFor("the pop-up", () -> pop.getChildCount() == 1);
        View close = pop.findViewById(R.id.img_dismiss);
        // Closing shrinks the pop-up to 0.3 scale and hides the close button instead of removing
        // it; a tap on its background grows it back to full size.
        close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.3f, pop.getScaleX(), 0.01f);
        assertEquals(View.GONE, close.getVisibility());
        pop.findViewById(R.id.img_pop_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, pop.getScaleX(), 0.01f);
        assertEquals(View.VISIBLE, close.getVisibility());

        // A tap on the full-size pop-up claims the coupon, which removes the pop-up view at once
        // and then shows the success toast.
        pop.findViewById(R.id.img_pop_back).performClick();
        assertEquals(0, pop.getChildCount());
        waitFor("the coupon toast", () -> "领取成功，可在我的优惠券查看".equals(ShadowToast.getTextOfLatestToast()));
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 1);
        // The token is signed over the map that already holds "page", so the order of these two
        // puts matters.
        map.put("token", SignUtils.sign(map));
        // Asks the server directly that exactly one coupon now belongs to this user.
        assertEquals(1, ApiClient.getService().getCouponList(map).toBlocking().first().getData().coupon_list.size());

        openHome();
        // Nothing on screen changes when the pop-up is withheld, so the test waits 1.5 s of
        // wall-clock time for the answer and then checks that no pop-up was added.
        long until = System.currentTimeMillis() + 1500;
        waitFor("the pop-up answer", () -> System.currentTimeMillis() > until);
        assertEquals(0, ((FrameLayout) home.getView().findViewById(R.id.fram_replase)).getChildCount());
    }

    @Test
    public void aGuestTappingTheCouponIsSentToLogIn() {
        openHome();
        FrameLayout pop = (FrameLayout) home.getView().findViewById(R.id.fram_replase);
        waitFor("the pop-up", () -> pop.getChildCount() == 1);
        // Tapping the coupon as a guest must start LoginActivity rather than claim anything.
        pop.findViewById(R.id.img_pop_back).performClick();
        waitFor("the login screen", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTabChangeToTheRecordTabChecksIt() {
        openHome();
        // A HomeChangeBean posted through RxBus switches MainActivity's bottom tab; this name
        // selects the record tab.
        HomeChangeBean change = new HomeChangeBean();
        change.name = "发现";
        RxBus.getInstance().post(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.activity_record)).isChecked());
    }

    @Test
    public void homeDiariesRefreshWhileScrolledAndAFailedPageComesAgain() {
        openHome();
        SmartRefreshLayout refresh = (SmartRefreshLayout) home.getView().findViewById(R.id.smart_refresh);
        assertPagedPull(refresh, list, 2, 2 + 2, "v2/index/indexDiary", 4 + 2);
        // After the pull, the third diary held by the adapter must be the first diary of server
        // page 2.
        assertEquals(diaryPage(2).diary_list.get(0).diary_id, ((DiaryAdapter) list.getAdapter()).mDiaries.get(2).diary_id);
    }

    // ---- helpers

    private void openHome() {
        // StartActivity fills the cached project categories; it is only started when that cache is
        // empty, and the test waits until the value is stored.
        if (PrefsCache.getInstance().getProject() == null) {
            start(StartActivity.class, null);
            waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        }
        main = start(MainActivity.class, null);
        // Cleared so a HomeFragment from an earlier openHome is never reused; the loop keeps the
        // last HomeFragment the manager lists.
        home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        list = (RecyclerView) home.getView().findViewById(R.id.recyclview);
        // More than two items means at least one diary has arrived beyond the two head rows.
        waitFor("the first diary page", () -> list.getAdapter().getItemCount() > 2);
        // The head and ad rows fill in from separate requests, so the banner adapter, the tabs and
        // the ad click listener are each awaited.
        waitFor("the head and the ads", () -> ((ViewPager) ((ViewGroup) row(0).findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null
                && ((TabLayout) row(1).findViewById(R.id.tab_home_title)).getTabCount() > 0
                && row(1).findViewById(R.id.img_ad_rigth_bow).hasOnClickListeners());
    }

    private View row(int position) {
        // Lays the list out 1080 wide and four screens tall so rows 0 to 2 have bound view
        // holders; findViewHolderForAdapterPosition returns null for a row that is not laid out.
        layout(list, 1920 * 4);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
        // Runs work the layout posted to the main looper, such as adapter updates, before views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The doctor list of the elite-doctor pager's current page, laid out. */
    private static RecyclerView doctorRows(ViewPager pager) {
        layout(pager, 800);
        // Asks the pager's adapter for the fragment at the current item, so the rows returned
        // belong to the selected tab.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView rows = (RecyclerView) page.getView().findViewById(R.id.recyclview);
        // Lays out the fragment's own list so its view holders exist; the assert fails when the
        // tab has no doctors.
        layout(rows, 600);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    private Intent opened(Class<?> type) {
        // Idles first so the start caused by the preceding click has been recorded.
        // getNextStartedActivity removes the intent it returns, so successive calls check started
        // screens one by one in order.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static HomeListModel diaryPage(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Signs the map after "page" is put, matching how the app's requests are built.
        map.put("token", SignUtils.sign(map));
        return ApiClient.getService().getDiaryList(map).toBlocking().first().getData();
    }
}
