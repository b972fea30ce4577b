/*
 * Checks the discover tab, the circle screens and diary pages by driving real screens under
 * Robolectric. What the lists show is compared with the test server's answers, fetched directly
 * through ApiClient with signed parameters. Helpers pick fragments by their arguments, force a
 * fixed layout on RecyclerViews so rows get bound, then tap a view and return the intent the
 * screen started. The discover feed places header rows before its diaries: one at position 0, the
 * all chip at 1, then one chip per cached project, so diary i sits at row i + projects() + 2.
 * Paging is tested by pulling up through SmartRefreshLayout until no further page loads.
 */
package com.mh.sharedr.two.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hk.syvevia.model.GoLoginBean;
import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.model.User;
import com.hk.syvevia.utils.RxBus;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.StartActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.ui.min.DiaryListAdapter;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.first.ui.photoslide.PhotoActivity;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.mh.sharedr.first.ui.record.RecordDiaryAdapter;
import com.mh.sharedr.first.ui.record.RecordFragment;
import com.mh.sharedr.two.otherhome.OtherHomeActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.mh.sharedr.two.record.MinNoteBookActivity;
import com.mh.sharedr.two.record.NoteClassActivity;
import com.mh.sharedr.two.record.NoteClassFragment;
import com.mh.sharedr.two.record.NoteWebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverJobsTest extends JobTest {

    // ---- helpers

    /** The 发现 tab as a user reaches it: splash (caches the project list), main screen, tab tap. */
    private RecordFragment discover() {
        // The splash screen caches the project categories, which set how many header chips the
        // feed shows.
        start(StartActivity.class, null);
        waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        MainActivity main = start(MainActivity.class, null);
        // Taps the tab with id activity_record. The idle then lets the fragment switch and its
        // views be created.
        main.findViewById(R.id.activity_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordFragment f = fragment(main, RecordFragment.class, null, null);
        RecyclerView rv = f.getView().findViewById(R.id.recyclview);
        // Waits until there are more rows than header rows (projects() + 2), so at least one diary
        // is listed.
        waitFor("the discover feed", () -> rv.getAdapter().getItemCount() > projects() + 2);
        return f;
    }

    private static int projects() {
        // Throws a NullPointerException until the splash screen has cached the projects, so
        // callers must have run discover() first.
        return PrefsCache.getInstance().getProject().getData().size();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type, String key, Object value) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A null key matches any fragment of the type. Otherwise the argument is compared with
            // value.equals, so the boxed types must agree: an Integer argument matches an Integer
            // value but never a Long.
            if (type.isInstance(f) && (key == null || value.equals(f.getArguments().get(key)))) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void lay(View v) {
        // Measuring and laying out at exactly 1080 by 20000 px, without a window, makes a
        // RecyclerView bind every row that fits in 20000 px. That way
        // findViewHolderForAdapterPosition finds them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    private static View row(RecyclerView rv, int position) {
        lay(rv);
        // scrollToPosition only takes effect at the next layout, hence the layout before and
        // after. The result is null-dereferenced if the position still isn't bound.
        rv.scrollToPosition(position);
        lay(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tap(Activity from, View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started no activity; the pre-op test relies on this.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void opens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static List<Integer> diaryIds(RecordDiaryAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's diaries field directly, so header rows are not included.
        for (int i = 0; i < adapter.diaries.size(); i++) ids.add(adapter.diaries.get(i).diary_id);
        return ids;
    }

    /** The server's diaries of the category (-1: all) on the feed's first page. */
    private static UserDiaryListBean feedPage(int categoryId) {
        HashMap<String, Object> params = new HashMap<>();
        // All categories are requested by leaving category_id out, not by sending -1.
        if (categoryId != -1) params.put("category_id", categoryId);
        params.put("page_size", 10);
        params.put("page", 1);
        // The token is added last so that it signs the other three parameters and not itself.
        params.put("token", SignUtils.sign(params));
        // Blocks the test thread on the first emission of the call and returns only its data part.
        return ApiClient.getService().getDiaries(params).toBlocking().first().getData();
    }

    private static List<Integer> ids(List<UserDiaryListBean.DiaryListBean> diaries) {
        List<Integer> ids = new ArrayList<>();
        for (UserDiaryListBean.DiaryListBean d : diaries) ids.add(d.diary_id);
        return ids;
    }

    /** The diary page as reached from the discover feed, pulling up for more until the diary is listed. */
    private AllDayNoteVtActivity readDiary(int diaryId) {
        RecordFragment f = discover();
        RecyclerView rv = f.getView().findViewById(R.id.recyclview);
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.smart_refresh);
        while (!diaryIds((RecordDiaryAdapter) rv.getAdapter()).contains(diaryId)) {
            // autoLoadmore returning false means there are no more pages. The assertion then stops
            // the loop with a failure instead of looping forever when the diary is never listed.
            assertTrue("diary " + diaryId + " listed", refresh.autoLoadmore());
            waitFor("the next page", () -> !refresh.isLoading());
        }
        int index = diaryIds((RecordDiaryAdapter) rv.getAdapter()).indexOf(diaryId);
        // The row position adds the header rows to the diary's index. With 3 cached projects, the
        // diary at index 0 is row 5.
        Intent in = tap(f.getActivity(), row(rv, index + projects() + 2));
        opens(AllDayNoteVtActivity.class, in);
        assertEquals(diaryId, in.getIntExtra("diary_id", 0));
        AllDayNoteVtActivity page = start(AllDayNoteVtActivity.class, in);
        RecyclerView list = page.findViewById(R.id.recyclview);
        // More than one item means the diary's entries have loaded, not just the first row.
        waitFor("the diary", () -> list.getAdapter().getItemCount() > 1);
        lay(list);
        return page;
    }

    private CircleContentActivity openCircle(String name) {
        CircleActivity circles = start(CircleActivity.class, null);
        RecyclerView rv = circles.findViewById(R.id.recyclview);
        waitFor("the circle list", () -> ((CircleAdapter) rv.getAdapter()).tagList.size() > 0);
        CircleAdapter adapter = (CircleAdapter) rv.getAdapter();
        // Row 0 of this list is the hot-circles block, so a circle at tagList index k is row k +
        // 1. An absent name makes the search run off the list's end and throw.
        int index = 0;
        while (!name.equals(adapter.tagList.get(index).tag_name)) index++;
        Intent in = tap(circles, row(rv, index + 1));
        opens(CircleContentActivity.class, in);
        return start(CircleContentActivity.class, in);
    }

    private static TextView label(CircleContentActivity c) {
        return c.findViewById(R.id.add_tv_attention);
    }

    // ---- H4 发现 tab

    @Test
    public void browseTheDiscoverTab() {
        RecordFragment f = discover();
        View root = f.getView();
        RecyclerView rv = root.findViewById(R.id.recyclview);
        RecordDiaryAdapter feed = (RecordDiaryAdapter) rv.getAdapter();
        RecyclerView hot = root.findViewById(R.id.recyclerview);
        // Both the four hot circles and the banner's inner ViewPager adapter load on their own, so
        // the test waits for both together.
        waitFor("hot circles and banner", () -> hot.getAdapter().getItemCount() == 4
                && ((ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // The feed's first page holds exactly the server's first page for all categories, in the
        // same order.
        assertEquals(ids(feedPage(-1).diary_list), diaryIds(feed));
        assertTrue(texts(row(rv, 1)).contains("全部"));
        ProjectFiltrateModel.DataBean eyes = PrefsCache.getInstance().getProject().getData().get(0);
        assertTrue(texts(row(rv, 2)).contains(eyes.name));

        // The first project chip (眼部) filters the feed; "全部" brings everything back.
        List<Integer> eyeDiaries = ids(feedPage(eyes.id).diary_list);
        // A precondition on the server's data: diary 1 is in the first category and diary 2 is
        // not, so the filter shows in the ids.
        assertTrue(eyeDiaries.toString(), eyeDiaries.contains(1) && !eyeDiaries.contains(2));
        row(rv, 2).performClick();
        waitFor("the eye diaries", () -> diaryIds(feed).equals(eyeDiaries));
        row(rv, 1).performClick();
        // Fetched after the tap; the feed must then match this answer.
        UserDiaryListBean all = feedPage(-1);
        waitFor("all diaries again", () -> diaryIds(feed).equals(ids(all.diary_list)));
        // More diaries than a page: pull-ups load the next pages until every diary is listed, then nothing more.
        assertTrue(all.total_page > 1);
        SmartRefreshLayout refresh = root.findViewById(R.id.smart_refresh);
        // The expected count after the failed page is reloaded is the current rows plus the second
        // page's size. That size is the smaller of a full page and what is left. With a page of 10
        // and 13 diaries in total it adds 3; with 25 in total it adds 10.
        assertFailedPageLoadsAgain(refresh, rv, "v2/diary/getDiaryIndex", false,
                count(rv) + Math.min(all.diary_list.size(), all.total_count - all.diary_list.size()));
        while (refresh.autoLoadmore()) waitFor("the next page", () -> !refresh.isLoading());
        // Every diary on the server is now listed once.
        assertEquals(all.total_count, feed.diaries.size());
        assertTrue(diaryIds(feed).containsAll(java.util.Arrays.asList(1, 2, 3)));
        assertFalse(refresh.autoLoadmore());
    }

    // ---- H5 discover entries

    @Test
    public void discoverEntriesOpenTheirScreens() {
        RecordFragment f = discover();
        Activity main = f.getActivity();
        View root = f.getView();
        RecyclerView rv = root.findViewById(R.id.recyclview);
        opens(CircleActivity.class, tap(main, root.findViewById(R.id.tv_more_circle)));
        opens(NoteClassActivity.class, tap(main, root.findViewById(R.id.tv_more_note)));
        opens(MinNoteBookActivity.class, tap(main, root.findViewById(R.id.tv_add_note)));

        RecyclerView hot = root.findViewById(R.id.recyclerview);
        waitFor("hot circles", () -> hot.getAdapter().getItemCount() == 4);
        // Lays out both lists so the hot circles' rows and the banner's pages are bound before
        // they are tapped.
        lay(rv);
        lay(hot);
        Intent circle = tap(main, hot.findViewHolderForAdapterPosition(0).itemView);
        opens(CircleContentActivity.class, circle);
        assertEquals("双眼皮", circle.getStringExtra("circle_name"));
        // The first hot circle passes both its name and its id to the circle screen.
        assertEquals(1, circle.getIntExtra("circle_id", 0));

        ViewGroup pager = (ViewGroup) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        waitFor("the banner", () -> ((ViewPager) pager).getAdapter() != null);
        lay(rv);
        // Taps the first page view inside the banner's ViewPager.
        Intent ad = tap(main, pager.getChildAt(0));
        opens(CommonWebActivity.class, ad);
        assertTrue(ad.getStringExtra("url").endsWith("page/ad/4?mobile=android"));
        assertEquals("写日记赢积分", ad.getStringExtra("title"));
    }

    // ---- H6 diaries by category

    @Test
    public void browseDiariesByCategory() {
        RecordFragment f = discover();
        NoteClassActivity classes = start(NoteClassActivity.class, tap(f.getActivity(), f.getView().findViewById(R.id.tv_more_note)));
        TabLayout tabs = classes.findViewById(R.id.tab_collect);
        // There is one tab per cached project plus tab 0 for all categories. Tab 2 is therefore
        // the second project, which is why getData().get(1) is used.
        assertEquals(projects() + 1, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());

        tabs.getTabAt(2).select(); // 鼻部
        shadowOf(Looper.getMainLooper()).idle();
        int noseId = PrefsCache.getInstance().getProject().getData().get(1).id;
        // Each tab's fragment is told apart by its "type" argument, which holds the category id,
        // or -1 for all.
        NoteClassFragment nose = fragment(classes, NoteClassFragment.class, "type", noseId);
        RecyclerView rv = nose.getView().findViewById(R.id.recyclview);
        List<Integer> noseDiaries = ids(feedPage(noseId).diary_list);
        // A precondition on the server's data: diary 2 is in this category and diary 1 is not.
        assertTrue(noseDiaries.toString(), noseDiaries.contains(2) && !noseDiaries.contains(1));
        waitFor("the nose diaries", () -> ids(((DiaryListAdapter) rv.getAdapter()).diaries).equals(noseDiaries));
        // This adapter has no header rows, so a diary's list index is its row position.
        Intent in = tap(classes, row(rv, noseDiaries.indexOf(2)));
        opens(AllDayNoteVtActivity.class, in);
        assertEquals(2, in.getIntExtra("diary_id", 0));

        tabs.getTabAt(0).select(); // 全部, page by page
        shadowOf(Looper.getMainLooper()).idle();
        View all = fragment(classes, NoteClassFragment.class, "type", -1).getView();
        RecyclerView allRows = all.findViewById(R.id.recyclview);
        // The first page of the all-categories tab holds ten rows.
        waitFor("all diaries", () -> count(allRows) == 10);
        assertPagedPull(all.findViewById(R.id.smart_refresh), allRows, 2, 2, "v2/diary/getDiaryIndex", 4);
    }

    // ---- S1 all circles

    @Test
    public void browseAllCircles() {
        CircleActivity circles = start(CircleActivity.class, null);
        RecyclerView rv = circles.findViewById(R.id.recyclview);
        // Exactly two circles in the full list.
        waitFor("the circle list", () -> ((CircleAdapter) rv.getAdapter()).tagList.size() == 2);
        lay(rv);
        // The hot circles are a nested list inside row 0 of the page.
        RecyclerView hot = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerview);
        assertEquals(4, hot.getAdapter().getItemCount());
        assertTrue(shows(circles, "全部圈子"));
        assertFalse(shows(circles, "精选日记"));
        assertTrue(texts(row(rv, 1)).contains("皮肤管理"));
        assertFalse(texts(row(rv, 1)).contains("+ 关注"));
        // Row 2 is the second circle in tagList; it passes id 6 and its description.
        Intent in = tap(circles, row(rv, 2));
        opens(CircleContentActivity.class, in);
        assertEquals(6, in.getIntExtra("circle_id", 0));
        assertEquals("变美的每一天", in.getStringExtra("circle_content"));
    }

    @Test
    public void allCirclesPageByPageAndAFailedPageComesAgain() {
        CircleActivity circles = start(CircleActivity.class, null);
        RecyclerView rv = circles.findViewById(R.id.recyclview);
        SmartRefreshLayout refresh = circles.findViewById(R.id.smart_refresh);
        // The first page shows three rows.
        waitFor("the circle list", () -> count(rv) == 3);
        assertPagedPull(refresh, rv, 1, 2, "v2/circle/circleList", 3);
    }

    // ---- S2 a circle, and following it

    @Test
    public void viewACircleAndFollowIt() {
        login("13910080001");
        CircleContentActivity circle = openCircle("变美日常");
        assertTrue(shows(circle, "变美的每一天"));
        // The circle has two diary fragments, told apart by their order_by argument: add_time for
        // the latest and thumb_up_count for the most liked.
        RecyclerView latest = fragment(circle, CircleNoteBookFragment.class, "order_by", "add_time").getView().findViewById(R.id.recyclview);
        waitFor("the circle's diaries", () -> latest.getAdapter().getItemCount() > 0);
        assertTrue(texts(row(latest, 0)).toString().contains("小美"));
        RecyclerView hot = fragment(circle, CircleNoteBookFragment.class, "order_by", "thumb_up_count").getView().findViewById(R.id.recyclview);
        waitFor("the circle's hot diaries", () -> hot.getAdapter().getItemCount() > 0);
        // Starts out not followed.
        assertEquals("+ 关注", label(circle).getText().toString());

        label(circle).performClick();
        waitFor("the follow", () -> "取消关注".equals(label(circle).getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        CircleContentActivity again = openCircle("变美日常");
        // The reopened screen reads the follow state from the server, so this shows the follow was
        // saved.
        waitFor("the follow after a reload", () -> "取消关注".equals(label(again).getText().toString()));
        label(again).performClick();
        waitFor("the unfollow", () -> "+ 关注".equals(label(again).getText().toString()));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCirclesDiariesPageByPageAndAFailedPageComesAgain() {
        // With a page size of 1, each page holds one diary, so a second page exists even for a
        // small circle.
        server.pageSize(1);
        CircleContentActivity circle = start(CircleContentActivity.class, new Intent().putExtra("circle_id", 6));
        View latest = fragment(circle, CircleNoteBookFragment.class, "order_by", "add_time").getView();
        RecyclerView rv = latest.findViewById(R.id.recyclview);
        RecyclerView hot = fragment(circle, CircleNoteBookFragment.class, "order_by", "thumb_up_count").getView().findViewById(R.id.recyclview);
        waitFor("the first diary of each", () -> count(rv) == 1 && count(hot) == 1);
        // After the failed second page loads again, two diaries are listed.
        assertFailedPageLoadsAgain(latest.findViewById(R.id.smart_refresh), rv, "v2/circle/circleDetail", false, 2);
    }

    @Test
    public void followingACircleLoggedOutAsksForALogin() {
        List<Object> events = new ArrayList<>();
        // The subscription is made before the tap so the login request event is not missed.
        RxBus.getInstance().toObservable(GoLoginBean.class).subscribe(events::add);
        CircleContentActivity circle = openCircle("皮肤管理");
        label(circle).performClick();
        waitFor("the login request", () -> !events.isEmpty());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The follow label stays unchanged when no one is logged in.
        assertEquals("+ 关注", label(circle).getText().toString());
    }

    // ---- N1 reading a diary

    @Test
    public void readADiaryAndOpenItsPhoto() {
        AllDayNoteVtActivity page = readDiary(1);
        assertTrue(shows(page, "小美"));
        assertTrue(shows(page, "双眼皮  变美日常"));
        assertTrue(shows(page, "全切双眼皮"));
        assertTrue(shows(page, "术后7天(发布2024-03-08 20:00:00)"));
        assertTrue(shows(page, "第7天拆线，消肿一半"));

        RecyclerView list = page.findViewById(R.id.recyclview);
        // The author block starts the author's home with member_id 1.
        assertEquals(1, tap(page, page.findViewById(R.id.lin_go_other_home)).getIntExtra("member_id", 0));
        Intent doctor = tap(page, page.findViewById(R.id.tv_min_dr_name));
        opens(DrHomeActivity.class, doctor);
        assertEquals(1, doctor.getIntExtra("doctor_id", 0));
        // Row 1 of the diary page is the goods row, which opens that product.
        Intent goods = tap(page, list.findViewHolderForAdapterPosition(1).itemView);
        opens(ProDetailsActivity.class, goods);
        assertEquals(1L, goods.getLongExtra("goods_id", 0));
        lay(list);
        // Row 3 is a day entry with its own nested photo list. That nested list needs a layout of
        // its own before its rows exist.
        RecyclerView photos = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_recyclerview);
        lay(photos);
        Intent in = tap(page, photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_small));
        opens(PhotoActivity.class, in);
        PhotoActivity viewer = start(PhotoActivity.class, in);
        // "1/1" means the viewer got a single photo and shows the first.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(in.getStringArrayListExtra("infoList").get(0).endsWith("img/pink.png"));
        assertFailedRefreshEnds(page.findViewById(R.id.smart_refresh), "v2/circle/circleDiaryDetail");
    }

    @Test
    public void thePreOpEntryStaysUntappableWhenItsRowIsReused() {
        RecyclerView list = readDiary(1).findViewById(R.id.recyclview);
        // a short window and no cache of rows by position, as on a long diary: scrolling down and back binds
        // the pre-op entry into a row that showed a post-op one
        list.setItemViewCacheSize(0);
        // A 300 px window holds only a few rows, so the 5000 px scroll pushes the pre-op row out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 5000);
        while (list.findViewHolderForAdapterPosition(2) == null) list.scrollBy(0, -50);
        View preOp = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(texts(preOp).toString().contains("术前"));
        // A null intent means tapping the pre-op entry started nothing.
        assertEquals(null, tap((Activity) list.getContext(), preOp));
    }

    // ---- N2 a day entry in the web page

    @Test
    public void readADayEntryInTheWebPage() throws Exception {
        AllDayNoteVtActivity page = readDiary(1);
        RecyclerView list = page.findViewById(R.id.recyclview);
        Intent in = tap(page, list.findViewHolderForAdapterPosition(3).itemView);
        opens(NoteWebActivity.class, in);
        assertEquals("术后7天", in.getStringExtra("title"));

        // Built through a controller so the test can pause and resume it later.
        ActivityController<NoteWebActivity> controller = Robolectric.buildActivity(NoteWebActivity.class, in).setup();
        NoteWebActivity web = controller.get();
        WebView view = web.findViewById(R.id.web_view);
        assertTrue(shows(web, "术后7天"));
        // When logged out, user_id and access_token are sent empty.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("&user_id=&access_token="));

        // The object the page calls as JSBridge, taken from the shadow WebView. Its methods are
        // called by reflection, with setAccessible so the calls also work if the bridge class is
        // not public.
        Object bridge = shadowOf(view).getJavascriptInterface("JSBridge");
        Method goOtherHome = bridge.getClass().getMethod("goOtherHome", int.class);
        goOtherHome.setAccessible(true);
        goOtherHome.invoke(bridge, 1);
        Intent other = shadowOf(web).getNextStartedActivity();
        opens(OtherHomeActivity.class, other);
        assertEquals(1, other.getIntExtra("member_id", 0));

        // The page asks for a login; back from it the page reloads with the user's id and token.
        Method goLogin = bridge.getClass().getMethod("goLogin");
        goLogin.setAccessible(true);
        goLogin.invoke(bridge);
        opens(LoginActivity.class, shadowOf(web).getNextStartedActivity());
        User me = login("13910080002");
        // Resuming after the login makes the page load its URL again, now with the user's id and
        // token.
        controller.pause().resume();
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("&user_id=" + me.member_id + "&access_token=" + me.access_token));
    }
}
