/*
 * Shows the detail of one order and the actions it offers. initViews reads the order id from the
 * launching intent, starts loadOrderDetail and subscribes to the RxBus Integer stream, so that the
 * value 10005 closes the screen; releaseResources ends that subscription. The network reply fills
 * orderInfo and reservePrice, and showOrderInfo renders only the first entry of product_list,
 * choosing which rows are visible by order_status. onViewClicked then uses orderInfo to open the
 * product page, a diary screen or the pay dialog.
 */
package com.mh.sharedr.first.ui.minorder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.OrderDetailBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.mh.sharedr.first.ui.record.EditNoteBeforeActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConfirmOrderActivity extends BaseChatActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_pro)
    ImageView imgPro;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_dr_name)
    TextView tvDrName;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sure_pay)
    TextView tvSurePay;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.lin_go_prode)
    LinearLayout mLinGoProde;
    @BindView(R.id.tv_be_order_price)
    TextView tvBeOrderPrice;
    @BindView(R.id.tv_be_final_price)
    TextView tvBeFinalPrice;
    @BindView(R.id.lin_be)
    LinearLayout mLinbe;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_refund_reson)
    TextView tvRefundReson;


    /**
     * Reserve price of the first product from the last detail reply, handed to the pay dialog.
     */
    private String reservePrice;
    /**
     * Stays null until the first detail reply arrives; the click handlers test it before reading
     * product_list.
     */
    private OrderDetailBean.OrderInfoBean orderInfo;

    /**
     * Order id sent as order_id in the detail request; it is 0 when the intent carried no extra.
     */
    private int orderId;

    /**
     * Bus subscription made in initViews and ended in releaseResources.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.order_de));
        // getIntExtra falls back to 0, so a launch without order_id still requests the detail,
        // with order_id 0.
        orderId = getIntent().getIntExtra("order_id", 0);
        loadOrderDetail();
        // Delivered on the main thread so finish() runs there; an OrderFragment of type 2 also
        // listens for 10005, so one post both closes this screen and reloads that list.
        subscription = RxBus.getInstance().toObservable(Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer o) {
                handleOrderEvent(o);
            }

            private void handleOrderEvent(Integer o) {
                int event = o.intValue();
                if (event == 10005) {
                    finish();
                }
            }
        });
    }

      @Override
    protected void releaseResources() {
        // Unsubscribes only while the subscription is still active.
        if(!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * The product and pay handlers read orderInfo and product_list.get(0), and orderInfo is set
     * only after loadOrderDetail has delivered a result, so until then they do nothing.
     */
    @OnClick({R.id.img_back, R.id.lin_go_prode, R.id.tv_sure_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_go_prode:
                // A tap before the detail has loaded is ignored.
                if (orderInfo == null) break;
                Intent intent = new Intent(this, ProDetailsActivity.class);
                // Only the first product of the order is ever opened.
                intent.putExtra("goods_id", orderInfo.product_list.get(0).goods_id);
                startActivity(intent);
                break;
            case R.id.tv_sure_pay:
                if (orderInfo == null) break;
                // The current button label picks the action, compared against these exact literal
                // strings; any other label makes the tap do nothing.
                if ("写日记".equals(tvSurePay.getText().toString())) {
                    // diary_id 0 means the order has no diary yet, so the editor opens; otherwise
                    // the existing diary opens with tag 1 and both ids.
                    if (orderInfo.diary_id == 0) {
                        Intent intentRecord = new Intent(this, EditNoteBeforeActivity.class);
                        intentRecord.putExtra("order_id", orderInfo.order_id);
                        intentRecord.putExtra("product_id", orderInfo.product_list.get(0).product_id);
                        startActivity(intentRecord);
                    } else {
                        Intent intentNote = new Intent(this, AllDayNoteVtActivity.class);
                        intentNote.putExtra("tag", 1);
                        intentNote.putExtra("diary_id", orderInfo.diary_id);
                        intentNote.putExtra("order_id", orderInfo.order_id);
                        intentNote.putExtra("product_id", orderInfo.product_list.get(0).product_id);
                        startActivity(intentNote);
                    }
                } else if ("确认支付".equals(tvSurePay.getText().toString())) {
                    // Passes the order id, the cached reserve price, the first product's full
                    // price and the fixed string "0".
                    new DialogHelper().showPayDialog(this, orderInfo.order_id, reservePrice, orderInfo.product_list.get(0).price, "0");

                }
                break;
        }
    }

    /**
     * Requests the detail of orderId and hands the reply to showOrderInfo; it runs once, from
     * initViews.
     */
    public void loadOrderDetail() {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("order_id", orderId);
        // sign receives the map holding only order_id, so anything put after this line is not part
        // of its input.
        parms.put("token", SignUtils.sign(parms));
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the views can be changed.
        ApiClient.getService().getOrderDetail(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                        @Override
                        public void onNext(Object o) {
                                handleOrderDetail((BaseBean<OrderDetailBean>) o);
                        }
                        public void handleOrderDetail(BaseBean<OrderDetailBean> detailBean) {
                                // BaseSubscriber's own onNext handling runs first, then the fields
                                // are set and the views filled.
                                super.onNext(detailBean);
                                orderInfo = detailBean.getData().order_info;
                                // Cached here because the pay dialog needs it later, after the
                                // reply is gone.
                                reservePrice = orderInfo.product_list.get(0).reserve_price;
                                showOrderInfo(orderInfo);
                        }
                });
    }

    /**
     * Fills every row from the first product and the order, then shows or hides rows by
     * order_status.
     */
    public void showOrderInfo(OrderDetailBean.OrderInfoBean orderInfo) {
        ImageLoader2.load(this, orderInfo.product_list.get(0).goods_img, imgPro);
        tvName.setText(orderInfo.product_list.get(0).products_name);
        tvNum.setText("预约数   " + orderInfo.product_list.get(0).reserve_count);
        tvPrice.setText("￥" + orderInfo.product_list.get(0).price);
        tvDrName.setText("主治医生: " + orderInfo.product_list.get(0).doctor_name);
        tvOrderPrice.setText("预约金: ￥" + orderInfo.product_list.get(0).reserve_price);
        tvBeOrderPrice.setText("预约金: ￥" + orderInfo.product_list.get(0).reserve_price);
        // The refund rows start hidden; only status 3 with is_refund 1 shows them again.
        tvRefundTime.setVisibility(View.GONE);
        tvRefundReson.setVisibility(View.GONE);

        // Both prices arrive as strings and are parsed; with price "300" and reserve_price "50"
        // the balance is 250.0, shown as "￥250.0". A value that is not a number throws
        // NumberFormatException here.
        double finalPrice = Double.parseDouble(orderInfo.product_list.get(0).price) - Double.parseDouble(orderInfo.product_list.get(0).reserve_price);
        tvFinalPrice.setText("到院尾款需付: ￥" + finalPrice);
        tvBeFinalPrice.setText("到院再付: ￥" + finalPrice);
        tvPhone.setText("手机号码: " + orderInfo.mobile);
        // Statuses other than 2 to 6 leave the time, code, address and lin_be rows as the layout
        // or an earlier call left them.
        switch (orderInfo.order_status) {
            case 2:
                tvOrderTime.setVisibility(View.GONE);
                tvOrderAddress.setText("预约地点: " + orderInfo.hospital_address + "  " + orderInfo.hospital_name);
                tvOrderCode.setVisibility(View.GONE);
                mLinbe.setVisibility(View.VISIBLE);
                // Only status 2 sets the button label; every other status keeps the label the
                // button already has.
                tvSurePay.setText(getResources().getString(R.string.sure_pay));
                break;
            case 3:
                tvOrderTime.setVisibility(View.GONE);
                tvOrderAddress.setText("预约地点: " + orderInfo.hospital_address + "  " + orderInfo.hospital_name);
                tvOrderCode.setVisibility(View.GONE);
                mLinbe.setVisibility(View.GONE);
                // The refund time and reason are shown only when is_refund is 1.
                if (orderInfo.is_refund == 1) {
                    tvRefundTime.setVisibility(View.VISIBLE);
                    tvRefundReson.setVisibility(View.VISIBLE);
                    tvRefundTime.setText("申请退款时间: " + orderInfo.refund_info.refund_time);
                    tvRefundReson.setText("申请退款原因: " + orderInfo.refund_info.refund_reason);
                }
                break;
            // Statuses 4 and 5 share one layout: booked time and code shown, lin_be hidden.
            case 4:
            case 5:
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText("预约时间: " + orderInfo.order_time);
                tvOrderAddress.setText("预约地点: " + orderInfo.hospital_address + "  " + orderInfo.hospital_name);
                tvOrderCode.setVisibility(View.VISIBLE);
                tvOrderCode.setText("验证码: " + orderInfo.goods_captcha);
                mLinbe.setVisibility(View.GONE);
                break;
            // Status 6 shows the time and code like 4 and 5, and lin_be ends up hidden.
            case 6:
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText("预约时间: " + orderInfo.order_time);
                tvOrderAddress.setText("预约地点: " + orderInfo.hospital_address + "  " + orderInfo.hospital_name);
                tvOrderCode.setVisibility(View.VISIBLE);
                tvOrderCode.setText("验证码: " + orderInfo.goods_captcha);
                mLinbe.setVisibility(View.VISIBLE);
                mLinbe.setVisibility(View.GONE);
                break;
        }
    }

}
