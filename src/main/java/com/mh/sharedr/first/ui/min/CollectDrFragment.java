package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrListModel;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.rxmodel.RefreshDrBean;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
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
 * Tab of followed doctors. It pages like the other follow tabs and reloads from page 1 when a
 * doctor page reports a follow change (RefreshDrBean).
 */
public class CollectDrFragment extends BaseFragment {
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    private CollectDrFragmentAdapter adapter;
    private List<DrListModel.DoctorListBean> doctors = new ArrayList<>();
    private int page = 1;
    private int totalPage;
    private Subscription refreshSubscription;

    public static CollectDrFragment newInstance() {
        Bundle args = new Bundle();
        CollectDrFragment fragment = new CollectDrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new CollectDrFragmentAdapter(getActivity(), doctors);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new CollectDrFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DrHomeActivity.class);
                intent.putExtra("doctor_id", adapter.dataList.get(position).id);
                startActivity(intent);
            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadDoctors();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                adapter.dataList.clear();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadDoctors();
            }
        });
        // DrHomeActivity posts RefreshDrBean after a follow or unfollow.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshDrBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshDrBean>() {
                    @Override
                    public void call(RefreshDrBean refreshDrBean) {
                        if ("医生".equals(refreshDrBean.type)) {
                            adapter.dataList.clear();
                            page = 1;
                            loadDoctors();
                        }
                    }
                });
        loadDoctors();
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

    private void loadDoctors() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getCollectDoctorList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<DrListModel>) o);
                    }

                    @Override
                    public void onStart() {
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<DrListModel> bean) {
                        super.onNext(bean);
                        totalPage = bean.getData().total_page;
                        doctors = bean.getData().doctor_list;
                        adapter.setData(doctors);
                        if (adapter.dataList.size() == 0) {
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
