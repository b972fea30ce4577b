package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrProListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.rxmodel.RefreshDrBean;
import com.mh.sharedr.first.ui.project.DrViewPagerFragmentAdapter;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * My favourite goods. It pages like the other lists and reloads from page 1 when a product page
 * reports a collect change (RefreshDrBean).
 */
public class CollectProjectFragment extends BaseFragment {
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    private DrViewPagerFragmentAdapter adapter;
    private List<DrProListBean.ProjListBean> goods = new ArrayList<>();
    private int page = 1;
    private int totalPage;
    private Subscription refreshSubscription;

    public static CollectProjectFragment newInstance() {
        Bundle args = new Bundle();
        CollectProjectFragment fragment = new CollectProjectFragment();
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
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new DrViewPagerFragmentAdapter(getActivity(), goods);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new DrViewPagerFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ProDetailsActivity.class);
                intent.putExtra("goods_id", adapter.projects.get(position).id);
                startActivity(intent);
            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadGoods();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                adapter.projects.clear();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadGoods();
            }
        });
        // ProDetailsActivity posts RefreshDrBean after a collect or uncollect.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshDrBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshDrBean>() {
                    @Override
                    public void call(RefreshDrBean refreshDrBean) {
                        if ("项目".equals(refreshDrBean.type)) {
                            adapter.projects.clear();
                            page = 1;
                            loadGoods();
                        }
                    }
                });
        loadGoods();
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    private void loadGoods() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getCollectGoodsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<DrProListBean>) o);
                    }

                    @Override
                    public void onStart() {
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<DrProListBean> bean) {
                        super.onNext(bean);
                        totalPage = bean.getData().total_page;
                        goods = bean.getData().goods_list;
                        adapter.addProjects(goods);
                        if (adapter.projects.size() == 0) {
                            mImgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mImgEmpty.setVisibility(View.GONE);
                        }
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        if (totalPage <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }
                });
    }
}
