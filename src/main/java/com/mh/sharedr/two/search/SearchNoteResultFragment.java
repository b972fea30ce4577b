/*
 * Runs a diary search for a keyword and shows the results as a paged list with pull-to-refresh and
 * load-more. The layout is shared with another screen, so initViews hides its title bar before it
 * reads the keyword, sets up the list and click handling, starts the first load and attaches the
 * refresh listeners. loadData sends a signed request, and its callbacks append each page to the
 * adapter, settle the refresh layout and decide whether more pages remain. The page field is moved
 * by load-more, refresh, search and failed pulls.
 */
package com.mh.sharedr.two.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.ui.min.DiaryListAdapter;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchNoteResultFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.re_title)
    LinearLayout mReTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Clicks, refresh and search operate on adapter.diaries, the adapter's own list, not on the
     * results field.
     */
    private DiaryListAdapter adapter;
    /**
     * Given to the adapter at construction, then replaced in onNext by the page just received.
     */
    private List<UserDiaryListBean.DiaryListBean> results = new ArrayList<>();
    private int page = 1;
    /**
     * Set from each response and compared with page to decide whether load-more stays available.
     */
    private int totalPage;

    private String keyword;

    /**
     * The keyword is kept in the arguments Bundle under "keyword", the same key that initViews
     * reads.
     */
    public static SearchNoteResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        SearchNoteResultFragment fragment = new SearchNoteResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_min_note;
    }

    @Override
    protected void onViewReady() {


    }

    @Override
    protected void initViews(View view) {
        // This layout carries its own title row, which is hidden here because the title is not
        // used for search results.
        mReTitle.setVisibility(View.GONE);
        keyword = getArguments().getString("keyword");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new DiaryListAdapter(getActivity(), results);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), AllDayNoteVtActivity.class);
                // Opens the diary screen with tag 1 and the tapped diary's id.
                intent.putExtra("tag", 1);
                intent.putExtra("diary_id", adapter.diaries.get(position).diary_id);
                startActivity(intent);
            }
        });

        // The first load starts before the listeners are attached; the callbacks only query the
        // layout's state, so this order does not change them.
        loadData();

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
                // The old rows are cleared so page 1 is not appended after them; load-more stays
                // off until onNext re-enables it.
                adapter.diaries.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadData();
            }
        });
    }

    /**
     * Switches to a new keyword without recreating the fragment: it clears the rows, resets to
     * page 1, then loads.
     */
    public void search(String key) {
        adapter.diaries.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        this.keyword = key;
        loadData();
    }

    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("search_type", "diary");
        params.put("keyword", keyword);
        // The token is taken last, over the map that already holds page, search type and keyword.
        params.put("token", SignUtils.sign(params));
        // The network call runs on the IO scheduler, and its callbacks come back on the main
        // thread so they can update the views.
        ApiClient.getService().searchDiaries(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean<UserDiaryListBean>>(getActivity()) {
            @Override
            public void onStart() {
                // The refresh layout shows its own indicator while refreshing or loading more
                if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                    super.onStart();
                }
            }

            @Override
            public void onNext(BaseBean<UserDiaryListBean> userDiaryListBean) {
                super.onNext(userDiaryListBean);
                totalPage = userDiaryListBean.getData().total_page;
                results = userDiaryListBean.getData().res_list;
                // Unlike the other result lists, this one has no empty view, so a search that
                // finds nothing just leaves the list blank.
                adapter.addDiaries(results);

                if (mSmartRefresh.isRefreshing()) {
                    // The 100 ms delay applies to closing the refresh header; load-more is turned
                    // back on after onRefresh disabled it.
                    mSmartRefresh.finishRefresh(100);
                    mSmartRefresh.setEnableLoadmore(true);
                }
                if (mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadmore(100);
                    mSmartRefresh.setEnableRefresh(true);
                }
                // For example, total_page 4 at page 4 marks loading finished, while page 2 of 4
                // keeps it open.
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
                    // A true result from endFailedPull rolls page back, so the page that failed is
                    // requested again on the next load-more.
                    page--;
                }
            }
        });
    }
}
