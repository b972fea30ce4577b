/*
 * Paged coupon list in two modes chosen by the order_id extra. Without an order it shows the
 * user's coupons from getCouponList. With an order it asks selectAvailableCoupon for coupons for
 * that order and lets a tap hand one back over RxBus. initViews sets the title and adapter, wires
 * pull-to-refresh and load-more, then loads page 1. loadCoupons builds signed params, and its
 * subscriber appends each page to the adapter's list and updates the empty label and footer
 * through the shared page and totalPage fields.
 */
package com.mh.sharedr.first.ui.min;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.CouponListBeans;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的优惠券. Opened with an order_id (from the pay dialog) it lists the coupons usable for that
 * order, and a tap posts the chosen coupon on RxBus for the pay dialog and closes the screen.
 */
public class DiscountActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    private CouponAdapter adapter;
    /**
     * This list is handed to the adapter, so it is the adapter's backing list only until the first
     * reply reassigns this field to that page's coupon_list. From then on, adapter.coupons is the
     * list that holds the rows.
     */
    private List<CouponListBeans.CouponListBean> coupons = new ArrayList<>();
    /**
     * 0 when opened from 我的; otherwise the order the coupon is chosen for.
     */
    private int orderId;
    /**
     * Page sent with the next request. The gestures set it and onError can step it back.
     */
    private int page = 1;
    private int totalPage;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_discount;
    }

    @Override
    protected void initViews() {
        // A missing extra gives 0, which selects the plain list mode wherever orderId is tested.
        orderId = getIntent().getIntExtra("order_id", 0);
        mTvTitle.setText(orderId == 0 ? "我的优惠券" : "选择优惠券");
        mRecyclview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CouponAdapter(coupons);
        mRecyclview.setAdapter(adapter);
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh is off while a page is appended, and handleResult turns it back on.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadCoupons();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The rows are cleared through adapter.coupons, the list the adapter actually
                // reads, before page 1 is requested.
                adapter.coupons.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadCoupons();
            }
        });
        loadCoupons();
    }

    @Override
    protected void releaseResources() {

    }

    private void loadCoupons() {
        HashMap<String, Object> params = new HashMap<>();
        // order_id is put only in choose mode, and before the token, so sign sees it along with
        // page.
        if (orderId != 0) {
            params.put("order_id", orderId);
        }
        params.put("page", page);
        params.put("token", SignUtils.sign(params));
        // Both endpoints yield the same CouponListBeans shape, so one subscriber serves either
        // mode.
        Observable<BaseBean<CouponListBeans>> request = orderId == 0
                ? ApiClient.getService().getCouponList(params)
                : ApiClient.getService().selectAvailableCoupon(params);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<CouponListBeans>) o);
                    }

                    @Override
                    public void onStart() {
                        // The base start hook is skipped when a pull or load-more gesture started
                        // this request.
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<CouponListBeans> bean) {
                        super.onNext(bean);
                        totalPage = bean.getData().total_page;
                        coupons = bean.getData().coupon_list;
                        // addCoupons appends to the adapter's own list and redraws, and the empty
                        // label then follows the total row count, not this page's size.
                        adapter.addCoupons(coupons);
                        if (adapter.coupons.size() == 0) {
                            mImgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mImgEmpty.setVisibility(View.GONE);
                        }
                        // The gesture that started the load ends after 100 ms, and the gesture it
                        // disabled is enabled again.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // With total_page 2, a reply for page 2 ends load-more. A reply with
                        // total_page 0 on page 1 ends it as well.
                        if (totalPage <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If endFailedPull returns true, page steps back by one, so the next
                        // load-more asks for the same page again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Coupon rows. Only when choosing for an order does a tap do anything: the coupon goes to the
     * pay dialog (DialogHelper.showPayDialog subscribes to CouponListBean) and the screen closes.
     */
    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ListHolder> implements View.OnClickListener {
        /**
         * Public so the refresh handler can clear it. It starts as the list passed to the
         * constructor.
         */
        public List<CouponListBeans.CouponListBean> coupons;

        CouponAdapter(List<CouponListBeans.CouponListBean> coupons) {
            this.coupons = coupons;
        }

        public void addCoupons(List<CouponListBeans.CouponListBean> list) {
            coupons.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_item, parent, false);
            return new ListHolder(view);
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            CouponListBeans.CouponListBean coupon = coupons.get(position);
            holder.tvMoney.setText("￥" + coupon.money);
            holder.tvCondition.setText(coupon.use_condition);
            holder.tvMemo.setText(coupon.memo);
            holder.tvTime.setText(coupon.startdate_valid + " - " + coupon.enddate_valid);
            // The position is stored as the row's tag and read back in onClick to pick the coupon.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public void onClick(View v) {
            // In plain list mode a tap does nothing. coupons here is the adapter's field, which
            // shadows the activity's field of the same name.
            if (orderId != 0) {
                RxBus.getInstance().post(coupons.get((int) v.getTag()));
                finish();
            }
        }

        class ListHolder extends RecyclerView.ViewHolder {
            TextView tvMoney;
            TextView tvCondition;
            TextView tvMemo;
            TextView tvTime;

            ListHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder, so binding only sets their contents.
                tvMoney = (TextView) itemView.findViewById(R.id.tv_coupon_money);
                tvCondition = (TextView) itemView.findViewById(R.id.tv_coupon_condition);
                tvMemo = (TextView) itemView.findViewById(R.id.tv_coupon_memo);
                tvTime = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            }
        }
    }
}
