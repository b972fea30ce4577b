/*
 * Drives the doctor tab, a doctor's page, its profile, project and case tabs, following, sharing
 * and the hospital list under Robolectric, and checks the rows shown, the intents recorded,
 * toasts, RxBus posts and what the server holds. Started activities are only recorded, so each
 * test takes the next started intent from the shadow and starts it itself to go one screen
 * further. doctorTab must run first in most tests: it starts StartActivity, waits until the
 * project categories are cached, then opens MainActivity on the doctor tab. The favorite, caseIds
 * and reserveOf helpers read the server directly with a signed map, so assertions can follow data
 * that other tests may change.
 */
package com.mh.sharedr.first.ui.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hk.syvevia.utils.RxBus;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.StartActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.rxmodel.RefreshDrBean;
import com.mh.sharedr.first.rxmodel.RxDrSortBean;
import com.mh.sharedr.first.ui.project.DrProjectActivity;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.mh.sharedr.first.ui.record.ToDrNoteActivity;
import com.mh.sharedr.first.ui.record.ToDrNoteAdapter;
import com.hk.syvevia.model.ToDrNoteBean;
import com.hk.syvevia.utils.SignUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class DoctorJobsTest extends JobTest {

    @Test
    public void browseAndFilterDoctors() {
        MainActivity main = doctorTab();
        RecyclerView list = doctorFragment(main).findViewById(R.id.recyclview);
        // The list fills from an asynchronous answer, so the test waits for all four names before
        // asserting their order.
        waitFor("the doctors", () -> doctors(list).size() == 4);
        assertEquals(Arrays.asList("李明", "王芳", "张伟", "陈静"), doctors(list));
        assertReadable(list, 0);
        // Row 0 of the hot list must show the first two doctors and not the third.
        String hot = rowsText(doctorFragment(main).findViewById(R.id.hot_recyclview)).toString();
        assertTrue(hot, hot.contains("李明") && hot.contains("王芳") && !hot.contains("张伟"));

        pick(doctorFragment(main), R.id.ch_zh, "预约最多");
        // Compared with the plain order, the sort swaps the last two doctors: 陈静 now comes before
        // 张伟.
        waitFor("booked most first", () -> doctors(list).equals(Arrays.asList("李明", "王芳", "陈静", "张伟")));
        pick(doctorFragment(main), R.id.ch_zh, "不限");
        waitFor("the plain order back", () -> doctors(list).equals(Arrays.asList("李明", "王芳", "张伟", "陈静")));
        // The project filter is chosen while the sort is back at 不限, and the area filter narrows
        // the same list again, so the two filters combine.
        pick(doctorFragment(main), R.id.ch_project, "注射美容");
        waitFor("the injection doctors", () -> doctors(list).equals(Arrays.asList("张伟", "陈静")));
        pick(doctorFragment(main), R.id.ch_area, "四川省", "成都市");
        waitFor("the Chengdu injection doctor", () -> doctors(list).equals(Arrays.asList("陈静")));
        // The area label shows the chosen city, not its province.
        assertEquals("成都市", ((TextView) doctorFragment(main).findViewById(R.id.ch_area)).getText().toString());

        // Only 陈静 is left, so row 0 is that doctor, and the intent must carry doctor_id 4;
        // getIntExtra falls back to 0 when the extra is missing.
        tap(list, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DrHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("doctor_id", 0));
    }

    @Test
    public void anAreaPopupLeftAfterAProvinceTapReopensOnTheChosenProvince() {
        View doctors = doctorFragment(doctorTab());
        pick(doctors, R.id.ch_area, "四川省", "成都市");
        PopupWindow popup = areaPopup(doctors);
        // tapText returns whether the text was found. Tapping a province without a city changes
        // only what the popup shows, not the label.
        assertTrue(tapText(popup.getContentView(), "北京市"));
        popup.dismiss(); // closed with no city chosen
        // Each areaPopup call opens a fresh popup. Its second list again shows the cities of the
        // province chosen last (四川省), with 不限 in row 0, and tapping it sets the label to the
        // province name.
        tap((RecyclerView) areaPopup(doctors).getContentView().findViewById(R.id.recyclview_two), 0); // 不限 of 四川省, shown again
        assertEquals("四川省", ((TextView) doctors.findViewById(R.id.ch_area)).getText().toString());
    }

    @Test
    public void viewADoctorsPage() {
        DrHomeActivity home = doctorPage(0);
        // More than one row means the header row and at least one project row are bound.
        waitFor("the doctor's page", () -> shows(home, "李明") && count(home.findViewById(R.id.recyclview)) > 1);
        RecyclerView rv = home.findViewById(R.id.recyclview);
        List<String> header = rowTexts(rv, 0);
        // each count sits above its label
        assertEquals(header.get(header.indexOf("预约") - 1), String.valueOf(reserveOf(1)));
        assertEquals("340", header.get(header.indexOf("咨询") - 1));
        String page = rowsText(rv).toString();
        assertTrue(page, page.contains("全切双眼皮") && page.contains("假体隆鼻") && page.contains("一个月啦，很自然"));

        // Row 1 is the first project under the header, and it must open goods_id 1.
        tap(rv, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("goods_id", 0));
    }

    @Test
    public void followAndUnfollowADoctor() {
        login("13910090001");
        List<Object> posted = new ArrayList<>();
        // Collects the type of every RefreshDrBean posted, so the test can check that following
        // posts exactly one, with type 医生.
        RxBus.getInstance().toObservable(RefreshDrBean.class).subscribe(b -> posted.add(b.type));
        DrHomeActivity home = doctorPage(1);
        // loaded() waits for the server's answer; before it arrives, the follow label may still
        // show the layout's own text.
        waitFor("the follow label", () -> loaded(home) && shows(home, "+ 关注"));

        home.findViewById(R.id.tv_attention).performClick();
        waitFor("followed", () -> shows(home, "取消关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("医生"), posted);
        // The server must now report doctor 2 (row 1) as followed, not just the label.
        assertEquals(1, favorite(2));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.smart_refresh)).autoRefresh();
        waitFor("reloaded", () -> !((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.smart_refresh)).isRefreshing());
        assertTrue(shows(home, "取消关注"));

        home.findViewById(R.id.tv_attention).performClick();
        waitFor("unfollowed", () -> shows(home, "+ 关注"));
        assertEquals(0, favorite(2));
    }

    @Test
    public void followingWhileLoggedOutAsksForALogin() {
        List<Object> posted = new ArrayList<>();
        // Logged out, a follow tap must post one GoLoginBean, show 请先登录 and leave the label as it
        // was.
        RxBus.getInstance().toObservable(com.hk.syvevia.model.GoLoginBean.class).subscribe(posted::add);
        DrHomeActivity home = doctorPage(2);
        waitFor("the follow label", () -> loaded(home) && shows(home, "+ 关注"));
        home.findViewById(R.id.tv_attention).performClick();
        waitFor("the answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, posted.size());
        assertTrue(shows(home, "+ 关注"));
    }

    @Test
    public void readADoctorsProfile() {
        DrHomeActivity home = doctorPage(0);
        waitFor("the doctor's page", () -> shows(home, "李明"));
        home.findViewById(R.id.tv_dr_data).performClick();
        // The profile screen is started from the intent that the tv_dr_data tap recorded.
        DrInfoActivity info = start(DrInfoActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor("the profile", () -> shows(info, "医生简介 : 擅长自然风格的双眼皮与隆鼻"));
        assertTrue(shows(info, "主任医师"));
        // Categories in the profile line are joined by two spaces.
        assertTrue(shows(info, "擅长项目 : 眼部  鼻部"));
    }

    @Test
    public void browseADoctorsProjectsByCategory() {
        DrHomeActivity home = doctorPage(0);
        waitFor("the doctor's page", () -> shows(home, "李明"));
        home.findViewById(R.id.tv_go_dr_pro).performClick();
        DrProjectActivity projects = start(DrProjectActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(Arrays.asList("全部", "眼部", "鼻部"), tabs(projects, R.id.tab_home_title, 3));
        // Tab 0 (全部) holds both projects; tab 2 (鼻部) must hold the nose project and not the eyelid
        // one.
        waitFor("all projects", () -> pageShows(projects, 0, "全切双眼皮") && pageShows(projects, 0, "假体隆鼻"));
        waitFor("the nose tab", () -> pageShows(projects, 2, "假体隆鼻"));
        assertTrue(!pageShows(projects, 2, "全切双眼皮"));

        tap(page(projects, 2).findViewById(R.id.recyclview), 0);
        Intent next = shadowOf(projects).getNextStartedActivity();
        assertEquals(ProDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The nose project, row 0 of tab 2, must open goods_id 2.
        assertEquals(2L, next.getLongExtra("goods_id", 0));
    }

    @Test
    public void browseADoctorsCasesByCategory() {
        DrHomeActivity home = doctorPage(0);
        // More than three rows are needed, because the first diary sits at adapter position 3.
        waitFor("the doctor's page", () -> shows(home, "李明") && count(home.findViewById(R.id.recyclview)) > 3);
        RecyclerView rv = home.findViewById(R.id.recyclview);
        // Lays out the list so that findViewHolderForAdapterPosition(3) finds a bound holder.
        layout(rv);
        // the bar inflated from the stub above the first diary
        ((ViewGroup) rv.findViewHolderForAdapterPosition(3).itemView).getChildAt(0).performClick();
        Intent toNotes = shadowOf(home).getNextStartedActivity();
        assertEquals(ToDrNoteActivity.class.getName(), toNotes.getComponent().getClassName());
        ToDrNoteActivity notes = start(ToDrNoteActivity.class, toNotes);
        assertEquals(Arrays.asList("全部", "眼部", "鼻部"), tabs(notes, R.id.tab_home_title, 3));
        // other tests may have written cases with this doctor: each tab shows the server's cases of its category
        List<Integer> all = caseIds(1, -1), nose = caseIds(1, 2);
        // Checks the server data the test relies on: diary 2 is in the nose category (category_id
        // 2) and diary 1 is not.
        assertTrue(nose.toString(), nose.contains(2) && !nose.contains(1));
        waitFor("all cases", () -> shownCases(notes, 0).equals(all));
        waitFor("the nose cases", () -> shownCases(notes, 2).equals(nose));

        // Taps diary 2 at its own index in the nose tab, since other cases may come before it.
        tap(page(notes, 2).findViewById(R.id.recyclview), nose.indexOf(2));
        Intent next = shadowOf(notes).getNextStartedActivity();
        assertEquals(AllDayNoteVtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("diary_id", 0));
    }

    @Test
    public void shareADoctor() {
        DrHomeActivity home = doctorPage(1);
        waitFor("the doctor's page", () -> shows(home, "王芳"));
        // Earlier tests may have shared already, so only the shares added by this tap are counted.
        int before = ShareSDK.getPlatform(Wechat.NAME).getShares().size();
        home.findViewById(R.id.img_share).performClick();
        // Runs the tasks the share tap posted to the main looper, so the share and its toast are
        // done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        List<cn.sharesdk.framework.Platform.ShareParams> shares = ShareSDK.getPlatform(Wechat.NAME).getShares();
        assertEquals(before + 1, shares.size());
        // Row 1 opens doctor 2, so the shared link ends in that id.
        assertEquals("https://www.clinicshare.example/index/#/doctor/2", shares.get(before).toMap().get("url"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoctorPageThatFailedToLoadOpensNoChatAndEndsAFailedRefresh() {
        login("13910090002");
        // Only the next getDoctorDetail call fails. The page then has no details, so the chat tap
        // must start nothing.
        server.failNext("v2/doctor/getDoctorDetail");
        DrHomeActivity home = start(DrHomeActivity.class, new Intent().putExtra("doctor_id", 1));
        waitFor("the failure", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        home.findViewById(R.id.tv_go_chat).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = home.findViewById(R.id.smart_refresh);
        assertFailedRefreshEnds(refresh, "v2/doctor/getDoctorDetail");
    }

    @Test
    public void onlyTheFirstDiaryOfADoctorsPageLeadsToAllHisCases() {
        DrHomeActivity home = doctorPage(1);
        RecyclerView rv = home.findViewById(R.id.recyclview);
        // More than five rows are loaded, so scrolling a 300 px window moves rows in and out.
        waitFor("the doctor's page", () -> loaded(home) && count(rv) > 5);
        rv.setItemViewCacheSize(0); // rows that leave go to the pool at once, as in a longer list
        // Fifteen steps of 100 px down and then fifteen back up. After each layout, every row on
        // screen must show the all-diaries link exactly when its adapter position is 3, so a
        // recycled holder reused for another position must not keep it.
        for (int step = 0; step < 30; step++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 300);
            for (int c = 0; c < rv.getChildCount(); c++) {
                View row = rv.getChildAt(c);
                assertEquals(rv.getChildAdapterPosition(row) == 3, texts(row).contains("查看该医生的全部日记 >"));
            }
            rv.scrollBy(0, step < 15 ? 100 : -100);
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void tagsAndRepliesKeepTheirSizeOnADenseScreen() {
        MainActivity main = doctorTab();
        RecyclerView hot = doctorFragment(main).findViewById(R.id.hot_recyclview);
        waitFor("the hot doctors", () -> count(hot) > 0);
        // Its result is not used; the call only runs before the row's child views are read.
        rowTexts(hot, 0);
        assertEquals(24f, ((TextView) ((ViewGroup) hot.getChildAt(0).findViewById(R.id.lin_add_view)).getChildAt(0)).getTextSize(), 0.5f);
        RecyclerView rv = start(DrHomeActivity.class, new Intent().putExtra("doctor_id", 1)).findViewById(R.id.recyclview);
        waitFor("the diaries", () -> count(rv) > 3);
        // Searches from position 3, the first diary, for the diary whose reply reads 糖糖：恢复得真好！.
        int diary = 3;
        while (!rowTexts(rv, diary).contains("糖糖：恢复得真好！")) diary++;
        // Child 0 of lin_add_textview is that reply's text view.
        assertEquals(30f, ((TextView) ((ViewGroup) rv.findViewHolderForAdapterPosition(diary).itemView.findViewById(R.id.lin_add_textview)).getChildAt(0)).getTextSize(), 0.5f);
    }

    @Test
    public void doctorsSortedAnewWhileScrolledAndAFailedPageComesAgain() {
        MainActivity main = doctorTab();
        RecyclerView rv = doctorFragment(main).findViewById(R.id.recyclview);
        waitFor("the doctors", () -> count(rv) == 4);
        // The page size changes only after the first four doctors are loaded, so the re-sort loads
        // page 1 with two rows.
        server.pageSize(2);
        // The second argument of RxDrSortBean is 2 here and 0 for the hospital list.
        chooseWhileScrolling(rv, new RxDrSortBean("预约最多", 2));
        waitFor("page 1", () -> count(rv) == 2);
        assertFailedPageLoadsAgain(doctorFragment(main).findViewById(R.id.smart_refresh), rv, "v2/doctor/getDoctorList", false, 4);
    }

    @Test
    public void hospitalsSortedAnewWhileScrolledAndAFailedPageComesAgain() {
        doctorTab();
        HospitalActivity hospitals = start(HospitalActivity.class, null);
        RecyclerView rv = hospitals.findViewById(R.id.recyclview);
        waitFor("the hospitals", () -> count(rv) == 3);
        server.pageSize(2);
        chooseWhileScrolling(rv, new RxDrSortBean("预约最多", 0));
        waitFor("page 1", () -> count(rv) == 2);
        // The expected total is 3 here and 4 for doctors, matching the first full loads.
        assertFailedPageLoadsAgain(hospitals.findViewById(R.id.smart_refresh), rv, "hospital/getHospitalList", true, 3);
    }

    // ---- helpers

    private MainActivity doctorTab() {
        start(StartActivity.class, null);
        // MainActivity is started only once StartActivity has filled the project category cache.
        waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.activity_doctor).performClick();
        // Runs the tab switch that the click posted, so the doctor fragment exists on return.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static PopupWindow areaPopup(View doctors) {
        doctors.findViewById(R.id.ch_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the popup window Robolectric recorded last, which is the one this click just
        // showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View doctorFragment(MainActivity main) {
        // Finds the doctor fragment by type among those added, because its position in the
        // fragment list is not fixed.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoctorFragment) return f.getView();
        }
        throw new AssertionError("no doctor tab");
    }

    /** Posts the choice as the filter popup does and, before the answer comes, scrolls the list in a window of less than a row. */
    private static void chooseWhileScrolling(RecyclerView rv, Object choice) {
        // After posting the choice, main-looper tasks run one at a time until the list is emptied
        // for the new sort, so the scrolling happens while the server's answer is still pending.
        scrollWhile(() -> {
            RxBus.getInstance().post(choice);
            while (count(rv) > 0) shadowOf(Looper.getMainLooper()).runOneTask();
        }, rv);
    }

    /** The doctor page, opened by tapping the row in the doctor tab. */
    /** The doctor's name is filled only by the page's answer; the labels beside it are in the layout. */
    private static boolean loaded(DrHomeActivity home) {
        // The name text view starts empty, so any text means the page's answer has been bound.
        return ((TextView) home.findViewById(R.id.tv_dr_name)).length() > 0;
    }

    private DrHomeActivity doctorPage(int row) {
        MainActivity main = doctorTab();
        RecyclerView list = doctorFragment(main).findViewById(R.id.recyclview);
        waitFor("the doctors", () -> doctors(list).size() == 4);
        // Tapping row 0 opens doctor 1 and row 1 opens doctor 2, as the server checks in the tests
        // above assume.
        tap(list, row);
        return start(DrHomeActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static List<String> doctors(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // List.toString gives "[a, b, ...]", so each element after the first is preceded by a
            // space. For example, ["img", "李明"] becomes "[img, 李明]", which contains " 李明"; a name
            // in the first element would not match.
            String row = rowTexts(list, i).toString();
            // Names are added in row order and only from these four; a row that shows two of the
            // names adds both.
            for (String n : new String[]{"李明", "王芳", "张伟", "陈静"}) if (row.contains(" " + n)) names.add(n);
        }
        return names;
    }



    /** The page of the tab, after choosing the tab. */
    private static View page(Activity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tab_home_title)).getTabAt(tab).select();
        // Runs the tab selection before the pager is asked for the page.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_home_pager);
        // instantiateItem returns the fragment for that position. Its view can still be null,
        // which pageShows and shownCases handle.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return f.getView();
    }

    private static boolean pageShows(Activity activity, int tab, String text) {
        View v = page(activity, tab);
        return v != null && rowsText(v.findViewById(R.id.recyclview)).toString().contains(text);
    }

    private static int favorite(int doctorId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctor_id", doctorId);
        // The token is signed over the map before it is added, so it covers doctor_id only. The
        // map must not change after signing.
        map.put("token", SignUtils.sign(map));
        // toBlocking().first() waits for the first answer, so the server value is read
        // synchronously inside the test.
        return ApiClient.getService().getDoctorHome(map).toBlocking().first().getData().doctor_info.is_favorite;
    }

    @Test
    public void aDoctorsCasesComePageByPageAndAFailedPageComesAgain() {
        // doctor_id is passed here as a String, while the doctor page gets an int.
        ToDrNoteActivity notes = start(ToDrNoteActivity.class, new Intent().putExtra("doctor_id", "3"));
        int all = caseIds(3, -1).size();
        waitFor("the tabs", () -> ((TabLayout) notes.findViewById(R.id.tab_home_title)).getTabCount() > 0);
        waitFor("all cases", () -> shownCases(notes, 0).size() == all);
        RecyclerView rv = page(notes, 0).findViewById(R.id.recyclview);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page(notes, 0).findViewById(R.id.smart_refresh);
        // The expected count is the server's total, capped at 4: with 3 cases it is 3, with 7 it
        // is 4.
        assertPagedPull(refresh, rv, 2, 2, "v2/doctor/getDoctorCaseList", Math.min(all, 4));
    }

    private static List<Integer> caseIds(int doctorId, int category) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctor_id", doctorId);
        // A category of -1 sends no category_id, so the server returns all of the doctor's cases.
        if (category != -1) map.put("category_id", category);
        map.put("token", SignUtils.sign(map));
        List<Integer> ids = new ArrayList<>();
        // The ids keep the server's order, so they can be compared directly with the order shown.
        for (ToDrNoteBean.DiaryListBean d : ApiClient.getService().getDoctorNotes(map).toBlocking().first().getData().diary_list) ids.add(d.diary_id);
        return ids;
    }

    private static List<Integer> shownCases(Activity notes, int tab) {
        View v = page(notes, tab);
        List<Integer> ids = new ArrayList<>();
        // Returns an empty list while the page or its adapter is not ready, so waitFor keeps
        // polling instead of failing.
        if (v == null || ((RecyclerView) v.findViewById(R.id.recyclview)).getAdapter() == null) return ids;
        // Reads the adapter's diaries field directly, which gives the ids bound to the list rather
        // than the text drawn.
        for (ToDrNoteBean.DiaryListBean d : ((ToDrNoteAdapter) ((RecyclerView) v.findViewById(R.id.recyclview)).getAdapter()).diaries) ids.add(d.diary_id);
        return ids;
    }

    private static int reserveOf(int doctorId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctor_id", doctorId);
        map.put("token", SignUtils.sign(map));
        // Signs and calls the server the same way as favorite, but reads reserve_count.
        return ApiClient.getService().getDoctorHome(map).toBlocking().first().getData().doctor_info.reserve_count;
    }
}
