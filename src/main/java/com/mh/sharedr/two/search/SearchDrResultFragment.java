/*
 * Lists doctors that match a search keyword, a page at a time, in a pull-to-refresh list. The
 * keyword comes from the arguments bundle built by newInstance and can be replaced later through
 * search. Refresh, load-more and search each reset or change page and then call loadDoctors, whose
 * subscriber updates the adapter, the empty view and the refresh layout. page and totalPages are
 * shared by these paths: load-more moves page forward, a failed request may move it back, and the
 * server's total_page decides when load-more is finished.
 */
package com.mh.sharedr.two.search;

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
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.min.CollectDrFragmentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDrResultFragment extends BaseFragment {


    @BindView(R.id.recyclview)
    RecyclerView mTabRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    private CollectDrFragmentAdapter doctorAdapter;
    private List<DrListModel.DoctorListBean> doctors = new ArrayList<>();
    /**
     * The 1-based page number sent with each request.
     */
    private int page = 1;
    private int totalPages;
    private String keyword;

    public static SearchDrResultFragment newInstance(String keyword) {

        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        SearchDrResultFragment fragment = new SearchDrResultFragment();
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
        // This is the keyword that newInstance stored; search replaces it for later requests.
        keyword = getArguments().getString("keyword");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                , LinearLayoutManager.VERTICAL, false);
        mTabRecyclerView.setLayoutManager(linearLayoutManager);
        doctorAdapter = new CollectDrFragmentAdapter(getActivity(), doctors);
        mTabRecyclerView.setAdapter(doctorAdapter);
        loadDoctors();
        doctorAdapter.setOnItemClickListener(new CollectDrFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a doctor whose is_delete is 0 opens DrHomeActivity with its id; any other
                // value just shows a toast and starts nothing.
                int deleteStatus = doctorAdapter.dataList.get(position).is_delete;
                if (deleteStatus == 0) {
                    Intent intent = new Intent(getActivity(), DrHomeActivity.class);
                    intent.putExtra("doctor_id", doctorAdapter.dataList.get(position).id);
                    startActivity(intent);
                }else {
                    ToastUtils.show(getActivity(),"该医生已下架");
                }

            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh stays off while more is loading, and onRefresh turns load-more off.
                // handleResult, or onError on a failure, turns the disabled one back on, so both never run at once and share
                // page.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadDoctors();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The shown rows are emptied before page 1 is requested, so the old results are
                // gone while the refresh runs.
                doctorAdapter.dataList.clear();
                doctorAdapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadDoctors();
            }
        });
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Starts over from page 1 with the given keyword; unlike a refresh, it leaves the layout's
     * enable flags alone.
     */
    public void search(String keyword) {
        doctorAdapter.dataList.clear();
        doctorAdapter.notifyDataSetChanged();
        page = 1;
        this.keyword = keyword;
        loadDoctors();
    }

    private void loadDoctors() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("keyword", keyword);
        map.put("search_type", "doctor");
        // The token is signed after page, keyword and search_type are in the map, so the signature
        // covers them; a parameter added after this line would be left out.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().searchDoctors(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                        handleResult((BaseBean<DrListModel>) o);
                    }

                    public void handleResult(BaseBean<DrListModel> bean) {
                        super.onNext(bean);
                        totalPages = bean.getData().total_page;
                        // The doctors field is replaced by this page's list and passed to setData;
                        // the empty view then depends on the adapter's whole row count, not on
                        // this page alone.
                        doctors = bean.getData().res_list;
                        doctorAdapter.setData(doctors);
                        if (doctorAdapter.dataList.size() ==0 ){
                            mImgEmpty.setVisibility(View.VISIBLE);
                        }else {
                            mImgEmpty.setVisibility(View.GONE);
                        }
                        // Whichever gesture is active is finished after 100 ms. Both checks run
                        // because only the layout's state shows which gesture started this
                        // request.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // With total_page 3, page 3 marks load-more finished and page 2 leaves it
                        // open; a total of 0 also marks it finished on page 1.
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
                        // load-more asks for the page that failed.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }
}
