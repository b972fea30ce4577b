/*
 * Exercises the project tab, category pages with their three-column filter popup, product details,
 * collecting, related diaries, sharing, calling, chatting and a doctor's project list under
 * Robolectric. Screens are started with JobTest's start. Taps go through click, which idles the
 * main looper so that posted work and debounced clicks settle before the next step. Before each
 * test the project categories are cached in PrefsCache by running StartActivity once, if they are
 * not cached already. Rows are found after laying each list out at a tall fixed size, so every row
 * has a bound holder.
 */
package com.mh.sharedr.first.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.StartActivity;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.first.ui.record.RelevanceNoteActivity;
import com.mh.sharedr.two.chat.DrChatActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class ProjectJobsTest extends JobTest {

    /** The recommended goods, best selling first. */
    private static final List<String> GOODS = java.util.Arrays.asList("水光针", "全切双眼皮", "假体隆鼻", "腰腹吸脂", "假体隆胸", "下颌角截骨");

    @Before
    public void cacheCategories() {
        // StartActivity runs only while the cache is empty, so later tests reuse the cached
        // categories.
        if (PrefsCache.getInstance().getProject() == null) {
            start(StartActivity.class, null);
            waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        }
    }

    @Test
    public void projectTabShowsBannersCategoriesAndGoods() {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.activity_project));
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.recyclerview);
        // 3 banners, 7 categories + 更多, header, 6 goods
        waitFor("banners and goods", () -> rv.getAdapter().getItemCount() == 3 + 8 + 1 + 6);
        // laidOut makes the list 20000 pixels tall, so every row binds and its text can be
        // collected.
        List<String> shown = texts(laidOut(rv));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("眼部", "吸脂塑形", "更多", "水光针", "￥980")));
        // While collapsed, the grid shows 7 categories plus the "more" entry, so the 8th category
        // is hidden.
        assertFalse(shown.contains("口腔齿科"));

        // Positions 0 to 2 are the three banners.
        click(row(rv, 1));                                    // a banner
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("名医面诊周", web.getStringExtra("title"));

        // Position 3 + 7 = 10 holds the "more" entry while collapsed. After expanding, it holds
        // the 8th category, as the next tap relies on.
        click(row(rv, 3 + 7)); // 更多
        shown = texts(laidOut(rv));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("口腔齿科", "收起")));
        shown.retainAll(GOODS);
        assertEquals(GOODS, shown);                            // every good still in its row after the list grew

        click(row(rv, 3 + 7)); // 口腔齿科, the 8th category
        Intent coo = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectCooActivity.class.getName(), coo.getComponent().getClassName());
        assertEquals(8, coo.getIntExtra("proj_id", 0));
        // point is the category's zero-based index (7), while proj_id is its id (8).
        assertEquals(7, coo.getIntExtra("point", -1));
        assertEquals("口腔齿科", coo.getStringExtra("name"));

        // Expanded, there are 8 categories plus the collapse entry, making 9. Then comes 1 header,
        // so the third good sits at 3 + 9 + 1 + 2 = 15.
        click(row(rv, 3 + 9 + 1 + 2)); // the third recommended good
        Intent good = shadowOf(main).getNextStartedActivity();
        assertEquals(ProDetailsActivity.class.getName(), good.getComponent().getClassName());
        assertEquals(2L, good.getLongExtra("goods_id", 0));

        // The collapse entry comes right after the 8 categories, at 3 + 8 = 11.
        click(row(rv, 3 + 8)); // 收起
        shown = texts(laidOut(rv));
        assertTrue(shown.toString(), shown.contains("更多") && !shown.contains("口腔齿科"));
    }

    @Test
    public void categoryPageShowsItsGoodsAndNarrowsThroughTheFilter() {
        ProjectCooActivity coo = start(ProjectCooActivity.class, new Intent().putExtra("proj_id", 1).putExtra("point", 0).putExtra("name", "眼部"));
        RecyclerView rv = (RecyclerView) coo.findViewById(R.id.recyclview);
        waitFor("the category's goods", () -> rv.getAdapter().getItemCount() > 0);
        assertTrue(shows(coo, "改善眼型"));
        assertTrue(texts(laidOut(rv)).contains("全切双眼皮"));
        // A failed refresh of the category must still end the refresh animation.
        assertFailedRefreshEnds(coo.findViewById(R.id.smart_refresh), "proj/getProjDetail");

        click(coo.findViewById(R.id.ch_project));
        View popup = filterPopup();
        click(row(column(popup, R.id.recyclview_one), 1)); // 鼻部
        click(row(column(popup, R.id.recyclview_two), 1)); // 隆鼻
        click(row(column(popup, R.id.recyclview_three), 1)); // 假体隆鼻
        // The layout is refreshed once through laidOut, and the second texts call reads that same
        // layout.
        waitFor("the narrowed goods", () -> texts(laidOut(rv)).contains("假体隆鼻") && !texts(rv).contains("全切双眼皮"));
        assertEquals("假体隆鼻", ((TextView) coo.findViewById(R.id.ch_project)).getText().toString());
        assertTrue(shows(coo, "调整鼻部形态"));

        click(row(rv, 0));
        Intent good = shadowOf(coo).getNextStartedActivity();
        assertEquals(ProDetailsActivity.class.getName(), good.getComponent().getClassName());
        assertEquals(2L, good.getLongExtra("goods_id", 0));

        click(coo.findViewById(R.id.ch_project));             // reopens on 鼻部 / 隆鼻
        popup = filterPopup();
        click(row(column(popup, R.id.recyclview_two), 2));   // 鼻翼
        click(row(column(popup, R.id.recyclview_three), 1)); // 鼻翼缩小, which has no goods
        waitFor("the empty page", () -> coo.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        assertEquals("鼻翼缩小", ((TextView) coo.findViewById(R.id.ch_project)).getText().toString());
        assertEquals(0, rv.getAdapter().getItemCount());

    }

    @Test
    public void viewAProduct() {
        ProDetailsActivity pro = product(2);
        // A product with one image gives the banner's pager a single page.
        assertEquals(1, ((android.support.v4.view.ViewPager) ((android.view.ViewGroup) pro.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertTrue(shows(pro, "￥12800"));
        assertTrue(shows(pro, "￥1000"));
        // The balance is the price less the deposit: 12800 - 1000 = 11800.0.
        assertTrue(shows(pro, "￥11800.0"));
        assertTrue(shows(pro, "主治医生:李明"));
        // The description page URL is the server's base URL with its client path replaced by the
        // goods page path for id 2.
        assertEquals(server.baseUrl().replace("client/android/", "page/goods?id=2"), shadowOf((android.webkit.WebView) pro.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(pro.findViewById(R.id.lin_dr_home));
        Intent dr = shadowOf(pro).getNextStartedActivity();
        assertEquals(DrHomeActivity.class.getName(), dr.getComponent().getClassName());
        assertEquals(1, dr.getIntExtra("doctor_id", 0));
    }

    @Test
    public void collectAndUncollectAProduct() {
        PrefsCache.getInstance().clearUser();
        ProDetailsActivity pro = product(3);
        click(pro.findViewById(R.id.tv_collect)); // logged out: the server refuses
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused collect must leave the icon at the not-collected drawable.
        assertEquals(R.mipmap.icon_sc, collectIcon(pro));

        login("13910110001");
        pro = product(3);
        assertEquals(R.mipmap.icon_sc, collectIcon(pro));
        click(pro.findViewById(R.id.tv_collect));
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opening the product again fetches it anew, so the icon reflects what the server stored.
        pro = product(3);                                      // a reload shows the favourite
        assertEquals(R.mipmap.icon_ysc, collectIcon(pro));
        click(pro.findViewById(R.id.tv_collect));
        waitFor("uncollected", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh load confirms that the uncollect reached the server.
        assertEquals(R.mipmap.icon_sc, collectIcon(product(3)));
    }

    @Test
    public void relatedDiariesOfAProduct() {
        ProDetailsActivity pro = product(1);
        click(pro.findViewById(R.id.re_go));
        Intent next = shadowOf(pro).getNextStartedActivity();
        assertEquals(RelevanceNoteActivity.class.getName(), next.getComponent().getClassName());
        RelevanceNoteActivity notes = start(RelevanceNoteActivity.class, next);
        RecyclerView rv = (RecyclerView) notes.findViewById(R.id.recyclview);
        waitFor("the diaries", () -> rv.getAdapter().getItemCount() > 0);
        click(row(rv, 0));
        Intent diary = shadowOf(notes).getNextStartedActivity();
        assertEquals(AllDayNoteVtActivity.class.getName(), diary.getComponent().getClassName());
        // Any positive diary id passes, because the first diary's id is not fixed here.
        assertTrue(diary.getIntExtra("diary_id", 0) > 0);
    }

    @Test
    public void relatedDiariesComePageByPageAndAFailedPageComesAgain() {
        RelevanceNoteActivity notes = start(RelevanceNoteActivity.class, new Intent().putExtra("goods_id", 3L));
        RecyclerView rv = notes.findViewById(R.id.recyclview);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = notes.findViewById(R.id.smart_refresh);
        // At least three diaries must load before the paging checks run.
        waitFor("the diaries", () -> count(rv) >= 3);
        int all = count(rv);
        assertPagedPull(refresh, rv, 2, 2, "v2/proj/getProjProdCaseList", Math.min(all, 4));
    }

    @Test
    public void shareCallAndChatAboutAProduct() {
        PrefsCache.getInstance().clearUser();
        ProDetailsActivity pro = product(4);
        // Counting the shares first makes get(before) the share made by this tap.
        int before = ShareSDK.getPlatform(Wechat.NAME).getShares().size();
        click(pro.findViewById(R.id.img_share));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.app.example/index/#/project/4",
                ShareSDK.getPlatform(Wechat.NAME).getShares().get(before).toMap().get("url"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(pro.findViewById(R.id.tv_call));
        Intent dial = shadowOf(pro).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(pro.findViewById(R.id.tv_message)); // chat waits for a login
        assertEquals(LoginActivity.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
        login("13910110002");
        click(pro.findViewById(R.id.tv_message));
        // peekNextStartedActivity waits without consuming the Intent, so getNextStartedActivity
        // below still returns it.
        waitFor("the chat with the hospital", () -> shadowOf(pro).peekNextStartedActivity() != null);
        Intent chat = shadowOf(pro).getNextStartedActivity();
        assertEquals(DrChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hosp_2", chat.getStringExtra("userId"));
    }

    @Test
    public void aProductThatFailedToLoadTakesNoOrderDoctorOrChatTap() {
        login("13910110003");
        server.failNext("proj/getProjProdDetail");
        ProDetailsActivity pro = start(ProDetailsActivity.class, new Intent().putExtra("goods_id", 1L));
        waitFor("the failure", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        click(pro.findViewById(R.id.tv_bug));
        click(pro.findViewById(R.id.lin_dr_home));
        click(pro.findViewById(R.id.tv_message));
        // With no product loaded, none of the three taps may start a screen.
        assertNull(shadowOf(pro).getNextStartedActivity());
    }

    @Test
    public void aDoctorsProjectsRefreshWhileScrolledAndAfterAFailure() {
        DrProjectActivity projects = start(DrProjectActivity.class, new Intent().putExtra("doctor_id", 1));
        waitFor("the tabs", () -> ((android.support.design.widget.TabLayout) projects.findViewById(R.id.tab_home_title)).getTabCount() == 3);
        android.support.v4.view.ViewPager pager = projects.findViewById(R.id.vp_home_pager);
        // instantiateItem returns the pager's fragment for the first tab, whose view holds the
        // list.
        View all = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView rv = all.findViewById(R.id.recyclview);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = all.findViewById(R.id.smart_refresh);
        waitFor("the projects", () -> count(rv) == 2);
        scrollWhileRefreshing(refresh, rv);
        // A scroll during a refresh must leave the same two projects, with none duplicated or
        // dropped.
        assertEquals(2, count(rv));
        assertFailedRefreshEnds(refresh, "doctor/getDoctorProjList");
    }

    /** Clicks and runs the main looper, which also re-arms ButterKnife's debounced clicks. */
    private static void click(View view) {
        view.performClick();
        // Idling here is what lets ButterKnife accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ProDetailsActivity product(long goodsId) {
        ProDetailsActivity pro = start(ProDetailsActivity.class, new Intent().putExtra("goods_id", goodsId));
        // A non-empty product name marks the product detail as loaded.
        waitFor("the product", () -> ((TextView) pro.findViewById(R.id.tv_pro_name)).getText().length() > 0);
        return pro;
    }

    private static int collectIcon(Activity pro) {
        // Index 1 of getCompoundDrawables is the top drawable. Robolectric reports the resource id
        // that drawable was created from.
        return shadowOf(((TextView) pro.findViewById(R.id.tv_collect)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static View filterPopup() {
        // The filter opens as a PopupWindow, which Robolectric tracks on the application.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static RecyclerView column(View popup, int id) {
        return (RecyclerView) popup.findViewById(id);
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        // A height of 20000 binds every row of these lists, unlike the 1920-pixel layout used in
        // OrderJobsTest.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        // There is no null check here, so a position without a bound holder throws a
        // NullPointerException.
        return laidOut(rv).findViewHolderForAdapterPosition(i).itemView;
    }
}
