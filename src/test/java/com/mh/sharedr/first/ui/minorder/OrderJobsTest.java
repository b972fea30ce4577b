/*
 * Drives the order, payment, refund, coupon and credit screens end to end under Robolectric,
 * against the server that JobTest provides. Each test first seeds server state through ApiClient's
 * blocking calls, using helpers such as order, exchange and twoCoupons. It then opens a screen
 * with open and follows the Intent that screen starts by passing it to next. Finally it waits on
 * what the new screen shows. Every screen opened is kept in started and torn down, newest first,
 * by closeScreens after each test. Row lookups force a measure and layout so that a RecyclerView
 * binds its holders without a real window.
 */
package com.mh.sharedr.first.ui.minorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.interior.Log;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.CouponListBeans;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.ui.min.DiscountActivity;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.mh.sharedr.two.credits.CreditLogActivity;
import com.mh.sharedr.two.credits.MinCreditActivity;
import com.mh.sharedr.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

public class OrderJobsTest extends JobTest {

    /**
     * Robolectric only records an Intent a screen starts, so each hop is taken by hand: next picks
     * up the Intent and open starts the target with it.
     */
    @Test
    public void placeAnOrderFromAProduct() {
        login("13910120001");
        ProDetailsActivity pro = open(ProDetailsActivity.class, new Intent().putExtra("goods_id", 6L));
        waitFor("the product", () -> shows(pro, "水光针"));
        pro.findViewById(R.id.tv_bug).performClick();
        Intent next = next(pro);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, next);
        waitFor("the new order", () -> shows(order, "确认支付"));
        assertTrue(shows(order, "水光针"));
        // The balance text is matched exactly, including the trailing ".0", so any change in how
        // the amount is formatted fails this line.
        assertTrue(shows(order, "到院尾款需付: ￥880.0"));
    }

    @Test
    public void viewAnOrderAndItsNextAction() {
        login("13800000001"); // the demo user, read only: its booked order (status 4)
        MinOrderActivity list = open(MinOrderActivity.class, new Intent().putExtra("page", 2));
        // The page extra picks the initial tab, and rows then waits for the fragment whose "type"
        // argument is 4. The code pairs page 2 with type 4, just as applyForARefund pairs page 1
        // with type 3.
        RecyclerView rv = rows(list, 4);
        waitFor("the booked order", () -> rv.getAdapter().getItemCount() > 0);
        row(rv, 0).performClick();
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, next(list));
        waitFor("the order", () -> shows(order, "验证码: "));
        assertTrue(shows(order, "预约时间: "));
        // A booked order shows its code and booking time, and it must not offer the pay button.
        assertFalse(shows(order, "确认支付"));
    }

    @Test
    public void theProductRowOfAnOrderNotShownYetDoesNothing() {
        login("13910120008");
        int orderId = order(6);
        // The detail request is made to fail, so the screen opens with no order data loaded.
        server.failNext("order/getOrderDetail");
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, new Intent().putExtra("order_id", orderId));
        waitFor("the failure shown", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        order.findViewById(R.id.lin_go_prode).performClick();
        // With no detail loaded, tapping the product row must start nothing, and
        // getNextStartedActivity returns null.
        assertEquals(null, shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void payTheDeposit() {
        login("13910120002");
        // twoCoupons leaves the user with a 100 coupon and a 50 coupon, and chooseCoupon later
        // picks the 50 one.
        twoCoupons();
        int orderId = order(1); // 6800, deposit 500
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, new Intent().putExtra("order_id", orderId));
        waitFor("the order", () -> shows(order, "确认支付"));
        order.findViewById(R.id.tv_sure_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The amount due at arrival is the 6800 price less the 500 deposit: 6800 - 500 = 6300.
        assertEquals("￥6300.0", text(pay, R.id.tv_pay_arrive));

        chooseCoupon(order, pay, orderId);
        assertEquals("￥50", text(pay, R.id.tv_coupon_unm));
        // The 50 coupon lowers that amount to 6300 - 50 = 6250.
        assertEquals("￥6250.0", text(pay, R.id.tv_pay_arrive));

        View agree = pay.findViewById(R.id.img_argee), sure = pay.findViewById(R.id.img_sure);
        // The agreement box starts ticked. The first tap unticks it and disables the pay button,
        // and the second tap ticks it again.
        agree.performClick();
        assertFalse(sure.isEnabled());
        agree.performClick();
        assertTrue(sure.isEnabled());
        sure.performClick();
        // The toast shows that a WeChat pay request was made and could not be launched. The test
        // then plays WeChat's reply itself through WXPayEntryActivity.onResp.
        waitFor("the WeChat SDK asked", () -> "无法调起微信支付".equals(ShadowToast.getTextOfLatestToast()));

        WXPayEntryActivity result = open(WXPayEntryActivity.class, null);
        // An errCode of -2 is the WeChat SDK's user-cancel code. It must toast and finish the
        // result screen.
        result.onResp(payResp(-2));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        result.onResp(payResp(0));
        // Success posts work to the main looper, and idling runs it. That work includes the jump
        // to MinOrderActivity and the finishing of the still-open order screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MinOrderActivity.class.getName(), next(result).getComponent().getClassName());
        assertTrue(order.isFinishing());
        // the stand-in only learns of a payment from WeChat's own notice, which no app path sends
        assertEquals(2, ApiClient.getService().getOrderDetail(signed("order_id", orderId)).toBlocking().first().getData().order_info.order_status);
    }

    @Test
    public void payTheDepositWithAlipay() {
        login("13910120007");
        twoCoupons();
        ProDetailsActivity pro = open(ProDetailsActivity.class, new Intent().putExtra("goods_id", 1L)); // 6800, deposit 500
        waitFor("the product", () -> shows(pro, "全切双眼皮"));
        pro.findViewById(R.id.tv_bug).performClick();
        Intent next = next(pro);
        // The product screen creates the order itself and passes its id in the Intent. Here that
        // id is read back from the Intent rather than taken from order().
        int orderId = next.getIntExtra("order_id", 0);
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, next);
        waitFor("the new order", () -> shows(order, "确认支付"));
        order.findViewById(R.id.tv_sure_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        chooseCoupon(order, pay, orderId); // the 50 one
        pay.findViewById(R.id.re_ali_pay).performClick();

        // A copy-on-write list lets the SDK's callback add lines while the test later reads them.
        List<String> sdkLog = new CopyOnWriteArrayList<>();
        Log.setupLogCallback(sdkLog::add);
        // the SDK turns a pay away within 3 s of SystemClock.elapsedRealtime(), which Robolectric starts near 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        try {
            pay.findViewById(R.id.img_sure).performClick();
            // no Alipay app and no Alipay server here: the SDK opens no cashier of its own and answers unpaid
            waitFor("the SDK's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Clearing the callback in finally stops later tests from logging into this list, even
            // when the wait fails.
            Log.setupLogCallback(null);
        }
        // the order string the SDK was given: only pay_type alipay gets one, from this order and its deposit less the coupon
        String given = sdkLog.stream().filter(l -> l.contains("pay prepared: ")).findFirst().orElse("").replaceFirst(".*pay prepared: (.*)]", "$1");
        // If no log line matched, given is empty, and the assertion fails with given as its
        // message.
        assertTrue(given, given.startsWith("app_id=") && given.contains("method=alipay.trade.app.pay"));
        // The amount passed to Alipay is the 500 deposit less the 50 coupon, 500 - 50 = 450,
        // written with two decimals.
        assertTrue(given, given.contains("\"out_trade_no\":\"" + orderId + "\"") && given.contains("\"total_amount\":\"450.00\""));
        // A failed payment leaves the order screen open, the order at status 2 and the coupon
        // unused (use_status 0).
        assertFalse(order.isFinishing());
        assertEquals(2, ApiClient.getService().getOrderDetail(signed("order_id", orderId)).toBlocking().first().getData().order_info.order_status);
        CouponListBeans.CouponListBean coupon = ApiClient.getService().getCouponList(signed("page", 1)).toBlocking().first().getData().coupon_list.get(0);
        assertEquals("50", coupon.money);
        assertEquals(0, coupon.use_status);
    }

    @Test
    public void seeMyOrdersByStatus() {
        MainActivity main = mine("13910120003");
        order(6);
        order(1);
        main.findViewById(R.id.tv_wait_pay).performClick();
        MinOrderActivity list = open(MinOrderActivity.class, next(main));
        // The four status tabs appear in this fixed order.
        assertEquals(Arrays.asList("待付款", "已预订", "已约时间", "已完成"), tabs(list, R.id.tab_collect, 4));
        RecyclerView unpaid = rows(list, 2);
        waitFor("the unpaid orders", () -> unpaid.getAdapter().getItemCount() == 2);
        // The order created last, for goods 1, comes first in the list.
        assertEquals("全切双眼皮", text(row(unpaid, 0), R.id.tv_order_name));
        assertEquals("付款", text(row(unpaid, 1), R.id.tv_order_sure));
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = tab(list, 2).findViewById(R.id.smart_refresh);
        assertFailedRefreshEnds(refresh, "order/getOrderList");
        // A refresh that fails must keep the two rows already shown.
        assertEquals(2, unpaid.getAdapter().getItemCount());
        View booked = tab(list, 3);
        // No order is booked yet, so this tab shows only its empty image.
        waitFor("the empty booked tab", () -> booked.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void applyForARefund() throws Exception {
        // A paid order exists only as the demo user's seeded one; a fresh stand-in keeps the shared one unwritten.
        StubServer fresh = StubServer.start(0);
        String shared = System.getProperty("sharedr.base.url");
        System.setProperty("sharedr.base.url", fresh.baseUrl());
        // Clearing ApiClient.retrofit makes the next getService call build a client for the new
        // base URL. The finally block clears it again once the old URL is restored.
        ApiClient.retrofit = null;
        try {
            HashMap<String, Object> send = signed("mobile", "13800000001");
            // The login code is sent, read back from this server with lastSmsCode, and then
            // exchanged for a user.
            ApiClient.getService().sendVerifyCode(send).toBlocking().first();
            HashMap<String, Object> in = new HashMap<>();
            in.put("mobile", "13800000001");
            in.put("captcha", fresh.lastSmsCode("13800000001"));
            // The token is signed over the mobile and captcha values before it is put into the
            // same map.
            in.put("token", SignUtils.sign(in));
            // Saving the user in PrefsCache is what the screens read as being logged in.
            PrefsCache.getInstance().saveUser(ApiClient.getService().loginByCode(in).toBlocking().first().getData());

            MinOrderActivity list = open(MinOrderActivity.class, new Intent().putExtra("page", 1));
            RecyclerView rv = rows(list, 3);
            waitFor("the paid order", () -> rv.getAdapter().getItemCount() == 1);
            // On a paid row this button opens the refund reason dialog rather than a payment.
            row(rv, 0).findViewById(R.id.tv_order_sure).performClick();
            Dialog reasons = ShadowDialog.getLatestDialog();
            RecyclerView choices = reasons.findViewById(R.id.recyclerview);
            row(choices, 1).performClick(); // 不想买了
            reasons.findViewById(R.id.tv_complete).performClick();
            waitFor("the refund sent", () -> "退款请求已提交，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
            // The row's button changes its label once the refund is recorded, and the list is
            // re-read to show it.
            waitFor("the order marked", () -> "退款中".equals(text(row(rv, 0), R.id.tv_order_sure)));
            row(rv, 0).performClick();
            ConfirmOrderActivity order = open(ConfirmOrderActivity.class, next(list));
            // The detail screen shows the reason that was chosen in the dialog.
            waitFor("the refund shown", () -> shows(order, "申请退款原因: 不想买了"));
        } finally {
            System.setProperty("sharedr.base.url", shared);
            ApiClient.retrofit = null;
            fresh.stop();
        }
    }

    @Test
    public void seeMyCoupons() {
        MainActivity main = mine("13910120004");
        twoCoupons();
        main.findViewById(R.id.tv_min_yh).performClick();
        DiscountActivity coupons = open(DiscountActivity.class, next(main));
        RecyclerView rv = coupons.findViewById(R.id.recyclview);
        // Coupons come newest first: the 50 coupon, received last, comes before the 100 one.
        waitFor("my coupons", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("我的优惠券", text(coupons.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("￥50", text(row(rv, 0), R.id.tv_coupon_money));
        assertEquals("￥100", text(row(rv, 1), R.id.tv_coupon_money));
        assertPagedPull(coupons.findViewById(R.id.smart_refresh), rv, 1, 1, "coupon/getCouponList", 2);
    }

    @Test
    @Config(qualifiers = "de") // a comma-decimal locale
    public void redeemCreditsForCoupons() {
        MainActivity main = mine("13910120005");
        main.findViewById(R.id.tv_min_myb).performClick();
        MinCreditActivity credits = open(MinCreditActivity.class, next(main));
        RecyclerView rv = credits.findViewById(R.id.recyclview);
        waitFor("the coupons for credits", () -> rv.getAdapter().getItemCount() == 3);
        // Row 0 of this list is the header, which shows the credit balance.
        waitFor("the balance", () -> "300.00".equals(header(rv)));
        row(rv, 1).findViewById(R.id.tv_bug).performClick(); // 50元代金券 for 200
        Dialog pick = ShadowDialog.getLatestDialog();
        ViewGroup adder = pick.findViewById(R.id.adder_sub_view);
        // Child 2 of the adder raises the quantity to 2. Two coupons cost 2 x 200 = 400 credits,
        // which is more than the 300 held, so the exchange is refused.
        adder.getChildAt(2).performClick(); // 2 x 200 > 300
        pick.findViewById(R.id.btn_sure).performClick();
        waitFor("the refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // The test goes on using the same pick dialog and adder after this second tap. It
        // therefore relies on the screen showing the same dialog instance again.
        row(rv, 1).findViewById(R.id.tv_bug).performClick();
        // Child 0 lowers the quantity back to 1. One coupon costs 200 credits, leaving 300 - 200 =
        // 100.
        adder.getChildAt(0).performClick();
        pick.findViewById(R.id.btn_sure).performClick();
        waitFor("the exchange", () -> "兑换成功,可在我的代金券查看".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the balance lowered", () -> "100.00".equals(header(rv)));
        // The server must hold exactly the one coupon that was exchanged.
        List<CouponListBeans.CouponListBean> held = ApiClient.getService().getCouponList(signed("page", 1)).toBlocking().first().getData().coupon_list;
        assertEquals(1, held.size());
        assertEquals("50", held.get(0).money);
    }

    @Test
    public void readTheCreditLogAndRules() {
        MainActivity main = mine("13910120006");
        // Exchanging a coupon first gives the credit log an entry beyond the sign-up grant.
        exchange(1);
        main.findViewById(R.id.tv_min_myb).performClick();
        MinCreditActivity credits = open(MinCreditActivity.class, next(main));
        RecyclerView rv = credits.findViewById(R.id.recyclview);
        // More than one item means the header and at least one coupon have loaded.
        waitFor("the header", () -> rv.getAdapter().getItemCount() > 1);
        row(rv, 0).findViewById(R.id.yv_jl).performClick();
        CreditLogActivity log = open(CreditLogActivity.class, next(credits));
        waitFor("the log", () -> shows(log, "新用户注册赠送"));
        assertTrue(shows(log, "兑换50元代金券 x1"));
        row(rv, 0).findViewById(R.id.tv_gz).performClick();
        Intent rules = next(credits);
        assertEquals(CommonWebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://www.credits.example/index/#/integralrule", rules.getStringExtra("url"));
    }

    @Test
    public void aFailedPageOfCouponsOrOfTheCreditLogComesAgain() {
        MainActivity main = mine("13910300001");
        exchange(1);
        // A page size of 1 makes every list here arrive one item per page, so paging is exercised.
        server.pageSize(1);
        main.findViewById(R.id.tv_min_myb).performClick();
        MinCreditActivity credits = open(MinCreditActivity.class, next(main));
        RecyclerView rv = credits.findViewById(R.id.recyclview);
        // Two items are the header plus the first one-item page.
        waitFor("the first coupon", () -> rv.getAdapter().getItemCount() == 2);
        assertFailedPageLoadsAgain(credits.findViewById(R.id.smart_refresh), rv, "coupon/selectScoreCoupon", false, 3);
        row(rv, 0).findViewById(R.id.yv_jl).performClick();
        CreditLogActivity log = open(CreditLogActivity.class, next(credits));
        RecyclerView entries = log.findViewById(R.id.recyclview);
        waitFor("the last entry", () -> entries.getAdapter().getItemCount() == 1);
        assertFailedPageLoadsAgain(log.findViewById(R.id.smart_refresh), entries, "score/getScoreInfoList", false, 2);
    }

    // ---- helpers

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts a screen and keeps it to be closed after the test, so its RxBus listeners end with it. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null Intent builds the activity without one, so the screen sees its default launch
        // Intent.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup runs.
        started.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeScreens() {
        // Screens are closed newest first, each going through pause, stop and destroy.
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        // The list is static, so it must be emptied or the next test would close these screens
        // again.
        started.clear();
    }

    /** Logs in and opens the 我的 tab. */
    private static MainActivity mine(String mobile) {
        login(mobile);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.activity_min).performClick();
        // Idling lets the tab switch run before the caller looks for that tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent next(Activity from) {
        Intent[] out = new Intent[1];
        // A one-slot array carries the result out of the lambda. getNextStartedActivity removes
        // the Intent it returns, so each started Intent is handed out once.
        waitFor("a next screen", () -> (out[0] = shadowOf(from).getNextStartedActivity()) != null);
        return out[0];
    }

    /** The order tab of this type (2..5). */
    private static View tab(MinOrderActivity list, int type) {
        View[] out = new View[1];
        // Each poll rescans the fragments and keeps the last one with the wanted type whose view
        // exists. The wait ends only once that tab's view has been created.
        waitFor("the tab of type " + type, () -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt("type") == type && f.getView() != null) out[0] = f.getView();
            }
            return out[0] != null;
        });
        return out[0];
    }

    private static RecyclerView rows(MinOrderActivity list, int type) {
        return tab(list, type).findViewById(R.id.recyclview);
    }

    private static View row(RecyclerView rv, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080x1920 layout makes the RecyclerView bind holders. A position that does not
        // fit in that height gets no holder and fails assertNotNull.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
        assertNotNull("row " + i, holder);
        return holder.itemView;
    }

    private static String header(RecyclerView rv) {
        // Idling one second of looper time lets delayed updates to the balance land before the
        // header is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return text(row(rv, 0), R.id.tv_num);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static HashMap<String, Object> signed(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        // The token is computed over the map before it holds the token.
        map.put("token", SignUtils.sign(map));
        return map;
    }

    private static int order(int goodsId) {
        // Product ids on the server are offset by 1000 from goods ids: order(6) sends product_id
        // 1006. The order_id string in the reply is parsed to an int.
        BaseBean<com.hk.syvevia.model.AddOrderBean> bean = ApiClient.getService().createOrder(signed("product_id", 1000 + goodsId)).toBlocking().first();
        return Integer.parseInt(bean.getData().order_id);
    }

    private static void exchange(int num) {
        HashMap<String, Object> map = new HashMap<>();
        // coupon_id 2 is always the coupon exchanged here, 50 for 200 credits, as twoCoupons
        // describes.
        map.put("coupon_id", 2);
        map.put("num", num);
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().exchangeScoreCoupon(map).toBlocking().first();
    }

    /** The new-user 100 coupon of the pop-up, then a 50 one for 200 credits. */
    private static void twoCoupons() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("receive_type", 1);
        map.put("pop_id", "1");
        // receiveCoupon takes its values as separate arguments, so the map exists only to compute
        // the signature over the same two values.
        ApiClient.getService().receiveCoupon(1, "1", SignUtils.sign(map)).toBlocking().first();
        exchange(1);
    }

    /** In the pay dialog, chooses the first of the two usable coupons (the 50 one, got last). */
    private static void chooseCoupon(ConfirmOrderActivity order, Dialog pay, int orderId) {
        pay.findViewById(R.id.re_chioce_coupon).performClick();
        Intent choose = next(order);
        // The coupon picker must be opened for this order, or it could list coupons that do not
        // apply to it.
        assertEquals(orderId, choose.getIntExtra("order_id", 0));
        DiscountActivity coupons = open(DiscountActivity.class, choose);
        RecyclerView rv = coupons.findViewById(R.id.recyclview);
        waitFor("the usable coupons", () -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a coupon must close the picker, and the pay dialog then shows the chosen amount.
        assertTrue(coupons.isFinishing());
    }

    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }
}
