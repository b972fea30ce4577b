/*
 * Lists the user's orders of one type, given by the type argument, which MinOrderActivity sets to
 * 2 to 5. initViews sets up the list and pull-to-refresh and subscribes to the RxBus: a type 2
 * fragment reloads on event 10005, and a type 3 fragment turns each RxRefundReasonBean into a
 * refund request and reloads after it succeeds. loadOrders maps the type to the server's
 * order_status, replaces the adapter's list and toggles the empty view. Tapping a row opens
 * ConfirmOrderActivity for that order's id, and onDestroyView ends whichever subscriptions were
 * made.
 */
package com.mh.sharedr.first.ui.minorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.AddOrderBean;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.OrderListsBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.rxmodel.RxRefundReasonBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderFragment extends BaseFragment {
     @BindView(R.id.img_empty)
     TextView mImgEmpty;
     @BindView(R.id.recyclview)
     RecyclerView mRecyclerview;
     @BindView(R.id.smart_refresh)
     SmartRefreshLayout mSmartRefresh;


    /**
     * Read from the arguments in initViews; it decides the order_status sent and which bus events
     * are handled.
     */
    private int orderType;

    /**
     * Replaced as a whole by each list reply, not appended to.
     */
    private List<OrderListsBean.OrderListBean> orders = new ArrayList<>();

    private OrderFragmentAdapter adapter;
    private Subscription orderEventSubscription;

    private Subscription refundEventSubscription;


    /**
     * The type goes into the arguments Bundle, which initViews reads back under the key type.
     */
    public static OrderFragment newInstance(int order_type) {
        Bundle args = new Bundle();
        args.putInt("type", order_type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dr_fragment_list;
    }

    @Override
    protected void initViews(View view) {
        // Relies on the fragment having been made through newInstance, since the arguments come
        // from there.
        orderType = getArguments().getInt("type");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new OrderFragmentAdapter(getActivity(), orders);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                    // Reads the adapter's own list, so the position refers to the rows it last
                    // received.
                    intent.putExtra("order_id", adapter.orderList.get(position).order_id);
                    getActivity().startActivity(intent);
            }
        });

        // Only the type 2 list reacts to event 10005; the other types never subscribe.
        if (orderType == 2) {
            orderEventSubscription = RxBus.getInstance().toObservable(Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer o) {
                    handleOrderEvent(o);
                }

                private void handleOrderEvent(Integer o) {
                    int event = o.intValue();
                    if (event == 10005) {
                        // Sets the type this subscription was made for before reloading.
                        orderType = 2;
                        loadOrders();
                    }
                }
            });
        }

        // Only the type 3 list turns refund events into refund requests.
        if (orderType == 3) {
            refundEventSubscription = RxBus.getInstance().toObservable(RxRefundReasonBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RxRefundReasonBean>() {
                @Override
                public void call(RxRefundReasonBean o) {
                    handleRefundEvent(o);
                }

                private void handleRefundEvent(RxRefundReasonBean o) {
                    String refundReason = o.refund_reason;
                    int orderId = o.order_id;
                    requestRefund(refundReason, orderId);
                }
            });
        }

        // Load-more is off, so pull-to-refresh is the only gesture that reloads.
        mSmartRefresh.setEnableLoadmore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders();
            }
        });

        loadOrders();
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each subscription exists only for its own type, hence the null checks.
        if (orderEventSubscription != null && !orderEventSubscription.isUnsubscribed()) {
            orderEventSubscription.unsubscribe();
        }
        if (refundEventSubscription != null && !refundEventSubscription.isUnsubscribed()) {
            refundEventSubscription.unsubscribe();
        }
    }
    public void loadOrders() {
        HashMap<String, Object> parms = new HashMap<>();
        // Maps the type to the request value: 4 sends "schedule", 5 sends 6, and 2 or 3 go as the
        // number itself.
        if (orderType == 4) {
            parms.put("order_status", "schedule");
        } else if (orderType == 5) {
            parms.put("order_status", 6);
        } else {
            parms.put("order_status", orderType);
        }

        // A single request asks for page_size 100 with no page parameter, and this fragment
        // fetches nothing beyond that reply.
        parms.put("page_size", 100);
        // sign receives the map with order_status and page_size only.
        parms.put("token", SignUtils.sign(parms));
        ApiClient.getService().getOrderList(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                        @Override
                        public void onNext(Object o) {
                                handleOrders((BaseBean<OrderListsBean>) o);
                        }
                        @Override
                        public void onStart() {
                                // While a pull-to-refresh is running, BaseSubscriber's start
                                // handling is skipped.
                                if (mSmartRefresh.isRefreshing() || mSmartRefresh.isLoading()) {
                                    // 正在刷新或加载时跳过默认的开始处理
                                } else {
                                    super.onStart();
                                }
                        }
                        public void handleOrders(BaseBean<OrderListsBean> listsBean) {
                                super.onNext(listsBean);
                                // The reply's list becomes the fragment's list and the adapter's
                                // list.
                                orders = listsBean.getData().order_list;
                                adapter.setOrderList(orders);

                                // An empty reply shows the empty view; any rows hide it again.
                                if (orders.size() == 0) {
                                    mImgEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    mImgEmpty.setVisibility(View.GONE);
                                }

                                // Only a pull-to-refresh is ended here, with a delay of 100 ms;
                                // plain loads have no spinner to stop.
                                if (mSmartRefresh.isRefreshing()) {
                                    mSmartRefresh.finishRefresh(100);
                                }
                        }
                        @Override
                        public void onError(Throwable e) {
                                super.onError(e);
                                // A failed load also ends a running pull-to-refresh, so the
                                // spinner does not stay up.
                                if (mSmartRefresh.isRefreshing()) {
                                    mSmartRefresh.finishRefresh(100);
                                }
                        }
                        });
    }
    /**
     * Sends order_id and refund_reason, signed over both, and reloads the list once the request
     * succeeds.
     */
    public void requestRefund(String refundReason, int orderId) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("order_id", orderId);
        parms.put("refund_reason", refundReason);
        parms.put("token", SignUtils.sign(parms));

        ApiClient.getService().applyRefund(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {

                        @Override
                        public void onNext(Object o) {
                                handleRefundResult((BaseBean<AddOrderBean>) o);
                        }
                        // The reply body is not read; any successful reply shows the toast and
                        // reloads.
                        public void handleRefundResult(BaseBean<AddOrderBean> result) {
                                ToastUtils.show(getActivity(), "退款请求已提交，请耐心等待");
                                // Type 3 is the only type that subscribes to refund events, so
                                // this reload refetches the same tab.
                                orderType = 3;
                                loadOrders();
                        }
                });
    }
}
