/*
 * Shows a paged, pull-to-refresh list of followed circles and opens a circle's detail screen on
 * tap. requestCircleList sends the current page number with a signed token. Its subscriber appends
 * each returned page to the adapter's list, toggles the empty view, ends whichever gesture is
 * running and marks load-more finished once the last page has arrived. The page field is shared by
 * the gesture callbacks and the subscriber: refresh resets it to 1, load-more raises it before the
 * request, and an error may step it back.
 */
package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.FansUserTagListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.circle.CircleContentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MinAttentionCircleFragment extends BaseFragment {
    @BindView(R.id.tv_gong)
    TextView tvGone;
    @BindView(R.id.recyclview)
    RecyclerView recyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView imgEmpty;
    /**
     * A 1-based number of the page most recently requested; the last-page check in handleResponse
     * reads it too.
     */
    private int page = 1;
    private MinAttentionOtherFragmentAdapter adapter;
    /**
     * The adapter keeps and renders this initial list object; handleResponse later points this
     * field at each response's page, but only the adapter's list gathers rows.
     */
    private List<FansUserTagListBean.CircleListBean> circles = new ArrayList<>();

    public static MinAttentionCircleFragment newInstance() {

        Bundle args = new Bundle();

        MinAttentionCircleFragment fragment = new MinAttentionCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_other_attenyion;
    }

    @Override
    protected void initViews(View view) {
        tvGone.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclview.setLayoutManager(manager);
        adapter = new MinAttentionOtherFragmentAdapter(getActivity(), circles);
        recyclview.setAdapter(adapter);
        // The first page is requested before the gesture listeners are attached; no gesture is
        // running for it, so handleResponse only updates the empty view and the load-more flag.
        requestCircleList();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CircleContentActivity.class);
                // The clicked position comes from the row's view tag, so the extras are read from
                // adapter.circles, the list actually on screen.
                intent.putExtra("circle_id", adapter.circles.get(position).tag_id);
                intent.putExtra("circle_img", adapter.circles.get(position).tag_img);
                intent.putExtra("circle_name", adapter.circles.get(position).tag_name);
                intent.putExtra("circle_content", adapter.circles.get(position).tag_introduction);
                startActivity(intent);
            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Refresh stays disabled while a load-more is running, so the two cannot overlap.
                // handleResponse, or onError for a failed page, turns it back on.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                requestCircleList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This clears the adapter's list rather than the circles field, which stops
                // pointing at it after the first response.
                adapter.circles.clear();
                adapter.notifyDataSetChanged();
                // Load-more stays off until handleResponse sees the refresh still running and
                // turns it back on, so a load-more cannot raise page while page 1 is loading.
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                requestCircleList();

            }
        });

    }

    @Override
    protected void onViewReady() {

    }

    private void requestCircleList() {
        HashMap<String, Object> parasMap = new HashMap<>();
        parasMap.put("page", page);
        // The token is computed while the map holds only "page", so it is signed over the page
        // number and not over itself.
        parasMap.put("token", SignUtils.sign(parasMap));
        ApiClient.getService().getAttentionCircleList(parasMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean<FansUserTagListBean>) o);
                    }

                    @Override
                    public void onStart() {
                        // pull-to-refresh already shows its own indicator
                        if (!mSmartRefresh.isRefreshing()){
                            super.onStart();
                        }
                    }
                    // Reached only from onNext above; it passes the bean to BaseSubscriber's own
                    // onNext before reading the data.
                    public void handleResponse(BaseBean<FansUserTagListBean> baseBean) {
                        super.onNext(baseBean);
                        int total_page = baseBean.getData().total_page;
                        circles = baseBean.getData().circle_list;
                        adapter.addCircles(circles);
                        // Visibility is decided from this response's page alone, not from the
                        // number of rows the adapter now holds.
                        if (circles.size() == 0) {
                            imgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            imgEmpty.setVisibility(View.GONE);
                        }
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // Example: with total_page 3, page 3 gives 3 <= 3 and load-more stops,
                        // while page 2 keeps it on; a total_page of 0 stops it already at page 1.
                        if (total_page <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // page steps back only when RefreshHelper.endFailedPull reports true; if
                        // it does so for a failed load-more that raised page from 2 to 3, page
                        // returns to 2 and the next load-more asks for 3 again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }

}
