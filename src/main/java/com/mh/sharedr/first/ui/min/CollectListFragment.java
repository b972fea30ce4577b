/*
 * Shared paging engine for lists of one response type M. Subclasses build the adapter, name the
 * row list, issue the request and append each page, while this class owns the page counter and the
 * pull states. initViews wires the adapter, then the refresh and load-more listener, then an RxBus
 * subscription, and then fires load for page 1. Every load goes through load, whose subscriber
 * appends rows through showPage and updates the empty label and the load-more footer. The page and
 * totalPage fields are shared by the gestures, the bus reload and the response handler, and the
 * bus subscription lasts from initViews until onDestroyView.
 */
package com.mh.sharedr.first.ui.min;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.rxmodel.RefreshDrBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The paging list behind the follow and favourite tabs (CollectDrFragment, CollectProjectFragment).
 * It pages like the other lists and reloads from page 1 on a pull, or when a detail page reports a
 * change of its type (RefreshDrBean).
 */
public abstract class CollectListFragment<M> extends BaseFragment {
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    /**
     * Page number sent with the next request. The gesture handlers and the bus reload set it
     * before calling load, and onError can step it back.
     */
    private int page = 1;
    /**
     * Page count from the last reply, compared with page to decide whether load-more stays open.
     */
    private int totalPage;
    private Subscription refreshSubscription;

    /** The adapter, with its row taps set. */
    protected abstract RecyclerView.Adapter createAdapter();

    /** The rows the adapter shows. */
    protected abstract List<?> rows();

    /** The RefreshDrBean type that restarts the list. */
    protected abstract String refreshType();

    /**
     * Builds the network call for one page from params, which already hold page and token.
     * Threading and subscribing are done by load.
     */
    protected abstract Observable<BaseBean<M>> request(HashMap<String, Object> params);

    /** Appends one page's rows and returns the number of pages. */
    protected abstract int showPage(M data);

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {
        // createAdapter is called here exactly once. Subclasses such as CollectProjectFragment
        // create the list that rows() returns inside it, so rows() is usable only after this line.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(createAdapter());
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Refresh is switched off while a page is appended, and onNext switches it back
                // on, so a pull cannot clear the rows under a pending load-more.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                load();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are cleared and the adapter told before page 1 is requested, so the fresh
                // first page is appended to an empty list instead of after the old rows.
                rows().clear();
                mRecyclerview.getAdapter().notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                load();
            }
        });
        // Every RefreshDrBean posted on the bus arrives here on the main thread.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshDrBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshDrBean>() {
                    @Override
                    public void call(RefreshDrBean refreshDrBean) {
                        // refreshType() is the receiver of equals, so a bean whose type is null
                        // simply fails the match and is ignored.
                        if (refreshType().equals(refreshDrBean.type)) {
                            rows().clear();
                            mRecyclerview.getAdapter().notifyDataSetChanged();
                            page = 1;
                            load();
                        }
                    }
                });
        // The first load starts while the layout is neither refreshing nor loading, with page
        // still 1.
        load();
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops bus reloads from running once the view and its bound widgets
        // are gone.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    /**
     * Requests the current page on an io thread and handles the reply on the main thread.
     */
    private void load() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // sign receives the map as filled so far, so every request parameter must be put before
        // this line.
        params.put("token", SignUtils.sign(params));
        request(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<M>>(getActivity()) {
                    @Override
                    public void onStart() {
                        // The base start hook runs only for loads not started by a pull or a
                        // load-more, that is, the first load and bus-triggered reloads.
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<M> bean) {
                        super.onNext(bean);
                        // showPage appends this page's rows and returns the page count.
                        totalPage = showPage(bean.getData());
                        // The empty label follows the whole row list, not this page's size, so an
                        // empty page 3 after two full pages keeps the label hidden.
                        if (rows().size() == 0) {
                            mImgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mImgEmpty.setVisibility(View.GONE);
                        }
                        // Whichever gesture started this load is ended after 100 ms, and the other
                        // gesture, switched off when it began, is enabled again.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // With totalPage 3, a reply for page 3 marks load-more finished while page
                        // 2 leaves it open. A reply with totalPage 0 on page 1 also finishes it.
                        if (totalPage <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When endFailedPull returns true, the page counter steps back by one, so
                        // a later load-more asks for the same page number again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }
}
