/*
 * Lists hospitals page by page, filtered by area, project, sort order and a search keyword. Filter
 * choices arrive as RxBus events, and each handler stores its filter, clears the adapter's list,
 * resets page to 1 and calls loadHospitals. loadHospitals builds a signed query from the current
 * filter fields and page. Its subscriber appends the result, toggles the empty view and updates
 * the pull-to-refresh and load-more state. releaseResources cancels the three subscriptions that
 * only initViews creates, and a tapped row opens HospitalInfoActivity with the hospital id.
 */
package com.mh.sharedr.first.ui.doctor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.AllHosptilListBean;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.rxmodel.RxCityFiltrateBean;
import com.mh.sharedr.first.rxmodel.RxDrProjectBeam;
import com.mh.sharedr.first.rxmodel.RxDrSortBean;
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

public class HospitalActivity extends BaseChatActivity implements HosListAdapter.HospitalItemClickListener {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.ch_area)
    CheckBox mChArea;
    @BindView(R.id.ch_project)
    CheckBox mChProject;
    @BindView(R.id.ch_zh)
    CheckBox mChZh;
    @BindView(R.id.ra_group)
    RadioGroup mRaGroup;
    @BindView(R.id.title)
    RelativeLayout mTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.back_ground)
    View mBackGround;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private HosListAdapter hospitalAdapter;
    /**
     * The order of this list defines projectId. Popup choice i, counted after the leading "全部"
     * entry, is projects entry i-1.
     */
    private List<ProjectFiltrateModel.DataBean> projects;
    private DialogHelper filterPopup;
    //封装筛选参数
    private int projectId =0;
    /**
     * Positions taken from the last area event and passed back to showAreaFilter.
     */
    private int areaPoint1 = 0;
    private int areaPoint2 = 0;
    /**
     * Empty means no area filter, so loadHospitals leaves city_id out of the query.
     */
    private String areaId = "";
    //筛选专业ID
    private int categoryId = 0;
    /**
     * Position from the last sort event, passed back to showSortPopup.
     */
    private int sortPoint = 0;
    //筛选排序参数
    private String orderBy = "";
    private String keyword = "";
    /**
     * A 1-based page number. It is incremented on load-more and stepped back after a failed pull.
     */
    private int page = 1;
    private int totalPages;
    /**
     * This list starts out shared with the adapter. After each response the field points at that
     * page's list, while the adapter keeps appending to the original.
     */
    private List<AllHosptilListBean.HospitalListBean> hospitals = new ArrayList<>();

    @Override
    protected void releaseResources() {
        // Cancels the three RxBus subscriptions so their handlers stop updating this activity's
        // views.
        if (!projectSubscription.isUnsubscribed()) {
            projectSubscription.unsubscribe();
        }
        if (!areaSubscription.isUnsubscribed()) {
            areaSubscription.unsubscribe();
        }
        if (!sortSubscription.isUnsubscribed()) {
            sortSubscription.unsubscribe();
        }
        filterPopup=null;
    }
    @Override
    public void setEmptyVisible(Boolean visible) {
        super.setEmptyVisible(visible);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hospital;
    }

    @Override
    protected void initViews() {
       // Must be read before the project subscription exists, because its handler maps event ids
       // through this list.
       projects= PrefsCache.getInstance().getProject().getData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclview.setLayoutManager(layoutManager);
        hospitalAdapter = new HosListAdapter(this, hospitals);
        mRecyclview.setAdapter(hospitalAdapter);
        hospitalAdapter.setOnItemClickListener(this);
        /**
         * 注册项目接收
         */
        projectSubscription = RxBus.getInstance().toObservable(RxDrProjectBeam.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxDrProjectBeam>() {
                    @Override
                    public void call(RxDrProjectBeam rxDrBeam) {
                        // Id 0 selects "全部" and clears both ids. Any other id n uses entry n-1;
                        // for example, id 3 sets categoryId to projects.get(2).id.
                        if (rxDrBeam.id == 0) {
                            mChProject.setText("全部");
                            projectId = 0;
                            categoryId = 0;
                        } else {
                            mChProject.setText(rxDrBeam.name);
                            projectId=rxDrBeam.id;
                            categoryId = projects.get(projectId-1).id;
                        }
                        // Clearing and resetting to page 1 before loading keeps earlier pages out
                        // of the new filter's results. Every filter change repeats these four
                        // steps.
                        hospitalAdapter.hospitals.clear();
                        hospitalAdapter.notifyDataSetChanged();
                        page = 1;
                        loadHospitals();
                    }
                });
        /**
         * 注册地区接收
         */
        areaSubscription = RxBus.getInstance().toObservable(RxCityFiltrateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxCityFiltrateBean>() {
                    @Override
                    public void call(RxCityFiltrateBean rxBean) {
                        mChArea.setText(rxBean.area_name);
                        areaId = rxBean.area_id;
                        areaPoint1=rxBean.area1_point;
                        areaPoint2=rxBean.area2_point;

                        hospitalAdapter.hospitals.clear();
                        hospitalAdapter.notifyDataSetChanged();
                        page = 1;
                        loadHospitals();
                    }
                });
        /**
         * 注册排序接收
         */
        sortSubscription = RxBus.getInstance().toObservable(RxDrSortBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxDrSortBean>() {
                    @Override
                    public void call(RxDrSortBean rxBean) {
                        mChZh.setText(rxBean.sortStr);
                        sortPoint=rxBean.point;
                        // Only these two labels set orderBy. Any other label leaves the previous
                        // value in place.
                        if ("案例最多".equals(rxBean.sortStr))
                            orderBy = "case_count";
                        if ("预约最多".equals(rxBean.sortStr))
                            orderBy = "reserve_count";
                        hospitalAdapter.hospitals.clear();
                        hospitalAdapter.notifyDataSetChanged();
                        page = 1;
                        loadHospitals();
                    }
                });
        // The first load uses page 1, an empty keyword and an empty orderBy.
        loadHospitals();
        filterPopup = new DialogHelper();
        //隐藏小键盘，并加载搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action starts a query. Returning false lets the editor continue
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏输入法软键盘
                    InputMethodManager imm = (InputMethodManager) mEtSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is kept for later pages, refreshes and filter changes until the
                    // next search.
                    keyword = mEtSearch.getText().toString();
                    hospitalAdapter.hospitals.clear();
                    hospitalAdapter.notifyDataSetChanged();
                    page = 1;
                    loadHospitals();
                }
                return false;
            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pull-to-refresh stays off while a page loads, and onNext turns it back on.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadHospitals();
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and turns load-more off until onNext turns it back
                // on.
                hospitalAdapter.hospitals.clear();
                hospitalAdapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadHospitals();
            }
        });
    }

    @Override
    public void inflateLayout(int hospitalId) {
        Intent intent = new Intent(HospitalActivity.this, HospitalInfoActivity.class);
        intent.putExtra("hosp_id", hospitalId);
        startActivity(intent);
    }

    @OnClick({R.id.ch_area, R.id.ch_project, R.id.ch_zh, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ch_area:
                filterPopup.showAreaFilter(HospitalActivity.this, mTitle, mBackGround, mChArea, areaPoint1,areaPoint2);
                break;
            case R.id.ch_project:
                // "全部" sits at index 0, so popup index i matches projects entry i-1, the same
                // offset the project handler applies.
                ArrayList<String> projectStr = new ArrayList<>();
                projectStr.add("全部");
                for (int i = 0; i < projects.size(); i++) {
                    projectStr.add(projects.get(i).name);
                }
                filterPopup.showProjectPopup(HospitalActivity.this, mTitle, mBackGround, mChProject, projectId,projectStr);
                break;
            case R.id.ch_zh:
                ArrayList<String> sortStr = new ArrayList<>();
                sortStr.add("预约最多");
                filterPopup.showSortPopup(HospitalActivity.this, mTitle, mBackGround, mChZh, sortPoint, sortStr);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
    private Subscription projectSubscription;
    private Subscription areaSubscription;
    private Subscription sortSubscription;
    /**
     * Optional filters are added only when set, while page, order_by and keyword are always sent,
     * even when empty. The token is computed from the map before it is put in, so it covers every
     * other parameter. For example, page 2 with category 5 signs category_id=5, page=2,
     * order_by="" and keyword="".
     */
    public void loadHospitals() {
        HashMap<String, Object> options = new HashMap<>();
        if (!"".equals(areaId)) {
            options.put("city_id", areaId);
        }
        if (categoryId != 0) {
            options.put("category_id", categoryId);
        }
        options.put("page", page);
        options.put("order_by", orderBy);
        options.put("keyword", keyword);
        options.put("token", SignUtils.sign(options));

        // The request runs on the io scheduler and the callbacks run on the main thread, so onNext
        // can touch views.
        ApiClient.getService().getHospitalList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<AllHosptilListBean>>(this) {
                    @Override
                    public void onStart() {
                        //上拉加载和刷新时不显示dialog
                        if(!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()){
                            super.onStart();
                        }
                    }
                    @Override
                    public void onNext(BaseBean<AllHosptilListBean> listBean) {
                        super.onNext(listBean);
                        totalPages = listBean.getData().total_page;
                        // The page is appended to the adapter. Emptiness is judged on the
                        // adapter's whole list, so an empty later page does not show the empty
                        // view.
                        hospitals = listBean.getData().hospital_list;
                        hospitalAdapter.addHospitals(hospitals);
                        if (hospitalAdapter.hospitals.size() == 0) {
                            setEmptyVisible(true);
                        } else {
                            setEmptyVisible(false);
                        }
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            //第一次加载完再开始加载功能
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            //加载完后开始下拉
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        //是否还可以滑动
                        if (totalPages <= page) {
                            // Once page reaches total_page (for example, page 3 of 3), load-more
                            // is marked finished, so no further page is requested.
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When RefreshHelper reports a failed pull, page is stepped back so the
                        // next load-more asks for the same page again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }
}
