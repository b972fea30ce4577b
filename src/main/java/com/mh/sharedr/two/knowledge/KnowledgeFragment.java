/*
 * Shows one list of articles, either for a category id given through newInstance or, with id -1,
 * for keyword searches started by search(). initViews reads the id, wires the adapter and the
 * refresh and load-more handlers, and loads page 1 at once for a real category. Each loadArticles
 * call sends the current category, keyword and page. On the main thread it then appends the page,
 * toggles the empty view, ends any running refresh or load-more, and marks load-more finished on
 * the last page. mPage, mKeyword and the adapter's list are shared by these paths, and search and
 * refresh clear the list before asking.
 */
package com.mh.sharedr.two.knowledge;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 知识
 */

public class KnowledgeFragment extends BaseFragment {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    private KnowledgeAdapter mAdapter;
    /**
     * mPage counts from 1 and names the page being requested; load-more raises it before the
     * request, and a failed pull may lower it back.
     */
    private int mCategoryId, mPage = 1;
    /**
     * Empty by default and sent as-is with every request, even in category mode.
     */
    private String mKeyword = "";
    /**
     * Handed to the adapter, which adds each received page into it.
     */
    private List<GetArticleListBean.ArticleListBean> mArticles = new ArrayList<>();

    /**
     * 创建知识列表片段
     *
     * @param categoryId 分类id，-1 表示搜索模式（不自动加载，不可刷新）
     * @return 片段
     */
    public static KnowledgeFragment newInstance(int categoryId) {
        Bundle bundle = new Bundle();
        // Read back in initViews, where -1 selects search mode.
        bundle.putInt("category_id", categoryId);
        KnowledgeFragment knowledgeFragment = new KnowledgeFragment();
        knowledgeFragment.setArguments(bundle);
        return knowledgeFragment;
    }


    /**
     * 搜索方法
     *
     * @param keyword 关键词
     */
    public void search(String keyword) {
        // The keyword is set before loading so the response to this request passes the keyword
        // check; mPage is left as it is, and in search mode load-more is off, so it stays 1.
        mKeyword = keyword;
        // mAdapter exists only after initViews, so search must not be called before the fragment's
        // view is created.
        mAdapter.articles.clear();
        mAdapter.notifyDataSetChanged();
        loadArticles();
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dr_fragment_list;
    }

    @Override
    protected void initViews(View v) {
        // The fragment must be made through newInstance, or there are no arguments to read here.
        mCategoryId = getArguments().getInt("category_id");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        mAdapter = new KnowledgeAdapter(getActivity(), mArticles);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                // The suffix starts with "&" and joins whatever query the link already has; a link
                // ending in "?id=5" opens as "?id=5&mobile=android".
                intent.putExtra("url", mAdapter.articles.get(position).link_url+ "&mobile=android");
                intent.putExtra("title", mAdapter.articles.get(position).article_name);
                startActivity(intent);
            }
        });

        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // While more is loading, pull-to-refresh is disabled so the two requests cannot
                // overlap. The response, or its failure, re-enables it.
                mSmartRefresh.setEnableRefresh(false);
                mPage++;
                loadArticles();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 with an empty list. Load-more is disabled until the
                // response arrives or the request fails.
                mAdapter.articles.clear();
                mAdapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                mPage = 1;
                loadArticles();
            }
        });
        // In search mode both gestures are off and nothing loads until search is called.
        if (mCategoryId == -1) {
            mSmartRefresh.setEnableLoadmore(false);
            mSmartRefresh.setEnableRefresh(false);
        } else {
            mSmartRefresh.setEnableLoadmore(true);
            mSmartRefresh.setEnableRefresh(true);
            // Drops whatever the list still holds from an earlier view of this fragment, so page 1
            // is not appended after old rows.
            mAdapter.articles.clear();
            mPage = 1;
            loadArticles();
        }

    }

    @Override
    protected void onViewReady() {

    }

    public void loadArticles() {
        HashMap<String, Object> params = new HashMap<>();

        // In search mode no category_id is sent at all.
        if (mCategoryId != -1) {
            params.put("category_id", mCategoryId);
        }

        params.put("keyword", mKeyword);
        // Captures the keyword this request was sent with; handleResponse compares it with
        // mKeyword at the time the answer arrives.
        final String keyword = mKeyword;
        params.put("page", mPage);

        // As in the category request, the sign covers every parameter except the token added after
        // it.
        String sign = SignUtils.sign(params);
        params.put("token", sign);
        ApiClient.getService().getArticleList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean) o);
                    }

                    @Override
                    public void onStart() {
                        // When a pull gesture started the request, BaseSubscriber.onStart is
                        // skipped because the layout already shows its own indicator; first loads
                        // and searches still run it.
                        if (mSmartRefresh.isRefreshing() || mSmartRefresh.isLoading()) {
                        } else {
                            super.onStart();
                        }
                    }

                    public void handleResponse(BaseBean<GetArticleListBean> response) {
                        // BaseSubscriber's onNext runs before the stale-keyword check below, even
                        // for an answer that is then dropped.
                        super.onNext(response);
                        // The answer to a search that a newer search replaced is dropped.
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        int total_page = response.getData().total_page;
                        // mArticles is pointed at the received page, whose rows are then appended
                        // to the adapter's list.
                        mArticles = response.getData().article_list;
                        mAdapter.addArticles(mArticles);
                        // The empty view follows the whole list, not the page, so an empty later
                        // page keeps earlier rows and leaves the view hidden.
                        if (mAdapter.articles.size() == 0){
                            mImgEmpty.setVisibility(View.VISIBLE);
                        }else {
                            mImgEmpty.setVisibility(View.GONE);
                        }
                        // Each finish re-enables the gesture its start disabled; the 100 is a
                        // delay in milliseconds before the indicator closes.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // With total_page 3, the answer for page 3 marks load-more finished, while
                        // page 2 leaves it open; a total_page of 0 on page 1 also counts as
                        // finished.
                        if (total_page <= mPage) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // mPage is stepped back only when RefreshHelper.endFailedPull returns
                        // true, so the next load-more asks for the same page again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            mPage--;
                        }
                    }
                });
    }

}
