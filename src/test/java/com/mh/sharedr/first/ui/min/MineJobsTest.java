/*
 * Robolectric tests that drive the "mine" tab, its lists and other members' pages end to end,
 * checking which activity each tap starts and with which extras. Follow and favourite relations
 * between accounts are set up first, either through the follow button (toggleFollow) or by calling
 * ApiClient's service directly with params. Whoever login cached last is the account that acts, so
 * tests switch accounts between steps. Clicks post work to the main looper, so idle() or waitFor
 * must run before views or started intents are read.
 */
package com.mh.sharedr.first.ui.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hk.syvevia.model.User;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.StartActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.minorder.MinOrderActivity;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.mh.sharedr.two.chat.ConversationListActivity;
import com.mh.sharedr.two.circle.CircleContentActivity;
import com.mh.sharedr.two.otherhome.OtherHomeActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class MineJobsTest extends JobTest {

    /** 我的 tab of the signed-in user, reached from the main screen as the user does. */
    private MainActivity mine() {
        start(StartActivity.class, null);
        // MainActivity is started only after the start screen has cached the project categories in
        // PrefsCache, so the main screen never opens without them.
        waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        // idleFor moves the main looper's clock forward three seconds, so delayed tasks posted by
        // the start screen run before the main screen is created.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        MainActivity main = start(MainActivity.class, null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.activity_min).performClick();
        idle();
        return main;
    }

    /** Follows (or unfollows) the member from their page as the cached user, and returns the page. */
    private OtherHomeActivity toggleFollow(int memberId) {
        // The button toggles, so calling this twice for the same member undoes the follow; it
        // always acts as the cached user.
        OtherHomeActivity page = start(OtherHomeActivity.class, new Intent().putExtra("member_id", memberId));
        TextView button = page.findViewById(R.id.add_tv_attention);
        // The text is captured only after the header has loaded, so the wait below compares
        // against the state shown for that member and not a placeholder.
        waitFor("the member's header", () -> text(page, R.id.tv_other_name).length() > 0);
        String before = button.getText().toString();
        button.performClick();
        // Detects the server's answer by any change of button text, which works for both follow
        // and unfollow.
        waitFor("the follow answer", () -> !before.equals(button.getText().toString()));
        return page;
    }

    private static void idle() {
        // Runs only the tasks already due; unlike idleFor it does not move the clock, so delayed
        // tasks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int fans(Activity page) {
        // Every non-digit is stripped before parsing, so a label like "fans 12" gives 12; a label
        // with no digits makes parseInt throw NumberFormatException.
        return Integer.parseInt(text(page, R.id.tv_fans_num).replaceAll("\\D", ""));
    }

    private static Intent tap(Activity a, RecyclerView rv, int position) {
        // The adapter needs at least position + 1 rows, so tapping row 1 waits for two items.
        waitFor("row " + position, () -> rv.getAdapter().getItemCount() > position);
        // Measuring and laying the list out at 1080x1920 makes it bind view holders, so the lookup
        // below can find the row; a row not placed within that height gives null and a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // Returns and consumes the next started intent, or null when the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of that type, and throws instead of returning null
        // so a missing tab fails with its class name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void call(rx.Observable<?> o) {
        // Blocks until the first emitted item; an error is rethrown and an empty completion throws
        // NoSuchElementException, so a failed setup call fails the test at once.
        o.toBlocking().first();
    }

    private static HashMap<String, Object> params(Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        // Arguments alternate key and value, so params("member_id", 2, "page", 1) maps member_id
        // to 2 and page to 1; an odd count throws ArrayIndexOutOfBoundsException and a non-String
        // key throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        // The token is signed over the map as built so far, so it is put last and never signs
        // itself.
        map.put("token", SignUtils.sign(map));
        return map;
    }

    @Test
    public void myDiariesLoadPageByPageAndAFailedPageComesAgain() {
        login("13800000002");
        MinNoteActivity notes = start(MinNoteActivity.class, null);
        RecyclerView rv = notes.findViewById(R.id.recyclview);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = notes.findViewById(R.id.smart_refresh);
        // Paging is checked only once the first page shows exactly five rows.
        waitFor("the diaries", () -> count(rv) == 5);
        assertPagedPull(refresh, rv, 2, 2, "v2/member/getUsrDiaryList", 4);
    }

    @Test
    public void systemMessagesLoadPageByPageAndAFailedPageComesAgain() {
        login("13910140112");
        MinMessageActivity messages = start(MinMessageActivity.class, null);
        RecyclerView rv = messages.findViewById(R.id.recyclview);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = messages.findViewById(R.id.smart_refresh);
        waitFor("the messages", () -> count(rv) == 3);
        assertPagedPull(refresh, rv, 2, 2, "member/getUsrSysMsgList", 3);
    }

    @Test
    public void mineTabShowsTheCountsAndOpensEveryEntry() {
        // Both accounts log in up front so their User records are known; login returns the user it
        // caches, and the last call decides who acts next.
        User b = login("13910140102");
        User a = login("13910140101");
        // a follows b and then b follows a, so a ends with one follow and one fan, and, having
        // favourited nothing, zero collects.
        toggleFollow(b.member_id);
        login("13910140102");
        toggleFollow(a.member_id);
        login("13910140101");

        MainActivity main = mine();
        // The counts arrive after loading, so the test waits on the fan count and reads the others
        // once it shows.
        waitFor("the profile counts", () -> "1".equals(text(main, R.id.num_tv_fans)));
        assertEquals(a.nick_name, text(main, R.id.tv_min_name));
        assertEquals("1", text(main, R.id.num_tv_attention));
        assertEquals("0", text(main, R.id.num_tv_collect));

        // entries and screens are parallel arrays: clicking entries[i] must start screens[i], so
        // both change together; tv_min_order and tv_has_date both lead to MinOrderActivity.
        int[] entries = {R.id.img_setting, R.id.tv_min_myb, R.id.tv_min_yh, R.id.tv_min_order, R.id.lin_attention, R.id.lin_colect,
                R.id.lin_fans, R.id.lin_note, R.id.tv_has_date, R.id.tv_min_meassage, R.id.tv_sys_meassage};
        Class<?>[] screens = {SettingActivity.class, com.mh.sharedr.two.credits.MinCreditActivity.class, DiscountActivity.class, MinOrderActivity.class,
                MinAttentionActivity.class, MinCollectActivity.class, MinFansActivity.class, MinNoteActivity.class, MinOrderActivity.class,
                ConversationListActivity.class, MinMessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            idle();
            // getNextStartedActivity also consumes the intent, so each pass sees only the start
            // caused by its own click.
            assertEquals("entry " + i, screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // a new name saved elsewhere reaches the tab through the User event
        User renamed = PrefsCache.getInstance().getUser();
        renamed.nick_name = "改名了";
        PrefsCache.getInstance().saveUser(renamed);
        // The post delivers the User event, and idle lets its main-looper subscriber run before
        // the name is read.
        com.hk.syvevia.utils.RxBus.getInstance().post(renamed);
        idle();
        assertEquals("改名了", text(main, R.id.tv_min_name));
    }

    @Test
    public void systemMessagesOpenTheirPageWithTheUsersIdAndToken() {
        User a = login("13910140111");
        MainActivity main = mine();
        main.findViewById(R.id.tv_sys_meassage).performClick();
        // The intent the tab fired is handed to start, so the screen gets the same extras as after
        // a real click.
        MinMessageActivity messages = start(MinMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rv = messages.findViewById(R.id.recyclview);
        Intent web = tap(messages, rv, 1);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The url doubles as the failure message; it must end with the logged-in user's member id
        // and then the access token.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("&user_id=" + a.member_id + "&access_token=" + a.access_token));
        assertTrue(shows(messages, "积分规则"));
    }

    @Test
    public void anotherUsersPageShowsCirclesAndDiariesAndFollows() {
        login("13910140121");
        OtherHomeActivity page = start(OtherHomeActivity.class, new Intent().putExtra("member_id", 2));
        waitFor("the member's header", () -> text(page, R.id.tv_other_name).length() > 0);
        assertEquals("糖糖", text(page, R.id.tv_other_name));
        // The fan count is read before following, so the follow must raise it by exactly one and
        // the unfollow must bring it back.
        int fans = fans(page);
        page.findViewById(R.id.add_tv_attention).performClick();
        waitFor("one fan more", () -> fans(page) == fans + 1);
        assertEquals("取消关注", text(page, R.id.add_tv_attention));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.add_tv_attention).performClick();
        waitFor("the unfollow answer", () -> fans(page) == fans && "+ 关注".equals(text(page, R.id.add_tv_attention)));

        View circlesTab = fragment(page, com.mh.sharedr.two.otherhome.OtherAttentionFragment.class).getView();
        RecyclerView circles = circlesTab.findViewById(R.id.recyclview);
        Intent circle = tap(page, circles, 0);
        assertEquals(CircleContentActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(1, circle.getIntExtra("circle_id", 0));
        // The failed refresh is checked on the circles tab only after its row tap, so the tap runs
        // against loaded data.
        assertFailedRefreshEnds(circlesTab.findViewById(R.id.smart_refresh), "v2/user/getFansUserTagList");

        com.mh.sharedr.two.otherhome.OtherNoteBookFragment notes = fragment(page, com.mh.sharedr.two.otherhome.OtherNoteBookFragment.class);
        Intent diary = tap(page, (RecyclerView) notes.getView().findViewById(R.id.recyclview), 1);
        assertEquals(AllDayNoteVtActivity.class.getName(), diary.getComponent().getClassName());
        // The expected id comes from page 1 of the same endpoint instead of a fixed number, so row
        // 1 must match diary_list index 1 whatever the seeded order.
        int second = ApiClient.getService().getFansUserDiaryList(params("member_id", 2, "page", 1)).toBlocking().first().getData().diary_list.get(1).diary_id;
        assertEquals(second, diary.getIntExtra("diary_id", 0));
    }

    @Test
    public void anotherUsersDiariesLoadPageByPageAndAFailedPageComesAgain() {
        // Runs with no login call, so the member's diaries must load for whichever user is cached,
        // if any.
        OtherHomeActivity page = start(OtherHomeActivity.class, new Intent().putExtra("member_id", 2));
        View notes = fragment(page, com.mh.sharedr.two.otherhome.OtherNoteBookFragment.class).getView();
        RecyclerView rv = notes.findViewById(R.id.recyclview);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = notes.findViewById(R.id.smart_refresh);
        waitFor("the diaries", () -> count(rv) == 5);
        assertPagedPull(refresh, rv, 2, 2, "v2/user/getFansUserDiaryList", 4);
    }

    @Test
    public void myFollowsListDoctorsUsersAndCircles() {
        User b = login("13910140132");
        User c = login("13910140133");
        login("13910140131");
        // Members are followed through their pages, while doctors and circles are favourited
        // through the service with operate_type 1; each of the three lists thus ends with two
        // entries.
        toggleFollow(b.member_id);
        toggleFollow(c.member_id);
        call(ApiClient.getService().operateFavorite(params("doctor_id", 3, "operate_type", 1)));
        call(ApiClient.getService().operateFavorite(params("doctor_id", 4, "operate_type", 1)));
        call(ApiClient.getService().followCircle(params("circle_id", 4, "operate_type", 1)));
        call(ApiClient.getService().followCircle(params("circle_id", 5, "operate_type", 1)));

        MainActivity main = mine();
        main.findViewById(R.id.lin_attention).performClick();
        MinAttentionActivity follows = start(MinAttentionActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView doctors = fragment(follows, CollectDrFragment.class).getView().findViewById(R.id.recyclview);
        Intent doctor = tap(follows, doctors, 0);
        assertReadable(doctors, 0);
        assertEquals(DrHomeActivity.class.getName(), doctor.getComponent().getClassName());
        // Row 0 must be doctor 3, the first favourited, so the list is expected in the order of
        // favouriting.
        assertEquals(3, doctor.getIntExtra("doctor_id", 0));
        RecyclerView users = fragment(follows, MinAttentionOtherFragment.class).getView().findViewById(R.id.recyclview);
        Intent user = tap(follows, users, 1);
        assertEquals(OtherHomeActivity.class.getName(), user.getComponent().getClassName());
        // Row 1 must be c, the later follow, matching the order seen for doctors.
        assertEquals(c.member_id, user.getIntExtra("member_id", 0));
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = fragment(follows, MinAttentionOtherFragment.class).getView().findViewById(R.id.smart_refresh);
        assertPagedPull(pull, users, 1, 1, "v2/member/getFollowedMemberList", 2);
        pull = fragment(follows, CollectDrFragment.class).getView().findViewById(R.id.smart_refresh);
        assertPagedPull(pull, doctors, 1, 1, "member/getCollectDoctorList", 2);
        RecyclerView circles = fragment(follows, MinAttentionCircleFragment.class).getView().findViewById(R.id.recyclview);
        Intent circle = tap(follows, circles, 0);
        assertFalse(rowTexts(circles, 0).contains("+ 关注")); // the row states no follow state that nothing sets
        assertEquals(CircleContentActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(4, circle.getIntExtra("circle_id", 0));
        pull = fragment(follows, MinAttentionCircleFragment.class).getView().findViewById(R.id.smart_refresh);
        assertPagedPull(pull, circles, 1, 1, "v2/member/getFollowedCircleList", 2);
    }

    @Test
    public void myFansOpenTheirPages() {
        User a = login("13910140141");
        User b = login("13910140142");
        // b follows a before c does, so in a's fan list row 1 must be c, while b's name must still
        // show.
        toggleFollow(a.member_id);
        User c = login("13910140143");
        toggleFollow(a.member_id);
        login("13910140141");

        MainActivity main = mine();
        main.findViewById(R.id.lin_fans).performClick();
        MinFansActivity fans = start(MinFansActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rv = fans.findViewById(R.id.recyclview);
        Intent other = tap(fans, rv, 1);
        assertEquals(OtherHomeActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(c.member_id, other.getIntExtra("member_id", 0));
        assertTrue(shows(fans, b.nick_name));
        assertPagedPull(fans.findViewById(R.id.smart_refresh), rv, 1, 1, "v2/member/getFansList", 2);
    }

    @Test
    public void myFavouriteGoodsOpenTheirPages() {
        login("13910140151");
        call(ApiClient.getService().collectGoods(params("goods_id", 1, "operate_type", 1)));
        call(ApiClient.getService().collectGoods(params("goods_id", 2, "operate_type", 1)));

        MainActivity main = mine();
        // Opening the list waits for both favourites to be counted, so the row tapped below
        // exists.
        waitFor("the favourite count", () -> "2".equals(text(main, R.id.num_tv_collect)));
        main.findViewById(R.id.lin_colect).performClick();
        MinCollectActivity collect = start(MinCollectActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rv = fragment(collect, CollectProjectFragment.class).getView().findViewById(R.id.recyclview);
        Intent goods = tap(collect, rv, 1);
        assertEquals(ProDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // goods_id is read as a long extra; row 1 must be goods 2, the second favourited.
        assertEquals(2L, goods.getLongExtra("goods_id", 0));
    }
}
