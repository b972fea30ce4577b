package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.MinFansListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.otherhome.OtherHomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 粉丝页面
 */
public class MinFansActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.re_title)
    LinearLayout reTitle;
    @BindView(R.id.recyclview)
    RecyclerView recyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private int page = 1;
    private FansAdapter adapter;
    private int totalPage;
    private List<MinFansListBean.UserListBean> users = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_min_fans;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getResources().getString(R.string.min_fans));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclview.setLayoutManager(linearLayoutManager);
        adapter = new FansAdapter(this,users);
        recyclview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int memberId) {
                Intent intent = new Intent(MinFansActivity.this,OtherHomeActivity.class);
                intent.putExtra("member_id",memberId);
                startActivity(intent);
            }
        });

        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadFans();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                adapter.users.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page=1;
                loadFans();

            }
        });
        loadFans();

    }

    @Override
    public void setEmptyVisible(Boolean visible) {
        super.setEmptyVisible(visible);
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * 加载粉丝列表
     */
    private void loadFans() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getFans(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleFansResult((BaseBean<MinFansListBean>) o);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void handleFansResult(BaseBean<MinFansListBean> user) {
                        super.onNext(user);
                        totalPage = user.getData().total_page;
                        users = user.getData().user_list;
                        adapter.addUsers(users);

                        /**
                         * 空数据
                         */
                        if (adapter.users.size() == 0) {
                            setEmptyVisible(true);
                        } else {
                            setEmptyVisible(false);
                        }
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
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

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

}
