/*
 * Lists hospitals that match a search keyword, a page at a time, in a pull-to-refresh list, and
 * opens HospitalInfoActivity when the adapter reports a picked row. The keyword comes from
 * newInstance's arguments and can be changed by search. Refresh, load-more and search each set
 * page and call loadHospitals, whose subscriber feeds the adapter and updates the refresh layout.
 * page and totalPages are shared by these paths: load-more moves page forward, a failed request
 * may move it back, and total_page decides when load-more is finished.
 */
package com.mh.sharedr.two.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hk.syvevia.model.AllHosptilListBean;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.ui.doctor.HosListAdapter;
import com.mh.sharedr.first.ui.doctor.HospitalInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchHospitalResultFragment extends BaseFragment implements HosListAdapter.HospitalItemClickListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclview;
    private HosListAdapter adapter;
    private List<AllHosptilListBean.HospitalListBean> hospitals = new ArrayList<>();
    private String keyword;
    private int page = 1;
    private int totalPages;

    public static SearchHospitalResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        SearchHospitalResultFragment fragment = new SearchHospitalResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hospital;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initViews(View view) {
        keyword = getArguments().getString("keyword");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclview.setLayoutManager(linearLayoutManager);
        adapter = new HosListAdapter(getActivity(), hospitals);
        mRecyclview.setAdapter(adapter);
        // Row clicks come back to this fragment through inflateLayout.
        adapter.setOnItemClickListener(this);
        loadHospitals();
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh is off while more is loading, and load-more is off while refreshing.
                // handleResult, or onError when the request fails, turns whichever was disabled
                // back on.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadHospitals();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The adapter's own list is emptied before page 1 is requested.
                adapter.hospitals.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadHospitals();
            }
        });
    }

    /**
     * 加载医院详情
     *
     * @param id 所选医院
     */
    @Override
    public void inflateLayout(int id) {
        // The picked hospital's id travels as the "hosp_id" extra.
        Intent intent = new Intent(getActivity(), HospitalInfoActivity.class);
        intent.putExtra("hosp_id", id);
        startActivity(intent);
    }

    /**
     * Restarts from page 1 with a new keyword and leaves the refresh layout's enable flags
     * untouched.
     */
    public void search(String keyword) {
        adapter.hospitals.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        this.keyword = keyword;
        loadHospitals();
    }

    public void loadHospitals() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("search_type", "hospital");
        map.put("keyword", keyword);
        // The token is signed last, so it covers page, search_type and keyword.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().searchHospitals(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onStart() {
                        // Requests started by a pull skip BaseSubscriber's default start handling;
                        // the first load and calls from search go through it.
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<AllHosptilListBean>) o);
                    }

                    public void handleResult(BaseBean<AllHosptilListBean> bean) {
                        super.onNext(bean);
                        totalPages = bean.getData().total_page;
                        // The hospitals field now holds only this page's rows, which reach the
                        // adapter through addHospitals.
                        hospitals = bean.getData().res_list;
                        adapter.addHospitals(hospitals);

                        // Whichever gesture started this request is finished after 100 ms; the
                        // layout's state is the only thing that tells the two apart.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // For example, total_page 2 with page 2 marks load-more finished, while
                        // page 1 leaves it available.
                        if (totalPages <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // page is stepped back only when endFailedPull returns true, so a retried
                        // load-more requests the same page again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }
}
