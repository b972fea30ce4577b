/*
 * Runs an article search for a keyword and shows the results as a paged list that supports
 * pull-to-refresh and load-more. initViews reads the keyword from the arguments set by
 * newInstance, wires the list, click handling and refresh listeners, and then calls loadData for
 * page 1. loadData builds a signed request, and its callbacks append each page to the adapter,
 * toggle the empty view and settle the refresh layout's state. The page field is shared state:
 * load-more increments it, refresh and search reset it to 1, and a failed pull can step it back.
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
import com.hk.syvevia.model.GetArticleListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.knowledge.KnowledgeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchKnowledgeResultFragment extends BaseFragment {

    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    /**
     * Clicks, refresh and search all read or clear adapter.articles, the adapter's own list,
     * rather than the results field.
     */
    private KnowledgeAdapter adapter;
    /**
     * The 1-based page sent with the next request; it is always read by loadData at the moment the
     * request is built.
     */
    private int page = 1;
    /**
     * Passed to the adapter at construction, then reassigned in onNext to the page just received,
     * so it ends up holding only the latest page.
     */
    private List<GetArticleListBean.ArticleListBean> results = new ArrayList<>();

    private String keyword;

    /**
     * The keyword goes into the arguments Bundle under "keyword", the same key initViews reads it
     * back from.
     */
    public static SearchKnowledgeResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        SearchKnowledgeResultFragment fragment = new SearchKnowledgeResultFragment();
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
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        keyword = getArguments().getString("keyword");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new KnowledgeAdapter(getActivity(), results);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                // The extra parameter is joined with "&", which appends it after the query
                // parameters already present in link_url.
                intent.putExtra("url", adapter.articles.get(position).link_url + "&mobile=android");
                intent.putExtra("title", adapter.articles.get(position).article_name);
                startActivity(intent);
            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh stays off while the next page loads; onNext, or onError on a failure,
                // turns it back on.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The old rows are cleared first so the reloaded page 1 does not get appended
                // after them; load-more is disabled until onNext re-enables it.
                adapter.articles.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadData();
            }
        });
        // The first page is requested as soon as the views and listeners are set up.
        loadData();
    }

    @Override
    protected void onViewReady() {


    }

    /**
     * Reruns the search with a new keyword in place: it clears the rows and restarts at page 1 so
     * the new results do not mix with the old ones.
     */
    public void search(String key) {
        adapter.articles.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        this.keyword = key;
        loadData();
    }

    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", "article");
        params.put("page", page);
        // The token is computed after the other three entries are in the map, so it is derived
        // from keyword, search type and page together.
        params.put("token", SignUtils.sign(params));
        // The request runs on the IO scheduler, and the callbacks are delivered on the main
        // thread, where the views below may be touched.
        ApiClient.getService().searchArticles(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean<GetArticleListBean>>(getActivity()) {
            @Override
            public void onStart() {
                // The refresh layout shows its own indicator while refreshing or loading more
                if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                    super.onStart();
                }
            }

            @Override
            public void onNext(BaseBean<GetArticleListBean> getArticleListBean) {
                super.onNext(getArticleListBean);
                int totalPage = getArticleListBean.getData().total_page;
                results = getArticleListBean.getData().res_list;
                adapter.addArticles(results);
                // Checks the adapter's whole list after appending, so the empty view shows only
                // when nothing has been loaded at all, for example when page 1 returns no rows.
                if (adapter.articles.size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }
                if (mSmartRefresh.isRefreshing()) {
                    // Ends the pull with a 100 ms delay and turns load-more back on, which
                    // onRefresh had turned off.
                    mSmartRefresh.finishRefresh(100);
                    mSmartRefresh.setEnableLoadmore(true);
                }
                if (mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadmore(100);
                    mSmartRefresh.setEnableRefresh(true);
                }
                // With total_page 3, page 2 leaves load-more available, while page 3 marks it
                // finished; a total_page of 0 on page 1 also marks it finished.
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
                    // When endFailedPull reports true, the page++ from onLoadmore is undone, so
                    // the next load-more asks for the same page again.
                    page--;
                }
            }

        });
    }
}
