/*
 * Category page that shows a project's profile fields above its goods, paged through
 * getProjDetail. initViews reads the extras, builds the filter popup helper and the adapter, and
 * subscribes to ProThreeBean so a filter choice swaps projId and the selection indices and
 * restarts at page 1. It then wires pull-to-refresh and load-more and loads page 1. Each reply
 * rewrites the profile texts and appends that page's proj_list, and releaseResources ends the bus
 * subscription and drops the popup helper.
 */
package com.mh.sharedr.first.ui.project;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.ProDetailListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.rxmodel.ProThreeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One project category: its profile and its goods, paged. Extras: proj_id (category id), point
 * (index of the category in the cached project list), name. The three-level filter narrows the
 * page to a sub-category; its choice arrives as ProThreeBean.
 */
public class ProjectCooActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.re_title)
    LinearLayout mReTitle;
    @BindView(R.id.ch_project)
    CheckBox mChProject;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.tv_recovery)
    TextView mTvRecovery;
    @BindView(R.id.tv_treat_times)
    TextView mTvTreatTimes;
    @BindView(R.id.tv_treat_type)
    TextView mTvTreatType;
    @BindView(R.id.tv_price_area)
    TextView mTvPriceArea;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclview;
    @BindView(R.id.back_ground)
    View mBackGround;

    /**
     * Category sent as proj_id. It starts from the extra and is replaced by each filter choice.
     */
    private int projId;
    // selection of the filter popup, so it reopens on the current category
    private int categoryIndex;
    /**
     * Second and third levels of the popup selection. They start at 0 and change only when a
     * filter choice arrives.
     */
    private int subCategoryIndex = 0;
    private int trdCategoryIndex = 0;
    private int page = 1;
    private int totalPage;
    private GoodsAdapter adapter;
    /**
     * Built in initViews and nulled in releaseResources. Only the checkbox click uses it.
     */
    private DialogHelper filterPopup;
    private Subscription filterSubscription;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_coo;
    }

    @Override
    protected void initViews() {
        // Missing extras give 0. proj_id 0 is sent as it is, and point 0 opens the filter on the
        // first category.
        projId = getIntent().getIntExtra("proj_id", 0);
        categoryIndex = getIntent().getIntExtra("point", 0);
        String name = getIntent().getStringExtra("name");
        mTvTitle.setText(name);
        // The same name labels both views, but later filter choices change only the checkbox text
        // while the title keeps this name.
        mChProject.setText(name);
        filterPopup = new DialogHelper();

        mRecyclview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new GoodsAdapter();
        mRecyclview.setAdapter(adapter);

        filterSubscription = RxBus.getInstance().toObservable(ProThreeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProThreeBean>() {
                    @Override
                    public void call(ProThreeBean bean) {
                        mChProject.setText(bean.name);
                        projId = bean.id;
                        categoryIndex = bean.categoryIndex;
                        subCategoryIndex = bean.subCategoryIndex;
                        trdCategoryIndex = bean.trdCategoryIndex;
                        // Goods are cleared and page reset before the request, so the new
                        // category's first page is not appended after the old category's goods.
                        adapter.goods.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        loadProjDetail();
                    }
                });

        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh is off while a page is appended, and onNext turns it back on.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadProjDetail();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows are cleared before page 1 is requested, so the reply starts a fresh list.
                adapter.goods.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadProjDetail();
            }
        });
        loadProjDetail();
    }

    @Override
    protected void releaseResources() {
        // Ending the subscription stops filter choices posted later from reloading this screen.
        if (filterSubscription != null && !filterSubscription.isUnsubscribed()) {
            filterSubscription.unsubscribe();
        }
        filterPopup = null;
    }

    @OnClick({R.id.img_back, R.id.ch_project})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ch_project:
                // The popup receives the indices last set from the extras or a ProThreeBean,
                // together with the title bar, the backdrop view and the checkbox.
                filterPopup.showProjectFilter(this, mReTitle, mBackGround, mChProject, categoryIndex, subCategoryIndex, trdCategoryIndex);
                break;
        }
    }

    private void loadProjDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("proj_id", projId);
        map.put("page", page);
        // sign sees proj_id and page, so any new parameter must be put before this line.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().getProjDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<ProDetailListBean>>(this) {
                    @Override
                    public void onStart() {
                        // The base start hook is skipped when a pull or load-more gesture started
                        // this request.
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<ProDetailListBean> bean) {
                        super.onNext(bean);
                        // The profile texts are overwritten by every reply, later pages included,
                        // so they show the last reply's proj_profile.
                        ProDetailListBean.ProjProfileBean profile = bean.getData().proj_profile;
                        mTvIntro.setText(profile.introduction);
                        mTvRecovery.setText("恢复期：" + profile.recovery_period);
                        mTvTreatTimes.setText("治疗次数：" + profile.treat_times);
                        mTvTreatType.setText("治疗方式：" + profile.treat_type);
                        mTvPriceArea.setText("参考价格：" + profile.price_area);
                        totalPage = bean.getData().total_page;
                        adapter.goods.addAll(bean.getData().proj_list);
                        adapter.notifyDataSetChanged();
                        // True only when no goods have arrived across all loaded pages.
                        setEmptyVisible(adapter.goods.size() == 0);
                        // The gesture that started the load ends after 100 ms, and the gesture it
                        // disabled is enabled again.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // With total_page 4, the reply for page 4 closes load-more while page 3
                        // keeps it open.
                        mSmartRefresh.setLoadmoreFinished(totalPage <= page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If endFailedPull returns true, page steps back by one, so the next
                        // load-more requests the same page again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Goods rows (layout dr_fragment); a tap opens the product.
     */
    class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsHolder> {
        /**
         * Filled only by loadProjDetail's replies, and cleared by a refresh or a filter choice.
         */
        List<ProDetailListBean.ProjListBean> goods = new ArrayList<>();

        @Override
        public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dr_fragment, parent, false));
        }

        @Override
        public void onBindViewHolder(GoodsHolder holder, final int position) {
            ImageLoader2.load(ProjectCooActivity.this, goods.get(position).img, holder.image);
            holder.name.setText(goods.get(position).name);
            holder.sale.setText("预约数   " + goods.get(position).sale);
            holder.price.setText("￥" + goods.get(position).sell_price);
            // The listener captures the bound position, and goods.get(position).id is read at tap
            // time and sent as goods_id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProjectCooActivity.this, ProDetailsActivity.class);
                    intent.putExtra("goods_id", goods.get(position).id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        class GoodsHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name;
            TextView sale;
            TextView price;

            GoodsHolder(View view) {
                super(view);
                // Views are found once per holder, so binding only fills them in.
                image = (ImageView) view.findViewById(R.id.img_pro);
                name = (TextView) view.findViewById(R.id.tv_pro_name);
                sale = (TextView) view.findViewById(R.id.tv_order_num);
                price = (TextView) view.findViewById(R.id.tv_pro_money);
            }
        }
    }
}
