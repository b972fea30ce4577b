/*
 * Shows the user's system messages in a paged list with pull-to-refresh and load-more.
 * loadMessages signs a request for the current page, fetches it on an IO thread, and appends the
 * result to the adapter on the main thread. Refresh clears the list and restarts at page 1;
 * load-more increments page first. The page field is shared between the gesture listener and the
 * response handlers. While one gesture runs, the other is disabled, so refresh and load-more do
 * not overlap.
 */
package com.mh.sharedr.first.ui.min;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.MsgListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MinMessageActivity extends BaseChatActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    private MinMessageAdapter adapter;
    /**
     * One-based page number sent to the server. It is incremented before a load-more request and
     * may be rolled back when that request fails.
     */
    private int page = 1;
    /**
     * Passed to the adapter at construction, so the adapter works on this same list object from
     * the start.
     */
    private List<MsgListBean.SysMsgListBean> messages = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_min_message;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.min_message));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new MinMessageAdapter(this, messages);
        mRecyclerview.setAdapter(adapter);

        // The first page is requested right away, before the refresh listener is attached.
        loadMessages();
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh is disabled while more is loading so a pull cannot reset page
                // mid-request; handleResponse re-enables it.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadMessages();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the adapter's own list, which is the one the screen draws from, before
                // page 1 is appended again.
                adapter.messages.clear();
                adapter.notifyDataSetChanged();
                // Mirrors onLoadmore: load-more stays off until the refresh response turns it back
                // on.
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadMessages();
            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void setEmptyVisible(Boolean show) {
        super.setEmptyVisible(show);
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    public void loadMessages() {
        // "page" is put into the map before sign is called, so the token is computed over it; the
        // token is added afterwards.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("token", SignUtils.sign(map));
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) is
        // needed because the handlers update views.
        ApiClient.getService().getSystemMessages(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<MsgListBean>>(this) {
                    @Override
                    public void onNext(BaseBean<MsgListBean> messageBeanBaseBean) {
                        handleResponse(messageBeanBaseBean);
                    }

                    @Override
                    public void onStart() {
                        // the pull-to-refresh header already shows progress while refreshing or loading more
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    public void handleResponse(BaseBean<MsgListBean> messageBeanBaseBean) {
                        super.onNext(messageBeanBaseBean);
                        // The server's total page count, compared with page below to decide
                        // whether more can be loaded.
                        int total_page = messageBeanBaseBean.getData().total_page;

                        messages = messageBeanBaseBean.getData().sys_msg_list;
                        // Appends rather than replaces; a refresh starts from an empty list only
                        // because onRefresh cleared it first.
                        adapter.addMessages(messages);
                        // The empty state depends on the whole accumulated list, not just on this
                        // page.
                        if (adapter.messages.size() == 0) {
                            setEmptyVisible(true);
                        } else {
                            setEmptyVisible(false);
                        }
                        // Ends whichever gesture started this request after a 100 ms delay and
                        // re-enables the opposite gesture.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }

                        // With total_page 3, loading page 3 marks load-more finished, while pages
                        // 1 and 2 leave it open; a total_page of 0 marks it finished on page 1.
                        if (total_page <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // page rolls back only when endFailedPull returns true, and the next
                        // load-more then asks for the same page number again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });

    }
}
