/*
 * Lists the notes linked to one product, page by page, inside a pull-to-refresh layout, and opens
 * a tapped note in AllDayNoteVtActivity. initViews reads the product id, wires the adapter and the
 * refresh and load-more gestures, and requests page 1. Every request goes through loadDiaryList,
 * whose reply handler appends the page to the adapter and updates the empty state. It also
 * finishes whichever gesture was pending and decides from total_page whether more pages remain.
 * page and the adapter's diaries list are the state shared by the gestures and the reply handler.
 */
package com.mh.sharedr.first.ui.record;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关联笔记
 */
public class RelevanceNoteActivity extends BaseChatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    private HomeDiaryAdapter adapter;
    /**
     * Read from the goods_id extra, 0 when that extra is absent, and sent to the server as
     * proj_prod_id.
     */
    private long goodsId;
    private List<UserDiaryListBean.DiaryListBean> diaryList = new ArrayList<>();
    /**
     * Number of the page last requested, starting at 1. onLoadmore raises it before loading,
     * onRefresh resets it to 1, and onError can lower it again.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_relevance_pro;
    }

    @Override
    protected void initViews() {
        goodsId = getIntent().getLongExtra("goods_id", 0);
        mTvTitle.setText(getResources().getString(R.string.relevance_note));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new HomeDiaryAdapter(this, diaryList);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the diary at the tapped position, so position must index adapter.diaries, not the
                // diaryList field.
                Intent intent = new Intent(RelevanceNoteActivity.this, AllDayNoteVtActivity.class);
                intent.putExtra("tag", 1);
                intent.putExtra("diary_id", adapter.diaries.get(position).diary_id);
                startActivity(intent);
            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh stays off while a load-more is pending. handleResponse (or onError) turns
                // it back on once loading finishes, so the two gestures never overlap.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadDiaryList();
            }

            // Empties the list on screen before asking for page 1 again, and blocks load-more
            // until handleResponse ends the refresh, so a load-more cannot append to a list that
            // is being rebuilt.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                adapter.diaries.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadDiaryList();
            }
        });
        loadDiaryList();
    }

    @Override
    public void setEmptyVisible(Boolean visible) {
        super.setEmptyVisible(visible);
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Fetches the notes of page page linked to goodsId and appends them to the adapter. The same
     * call serves the first load, refresh and load-more; a failed page is asked again next time.
     */
    public void loadDiaryList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("proj_prod_id", goodsId);
        params.put("page", page);
        // The token is computed from the map as it stands, before the token key is added, so only
        // proj_prod_id and page go into it. Any new parameter must be put before this line to be
        // part of the signature.
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getRelevanceNotes(params).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(RelevanceNoteActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean<UserDiaryListBean>) o);
                    }

                    public void handleResponse(BaseBean<UserDiaryListBean> o) {
                        super.onNext(o);
                        int totalPage = o.getData().total_page;
                        // Only the latest page lands in diaryList; adapter.diaries keeps the
                        // accumulated pages. Refresh has already cleared that list, so after page
                        // 1 it holds exactly one page.
                        diaryList = o.getData().diary_list;
                        adapter.addDiaries(diaryList);
                        // The empty state follows the whole accumulated list, not just this reply,
                        // so an empty last page does not hide notes already shown.
                        if (adapter.diaries.size() == 0) {
                            setEmptyVisible(true);
                        } else {
                            setEmptyVisible(false);
                        }
                        // Ends whichever gesture was pending and re-enables the other one, undoing
                        // what onRefresh or onLoadmore switched off.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // With total_page 3, page 3 marks load-more finished and page 2 leaves it
                        // open. A total of 0 also counts as finished.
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
                            page--;
                        }
                    }

                });
    }
}
