/*
 * Robolectric tests for the browse and search screens: hospitals with filters, knowledge articles
 * by category and by keyword, and the search page with hot words, history and five result tabs.
 * Screens are reached from the home tab, or started with the intent a previous screen recorded.
 * List contents are read back as row texts and compared with fixed server data, or with what the
 * API returns for the same query. Tabs are chosen through their TabLayout and their page is
 * fetched from the ViewPager's adapter, so checks run against the fragment shown. Several tests
 * fire a search or refresh while lists are scrolled and check that the answer still lands.
 */
package com.mh.sharedr.two.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.StartActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.ui.min.DiaryListAdapter;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.doctor.HospitalActivity;
import com.mh.sharedr.first.ui.doctor.HospitalInfoActivity;
import com.mh.sharedr.first.ui.home.HomeFragment;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.mh.sharedr.first.ui.project.ProjectCooActivity;
import com.mh.sharedr.two.knowledge.KnowledgeActivity;
import com.mh.sharedr.two.knowledge.SearchKnowledgeActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchJobsTest extends JobTest {

    /**
     * The three hospitals in the server's default order. hospitals() keeps only rows with these
     * names, in list order.
     */
    private static final String[] HOSPITALS = {"成都美丽整形医院", "蓉城医疗美容门诊部", "北京华美整形医院"};

    @Test
    public void browseFilterAndSearchHospitals() {
        HospitalActivity list = fromHome(HospitalActivity.class, R.id.tv_home_pro);
        RecyclerView rv = list.findViewById(R.id.recyclview);
        // All three appear, in this order, before any filter is applied.
        waitFor("the hospitals", () -> hospitals(rv).equals(Arrays.asList(HOSPITALS)));

        pick(list.getWindow().getDecorView(), R.id.ch_project, "注射美容");
        // The project filter drops the second hospital.
        waitFor("the injection hospitals", () -> hospitals(rv).equals(Arrays.asList("成都美丽整形医院", "北京华美整形医院")));
        type(list, "北京");
        waitFor("the Beijing one", () -> hospitals(rv).equals(Arrays.asList("北京华美整形医院")));
        // Clearing the keyword keeps the project filter, so two hospitals remain, not three.
        type(list, "");
        waitFor("both again", () -> hospitals(rv).size() == 2);
        // The area filter takes a province, then a city.
        pick(list.getWindow().getDecorView(), R.id.ch_area, "四川省", "成都市");
        waitFor("the Chengdu one", () -> hospitals(rv).equals(Arrays.asList("成都美丽整形医院")));
        pick(list.getWindow().getDecorView(), R.id.ch_zh, "预约最多");
        waitFor("sorted", () -> hospitals(rv).equals(Arrays.asList("成都美丽整形医院")));
        // The sort button's label takes the chosen sort name.
        assertEquals("预约最多", ((TextView) list.findViewById(R.id.ch_zh)).getText().toString());

        tap(rv, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HospitalInfoActivity.class.getName(), next.getComponent().getClassName());
        // The first row opens the detail page for hospital id 1.
        assertEquals(1, next.getIntExtra("hosp_id", 0));
    }

    @Test
    public void viewAHospitalAndOpenACategory() {
        HospitalActivity list = fromHome(HospitalActivity.class, R.id.tv_home_pro);
        RecyclerView hosps = list.findViewById(R.id.recyclview);
        waitFor("the hospitals", () -> hospitals(hosps).size() == 3);
        tap(hosps, 0);
        HospitalInfoActivity info = start(HospitalInfoActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView rv = info.findViewById(R.id.recyclerview);
        // Six rows: the hospital header and five categories.
        waitFor("the hospital", () -> count(rv) == 6);
        assertTrue(rowTexts(rv, 0).contains("成都美丽整形医院"));
        // The texts after the header row's own texts are the category names, in order.
        assertEquals(Arrays.asList("眼部", "鼻部", "皮肤美容", "注射美容", "口腔齿科"), rowsText(rv).subList(rowTexts(rv, 0).size(), rowsText(rv).size()));

        tap(rv, 2);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ProjectCooActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("proj_id", 0));
        // Row 2 is the second category, so point is 1, the row index minus the header row. proj_id
        // 2 and the name come from that category.
        assertEquals(1, next.getIntExtra("point", -1));
        assertEquals("鼻部", next.getStringExtra("name"));
        ProjectCooActivity coo = start(ProjectCooActivity.class, next);
        waitFor("the nose projects", () -> rowsText(coo.findViewById(R.id.recyclview)).toString().contains("假体隆鼻"));
    }

    @Test
    public void readKnowledgeArticlesByCategory() {
        KnowledgeActivity knowledge = fromHome(KnowledgeActivity.class, R.id.tv_home_hospital);
        // Three category tabs, each page listing its own articles.
        assertEquals(Arrays.asList("整形百科", "术后护理", "医美避坑"), tabs(knowledge, R.id.tab_collect, 3));
        waitFor("the first category", () -> pageText(knowledge, R.id.tab_collect, R.id.vp_collect, 0).equals("[双眼皮手术方式怎么选, 隆鼻材料科普]"));
        waitFor("the aftercare category", () -> pageText(knowledge, R.id.tab_collect, R.id.vp_collect, 1).equals("[术后消肿小技巧]"));

        // The first article of the second tab opens the web screen, with its id and mobile=android
        // in the url and its title passed along.
        tap(page(knowledge, R.id.tab_collect, R.id.vp_collect, 1).findViewById(R.id.recyclview), 0);
        Intent next = shadowOf(knowledge).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/page/article?id=3&mobile=android"));
        assertEquals("术后消肿小技巧", next.getStringExtra("title"));
    }

    @Test
    public void searchKnowledgeArticles() {
        KnowledgeActivity knowledge = fromHome(KnowledgeActivity.class, R.id.tv_home_hospital);
        knowledge.findViewById(R.id.tv_search).performClick();
        SearchKnowledgeActivity search = start(SearchKnowledgeActivity.class, shadowOf(knowledge).getNextStartedActivity());
        RecyclerView rv = search.findViewById(R.id.recyclview);
        // Nothing is listed until a search is made.
        assertEquals(0, count(rv));
        type(search, "隆鼻");
        waitFor("the nose article", () -> rowsText(rv).toString().equals("[隆鼻材料科普]"));
        type(search, "术后");
        waitFor("the aftercare article", () -> rowsText(rv).toString().equals("[术后消肿小技巧]"));
        type(search, "");
        // An empty keyword lists all four articles.
        waitFor("every article", () -> count(rv) == 4);
    }

    @Test
    public void knowledgeListsSearchAndRefreshWhileScrolledAndAFailedPageComesAgain() {
        KnowledgeActivity knowledge = fromHome(KnowledgeActivity.class, R.id.tv_home_hospital);
        knowledge.findViewById(R.id.tv_search).performClick();
        SearchKnowledgeActivity search = start(SearchKnowledgeActivity.class, shadowOf(knowledge).getNextStartedActivity());
        RecyclerView found = search.findViewById(R.id.recyclview);
        type(search, "");
        waitFor("every article", () -> count(found) == 4);
        // The search is resent while the list scrolls, and all four articles must come back.
        scrollWhile(() -> ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH), found);
        waitFor("every article again", () -> count(found) == 4);

        View category = page(knowledge, R.id.tab_collect, R.id.vp_collect, 0);
        RecyclerView rv = category.findViewById(R.id.recyclview);
        SmartRefreshLayout refresh = category.findViewById(R.id.smart_refresh);
        waitFor("the first category", () -> count(rv) == 2);
        // With one article per page, the refresh must shrink the category from two rows to one.
        server.pageSize(1);
        scrollWhile(refresh::autoRefresh, rv);
        waitFor("the refresh", () -> !refresh.isRefreshing());
        assertEquals(1, count(rv));
        // The article-list endpoint is the one used for the failed-page check.
        assertFailedPageLoadsAgain(refresh, rv, "article/getArticleList", true, 2);
    }

    @Test
    public void resultTabsSearchAndRefreshWhileScrolledAndAFailedPageComesAgain() {
        // An empty keyword fills every tab with the server's first page.
        SearchResultActivity results = start(SearchResultActivity.class, new Intent().putExtra("keyword", ""));
        int[] tabs = {0, 1, 2, 3, 4}; // projects, doctors, diaries, articles, hospitals
        for (int tab : tabs) waitFor("tab " + tab, () -> count(list(results, tab)) >= 3);
        // One search tap is made while all five lists are scrolled, and every tab must refill.
        scrollWhile(() -> results.findViewById(R.id.tv_search).performClick(), list(results, 0), list(results, 1), list(results, 2), list(results, 3), list(results, 4));
        for (int tab : tabs) waitFor("tab " + tab + " again", () -> count(list(results, tab)) >= 3);
        // Pages now hold two rows, so each refreshed tab shows exactly two.
        server.pageSize(2);
        for (int tab : tabs) {
            RecyclerView rv = list(results, tab);
            // Each list sits directly inside its SmartRefreshLayout.
            SmartRefreshLayout refresh = (SmartRefreshLayout) rv.getParent();
            scrollWhile(refresh::autoRefresh, rv);
            waitFor("the refresh", () -> !refresh.isRefreshing());
            assertEquals(2, count(rv));
            assertFailedPageLoadsAgain(refresh, rv, "search/search", true, tab == 4 ? 3 : 4);
        }
        RecyclerView projects = list(results, 0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) projects.getParent();
        // A failing refresh of the projects tab must leave its first page of two in place.
        assertFailedRefreshEnds(refresh, "search/search");
        assertEquals("page 1 again", 2, count(projects));
    }

    @Test
    public void searchHotWordsHistoryAndResults() {
        MainActivity main = home();
        homeView(main).findViewById(R.id.tv_search).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        // Built through a controller so it can be paused and resumed later, which reloads the
        // history.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, toSearch).setup();
        SearchActivity search = controller.get();
        RecyclerView words = search.findViewById(R.id.recyclerview);
        waitFor("the hot words", () -> rowsText(words).contains("水光针"));
        List<String> shown = rowsText(words);
        // The hot words are the rows between the hot-search header and the history header.
        assertEquals(Arrays.asList("双眼皮", "隆鼻", "水光针", "李明", "王芳", "恢复", "术后", "消肿", "成都", "北京"), hotWords(shown));

        tapText(words, "李明");
        Intent result = shadowOf(search).getNextStartedActivity();
        // Tapping a hot word starts the result screen with it as keyword. That intent is reused
        // further down.
        assertEquals("李明", result.getStringExtra("keyword"));
        ((EditText) search.findViewById(R.id.et_search)).setText(" 隆鼻 ");
        search.findViewById(R.id.tv_search).performClick();
        // The typed keyword is sent trimmed.
        assertEquals("隆鼻", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        // Pausing and resuming reloads the history, newest first: the typed search, then the
        // tapped hot word.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("隆鼻", "李明"), historyWords(rowsText(words)));
        layout(words);
        // Clearing empties the history, now and after another reload, while the ten hot words
        // stay.
        words.findViewById(R.id.tv_clear_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), historyWords(rowsText(words)));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), historyWords(rowsText(words)));
        assertEquals(10, hotWords(rowsText(words)).size());

        SearchResultActivity results = start(SearchResultActivity.class, result);
        // Five tabs: projects, doctors, diaries, articles, hospitals.
        assertEquals(Arrays.asList("项目", "医生", "日记", "文章", "医院"), tabs(results, R.id.tab_home_title, 5));
        waitFor("the doctor's projects", () -> pageText(results, 0).contains("全切双眼皮") && pageText(results, 0).contains("假体隆鼻"));
        waitFor("the doctor", () -> pageText(results, 1).contains(" 李明"));
        assertReadable(list(results, 1), 0);
        // other tests may have written diaries with this doctor: the tab shows the server's first page of them
        List<Integer> doctorsDiaries = diaryIds(ApiClient.getService().searchDiaries(searchParams("diary", "李明")).toBlocking().first().getData().res_list);
        assertFalse(doctorsDiaries.isEmpty());
        // The diary tab must list exactly the server's first page, in order, and each entry names
        // the doctor.
        waitFor("the doctor's diaries", () -> diaryIds(((DiaryListAdapter) list(results, 2).getAdapter()).diaries).equals(doctorsDiaries));
        for (UserDiaryListBean.DiaryListBean d : ((DiaryListAdapter) list(results, 2).getAdapter()).diaries) assertEquals("李明", d.doctor_name);
        assertOpens(results, 0, ProDetailsActivity.class);
        assertOpens(results, 1, DrHomeActivity.class);
        assertOpens(results, 2, AllDayNoteVtActivity.class);

        // Each new search waits until all five tabs match the server's counts for the keyword.
        searchAgain(results, "隆鼻");
        waitFor("the nose article", () -> pageText(results, 3).equals("[隆鼻材料科普]"));
        assertOpens(results, 3, CommonWebActivity.class);
        searchAgain(results, "成都");
        waitFor("the Chengdu hospitals", () -> pageText(results, 4).contains("成都美丽整形医院") && pageText(results, 4).contains("蓉城医疗美容门诊部"));
        assertOpens(results, 4, HospitalInfoActivity.class);
        searchAgain(results, "");
        // With an empty keyword the fixed counts are checked for every tab except diaries, whose
        // number depends on other tests.
        assertEquals(Arrays.asList(6, 4, 4, 3), Arrays.asList(count(list(results, 0)), count(list(results, 1)), count(list(results, 3)), count(list(results, 4))));
    }

    // ---- helpers

    private static HashMap<String, Object> searchParams(String type, String keyword) {
        // Page, search_type and keyword are put before signing, so the signature covers them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("search_type", type);
        params.put("keyword", keyword);
        params.put("token", SignUtils.sign(params));
        return params;
    }

    private static List<Integer> diaryIds(List<UserDiaryListBean.DiaryListBean> diaries) {
        List<Integer> ids = new ArrayList<>();
        for (UserDiaryListBean.DiaryListBean d : diaries) ids.add(d.diary_id);
        return ids;
    }

    /**
     * The home screen is started only after the project categories are cached.
     */
    private static MainActivity home() {
        start(StartActivity.class, null);
        waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        return start(MainActivity.class, null);
    }

    private static View homeView(MainActivity main) {
        // Finds the home tab's fragment among those added, and fails if none is a HomeFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the entry in the home header and opens the screen it starts. */
    private static <T extends Activity> T fromHome(Class<T> type, int entry) {
        MainActivity main = home();
        View home = homeView(main);
        layout(home);
        home.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Checks that the header entry started the expected screen before starting it from that
        // intent.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Types into the search box and presses the keyboard's search key. */
    private static void type(Activity activity, String keyword) {
        EditText box = activity.findViewById(R.id.et_search);
        box.requestFocus();
        // Robolectric answers getCurrentFocus from its own record
        shadowOf(activity).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the main looper so work posted by the search action is handled before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> hospitals(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Keeps list order and drops rows with other texts.
        for (String t : rowsText(rv)) if (Arrays.asList(HOSPITALS).contains(t)) names.add(t);
        return names;
    }

    private static List<String> hotWords(List<String> shown) {
        // indexOf finds the first matching label. The start is one past the hot-search label, and
        // the end excludes the history label.
        return shown.subList(shown.indexOf("热门搜索") + 1, shown.indexOf("搜索历史"));
    }

    private static List<String> historyWords(List<String> shown) {
        // Everything after the clear label, up to the end, is history.
        return shown.subList(shown.indexOf("清除") + 1, shown.size());
    }

    /** Searches again on the result screen and waits until every tab lists the server's first page for the keyword. */
    private static void searchAgain(SearchResultActivity results, String keyword) {
        ((EditText) results.findViewById(R.id.et_search)).setText(keyword);
        results.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected counts come from the same five page-1 searches made directly through the
        // API.
        List<Integer> found = Arrays.asList(
                ApiClient.getService().searchProjects(searchParams("project", keyword)).toBlocking().first().getData().res_list.size(),
                ApiClient.getService().searchDoctors(searchParams("doctor", keyword)).toBlocking().first().getData().res_list.size(),
                ApiClient.getService().searchDiaries(searchParams("diary", keyword)).toBlocking().first().getData().res_list.size(),
                ApiClient.getService().searchArticles(searchParams("article", keyword)).toBlocking().first().getData().res_list.size(),
                ApiClient.getService().searchHospitals(searchParams("hospital", keyword)).toBlocking().first().getData().res_list.size());
        waitFor("every tab's results for '" + keyword + "'", () -> {
            // True only when every tab's row count equals the server's page size for its type.
            for (int tab = 0; tab < found.size(); tab++) if (count(list(results, tab)) != found.get(tab)) return false;
            return true;
        });
    }

    private static RecyclerView list(Activity activity, int tab) {
        // Each result tab keeps its list in the recyclview of its page.
        return page(activity, R.id.tab_home_title, R.id.vp_home_pager, tab).findViewById(R.id.recyclview);
    }

    private static String pageText(Activity activity, int tab) {
        return rowsText(list(activity, tab)).toString();
    }

    private static void assertOpens(Activity activity, int tab, Class<?> screen) {
        tap(list(activity, tab), 0);
        // Tapping the first row must start the given screen.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }


    /** The page of the tab, after choosing the tab. */
    private static View page(Activity activity, int tabsId, int pagerId, int tab) {
        ((TabLayout) activity.findViewById(tabsId)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(pagerId);
        // After the tab is selected, instantiateItem hands back the fragment for that position.
        // Its view may be null if it has not been created yet.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return f.getView();
    }

    private static String pageText(Activity activity, int tabsId, int pagerId, int tab) {
        View v = page(activity, tabsId, pagerId, tab);
        // A page with no view yet reads as an empty string instead of failing.
        return v == null ? "" : rowsText(v.findViewById(R.id.recyclview)).toString();
    }

}
