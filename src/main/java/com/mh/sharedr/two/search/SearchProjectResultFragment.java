/*
 * Runs a project search for a keyword and lists the matching projects with pull-to-refresh and
 * load-more paging. initViews reads the keyword from the arguments set by newInstance, sets up the
 * list and click handling, triggers the first load and then attaches the refresh listeners.
 * loadData signs the request, and its callbacks append each page, toggle the empty view, close any
 * pull in progress and decide whether more pages remain. A tap opens project details only for
 * items whose is_delete is 0; any other item only shows a toast.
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
import com.hk.syvevia.model.DrProListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.ui.project.DrViewPagerFragmentAdapter;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchProjectResultFragment extends BaseFragment {

    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    /**
     * Clicks, refresh and search work on adapter.projects, the list the adapter holds.
     */
    private DrViewPagerFragmentAdapter adapter;
    /**
     * Handed to the adapter when it is built, then overwritten in onNext with the page just
     * loaded.
     */
    private List<DrProListBean.ProjListBean> results = new ArrayList<>();
    private int page = 1;
    /**
     * Refreshed from every response and compared with page to decide whether further loads are
     * allowed.
     */
    private int totalPage;

    private String keyword;

    /**
     * Stores the keyword in the arguments Bundle under "keyword" so that initViews can read it
     * back.
     */
    public static SearchProjectResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        SearchProjectResultFragment fragment = new SearchProjectResultFragment();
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
        keyword = getArguments().getString("keyword");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new DrViewPagerFragmentAdapter(getActivity(), results);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new DrViewPagerFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An item with is_delete 0 opens its details by id; any other value only shows a
                // toast and opens nothing.
                if (adapter.projects.get(position).is_delete == 0) {
                    Intent intent = new Intent(getActivity(), ProDetailsActivity.class);
                    intent.putExtra("goods_id", adapter.projects.get(position).id);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "该商品已下架");
                }
            }
        });

        // The first page is requested before the listeners are attached; the callbacks check the
        // layout's state, so both orders give the same result.
        loadData();
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh stays off while the next page loads; onNext, or onError on a failure,
                // re-enables it.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied so page 1 replaces the rows instead of being appended, and
                // load-more is disabled until onNext turns it back on.
                adapter.projects.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadData();
            }
        });
    }

    /**
     * Reuses this fragment for a new keyword by clearing the rows and starting again from page 1.
     */
    public void search(String key) {
        adapter.projects.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        this.keyword = key;
        loadData();
    }

    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("search_type", "project");
        params.put("keyword", keyword);
        // The token is added after the other entries, so it is computed over page, search type and
        // keyword.
        params.put("token", SignUtils.sign(params));
        // The request runs off the main thread, and the results are delivered back on it for the
        // view updates.
        ApiClient.getService().searchProjects(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean<DrProListBean>>(getActivity()) {
            @Override
            public void onStart() {
                // The refresh layout shows its own indicator while refreshing or loading more
                if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                    super.onStart();
                }
            }

            @Override
            public void onNext(BaseBean<DrProListBean> result) {
                // This onNext does not call super.onNext before handling the data.
                totalPage = result.getData().total_page;
                results = result.getData().res_list;
                adapter.addProjects(results);

                // The whole adapter list is checked, so the empty view appears only when no page
                // has produced any project.
                if (adapter.projects.size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }
                if (mSmartRefresh.isRefreshing()) {
                    // Closes the pull-to-refresh after 100 ms and enables load-more again.
                    mSmartRefresh.finishRefresh(100);
                    mSmartRefresh.setEnableLoadmore(true);
                }
                if (mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadmore(100);
                    mSmartRefresh.setEnableRefresh(true);
                }
                // total_page 2 at page 2 stops further loads, while page 1 of 2 still allows one
                // more.
                if (totalPage <= page) {
                    mSmartRefresh.setLoadmoreFinished(true);
                } else {
                    mSmartRefresh.setLoadmoreFinished(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                    // If endFailedPull returns true, page is decremented to undo the increment
                    // from onLoadmore, so the same page is retried.
                    page--;
                }
            }
        });
    }


    @Override
    protected void onViewReady() {


    }
}
