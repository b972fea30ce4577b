/*
 * Lists the member's score history vertically and grows it one page at a time. initViews attaches
 * a CreditLogAdapter over scoreList, turns off pull-to-refresh and fetches page 1; each load-more
 * gesture raises page and fetches again. loadScores signs the page parameter, adds the signature
 * as token, and calls getScoreLog on an IO thread. The reply is handled on the main thread, where
 * entries are appended and load-more is closed once the last page has arrived.
 */
package com.mh.sharedr.two.credits;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.ScoreInfoBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditLogActivity extends BaseChatActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private CreditLogAdapter adapter;
    /**
     * The adapter holds this list object. handleResult later points the field at each received
     * page, while the adapter's list keeps collecting every page.
     */
    private List<ScoreInfoBean.ScoreListBean> scoreList = new ArrayList<>();
    /**
     * 1-based page number sent to the server. It is incremented before each load-more request,
     * taken back when that request fails, and never reset.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_credit_log;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.jf_log);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclview.setLayoutManager(layoutManager);
        adapter = new CreditLogAdapter(scoreList);
        mRecyclview.setAdapter(adapter);
        // Only load-more is used; there is no pull-to-refresh that would restart from page 1.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                loadScores();
            }
        });

        loadScores();
    }

    private void loadScores() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The signature is computed while params holds only the page, before token is added.
        String token = SignUtils.sign(params);
        params.put("token", token);
        ApiClient.getService()
                .getScoreLog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){

                    @Override
                    public void onNext(Object o) {
                        // The raw item is cast to BaseBean and handed to handleResult.
                        handleResult((BaseBean) o);
                    }

                    // Skip the loading indicator while the refresh layout shows its own
                    @Override
                    public void onStart() {
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<ScoreInfoBean> bean) {
                        super.onNext(bean);
                        scoreList = bean.getData().score_list;
                        adapter.addLogs(scoreList);
                        // Only a load-more request has a footer to close; the first load skips
                        // this.
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                        }
                        // With total_page 3, pages 1 and 2 leave load-more open and page 3 closes
                        // it, so no further requests are made.
                        if (bean.getData().total_page <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failed load-more raised page, so only then is it rolled back. The
                        // next gesture then retries the same page.
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            page--;
                        }
                    }
                });
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
