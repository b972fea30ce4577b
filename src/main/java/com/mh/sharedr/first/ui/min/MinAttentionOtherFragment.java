/*
 * Shows a paged, pull-to-refresh list of followed users and opens a user's home screen on tap.
 * requestFansList sends the page number with a signed token. Its subscriber appends the returned
 * users to the adapter, ends a running refresh or load-more and sets the load-more-finished flag
 * from total_page. Refresh resets page to 1 and clears the adapter, load-more raises page first,
 * and an error may step page back.
 */
package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.MinFansListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.otherhome.OtherHomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MinAttentionOtherFragment extends BaseFragment {
    @BindView(R.id.recyclview)
    RecyclerView recyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.re_title)
    LinearLayout reTitle;
    private FansAdapter adapter;
    private int page = 1;
    /**
     * The adapter keeps this initial list object; handleResponse later reassigns the field to each
     * response's user list.
     */
    private List<MinFansListBean.UserListBean> fans = new ArrayList<>();
    /**
     * Holds the total_page from the latest response, which is compared with page after every
     * reply.
     */
    private int totalPage;

    public static MinAttentionOtherFragment newInstance() {

        Bundle args = new Bundle();

        MinAttentionOtherFragment fragment = new MinAttentionOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_min_fans;
    }

    @Override
    protected void initViews(View view) {
        reTitle.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclview.setLayoutManager(manager);
        adapter = new FansAdapter(getActivity(), fans);
        recyclview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int memberId) {
                Intent intent = new Intent(getActivity(), OtherHomeActivity.class);
                intent.putExtra("member_id", memberId);
                startActivity(intent);
            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Refresh stays disabled during load-more until handleResponse (or onError)
                // re-enables it.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                requestFansList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the adapter's users list rather than fans, which no longer refers to it
                // after the first response.
                adapter.users.clear();
                adapter.notifyDataSetChanged();
                // Load-more is switched off until handleResponse finds the refresh running and
                // turns it back on.
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                requestFansList();
            }
        });
        // This first request runs with no gesture active, so handleResponse only sets the
        // load-more-finished flag.
        requestFansList();
    }

    @Override
    protected void onViewReady() {

    }

    private void requestFansList() {
        HashMap<String, Object> parasMap = new HashMap<>();
        parasMap.put("page", page);
        // The token is signed while the map holds only "page".
        parasMap.put("token", SignUtils.sign(parasMap));
        ApiClient.getService().getAttentionUserList(parasMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean<MinFansListBean>) o);
                    }

                    // This empty override keeps BaseSubscriber's onStart from running for every
                    // request here, while the circle fragment skips it only during
                    // pull-to-refresh.
                    @Override
                    public void onStart() {
                    }

                    public void handleResponse(BaseBean<MinFansListBean> baseBean) {
                        super.onNext(baseBean);
                        totalPage = baseBean.getData().total_page;
                        fans = baseBean.getData().user_list;
                        adapter.addUsers(fans);
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // Example: with totalPage 2, page 2 stops load-more and page 1 leaves it
                        // on.
                        if (totalPage <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // page steps back only when RefreshHelper.endFailedPull reports true, so a
                        // retried load-more asks for the same page number again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }
}
