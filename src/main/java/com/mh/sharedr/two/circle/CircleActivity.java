/*
 * Shows a paged list of circles under a header grid of hot circles, with pull-to-refresh and
 * load-more. loadCircles sends a signed request for currentPage. Its onNext appends that page's
 * usual tags to CircleAdapter, fills the header grid except during load-more, records total_page
 * and ends whichever gesture is running. Refresh clears the list and resets currentPage to 1
 * before loading, while load-more increments it. Tapping a row opens CircleContentActivity with
 * that circle's fields as extras.
 */
package com.mh.sharedr.two.circle;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.CircleBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.ui.record.HotCircleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclview)
    RecyclerView recyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * 1-based page number sent to the server; only the refresh and load-more handlers and onError
     * change it.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response; it is compared with currentPage to decide whether
     * load-more has pages left.
     */
    private int totalPage;
    /**
     * Initial list handed to the adapter as its tagList. onNext later points this field at each
     * response's list, but the adapter keeps appending to this original list.
     */
    private List<CircleBean.UsualTagListBean> usualTags = new ArrayList<>();
    private CircleAdapter adapter;
    private HotCircleAdapter hotTagAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_circle;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getResources().getString(R.string.circle));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new CircleAdapter(this, usualTags);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        addHeaderView();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CircleActivity.this, CircleContentActivity.class);
                // position is already the data index, because CircleAdapter.bindHolder stores the
                // adapter position minus the header as the row's tag.
                intent.putExtra("circle_id", adapter.tagList.get(position).tag_id);
                intent.putExtra("circle_img", adapter.tagList.get(position).tag_img);
                intent.putExtra("circle_name", adapter.tagList.get(position).tag_name);
                intent.putExtra("is_followed", adapter.tagList.get(position).is_followed);
                intent.putExtra("circle_content", adapter.tagList.get(position).tag_introduction);
                startActivity(intent);
            }
        });

        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Refresh is disabled during load-more, and load-more during refresh, so only one
                // request changes currentPage and the list. onNext or onError re-enables the other action.
                mSmartRefresh.setEnableRefresh(false);
                currentPage++;
                loadCircles();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied first because onNext appends rather than replaces; without
                // this, page 1 would be added after the old rows.
                adapter.tagList.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                currentPage = 1;
                loadCircles();
            }
        });
        loadCircles();
    }

    private void addHeaderView() {
        // Reuses the find_cicler layout as a header, hiding its banner and both more links and
        // retitling it, so only the hot circle grid remains.
        View headerView = LayoutInflater.from(this).inflate(R.layout.find_cicler, parent, false);
        RecyclerView recyclerView = headerView.findViewById(R.id.recyclerview);
        TextView tvMore = headerView.findViewById(R.id.tv_more_circle);
        TextView text = headerView.findViewById(R.id.tv_more_note);
        text.setVisibility(View.GONE);
        TextView tvTitle = headerView.findViewById(R.id.tv_all_cicle);
        tvTitle.setText("全部圈子");
        View view = headerView.findViewById(R.id.banner);
        view.setVisibility(View.GONE);
        tvMore.setVisibility(View.GONE);
        // Hot circles are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        hotTagAdapter = new HotCircleAdapter(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(hotTagAdapter);
        // Called after setAdapter, so the adapter is attached when it announces the header insert
        // at position 0.
        adapter.addHeader(headerView);

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    private void loadCircles() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        // SignUtils.sign sees only the page param; its result is then sent as the token param.
        String sign = SignUtils.sign(params);
        params.put("token", sign);
        ApiClient.getService().getCircleList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<CircleBean>>(this) {
                    @Override
                    public void onStart() {
                        // super.onStart runs only when no pull gesture is in progress, which is
                        // the first load from initViews.
                        if (!mSmartRefresh.isRefreshing())
                            if (!mSmartRefresh.isLoading())
                                super.onStart();
                    }

                    @Override
                    public void onNext(BaseBean<CircleBean> cicleBeanBaseBean) {
                        super.onNext(cicleBeanBaseBean);
                        List<CircleBean.HotTagListBean> hot_tag_list = cicleBeanBaseBean.getData().hot_tag_list;
                        // During load-more the header grid keeps its current hot circles; the
                        // initial load and refreshes replace them.
                        if (!mSmartRefresh.isLoading())
                            hotTagAdapter.setTagList(hot_tag_list);
                        usualTags = cicleBeanBaseBean.getData().usual_tag_list;
                        adapter.addTags(usualTags);
                        totalPage = cicleBeanBaseBean.getData().total_page;
                        // finishRefresh and finishLoadmore are each given a 100 ms delay.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // Example: with total_page 3, load-more is marked finished once
                        // currentPage reaches 3; a response with total_page 0 also finishes it on
                        // page 1.
                        if (totalPage <= currentPage) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else
                            mSmartRefresh.setLoadmoreFinished(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When RefreshHelper.endFailedPull returns true, currentPage drops by one.
                        // For example, after a failed load-more from page 2 to 3, the next
                        // load-more asks for page 3 again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            currentPage--;
                        }
                    }
                });
    }

}
