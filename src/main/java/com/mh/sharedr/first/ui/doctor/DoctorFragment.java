/*
 * Lists doctors page by page under a horizontal strip of recommended doctors, narrowed by project,
 * city and sort filters. The three filter check boxes open popups through filterPopup. Each choice
 * comes back as an RxBus event whose handler updates the filter fields, clears the list, resets
 * page to 1 and calls loadDoctors. loadDoctors sends a signed query built from page and the
 * filters, appends the rows to drListAdapter and decides whether load-more stays enabled. The
 * event subscriptions are dropped when the fragment is hidden or its view is destroyed, and
 * renewed when it is shown.
 */
package com.mh.sharedr.first.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrListModel;
import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.rxmodel.RxCityFiltrateBean;
import com.mh.sharedr.first.rxmodel.RxDrProjectBeam;
import com.mh.sharedr.first.rxmodel.RxDrSortBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DoctorFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.ch_project)
    CheckBox mChProject;
    @BindView(R.id.ch_area)
    CheckBox mChArea;
    @BindView(R.id.ch_zh)
    CheckBox mChZh;
    @BindView(R.id.ra_group)
    RadioGroup mRaGroup;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.hot_recyclview)
    RecyclerView mHotRecyclview;
    @BindView(R.id.back_ground)
    View mBackGround;
    @BindView(R.id.re_title)
    LinearLayout reTitle;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    /**
     * The 1-based page number sent with each request. Load-more raises it, and every filter change
     * resets it to 1.
     */
    private int page = 1;
    /**
     * The total_page value from the last response, compared with page to decide whether more pages
     * can be loaded.
     */
    private int totalPage;
    /**
     * An empty cityId or orderBy, or a categoryId of 0, means no filter, and that key is left out
     * of the request.
     */
    private String cityId = "";
    private int categoryId = 0;
    private String orderBy = "";
    private DrListAdapter drListAdapter;
    private List<DrListModel.DoctorListBean> doctorList = new ArrayList<>();
    private Subscription citySubscription;
    private Subscription sortSubscription;
    private Subscription projectSubscription;
    private DialogHelper filterMenu;
    private DialogHelper filterPopup;
    /**
     * Positions reported by the city event, passed back to showAreaFilter when the area popup
     * reopens.
     */
    private int areaPoint1;
    private int areaPoint2;
    /**
     * Holds bean.id, which is passed back to showProjectPopup as the current choice. Index 0 of
     * that popup's list is 全部 and index n is projectList entry n-1, so an id of 2 gives categoryId
     * projectList.get(1).id.
     */
    private int projectId = 0;
    private int sortPoint = 0;
    private List<DrListModel.HotDoctorListBean> recommendDoctorList = new ArrayList<>();
    private HotDrAdapter hotDrAdapter;
    /**
     * Read from PrefsCache in initViews. It supplies the project popup labels and maps a project
     * position to its category id, so it must already be cached when the fragment starts.
     */
    private List<ProjectFiltrateModel.DataBean> projectList;

    @Override
    protected void initData() {
    }

    public static DoctorFragment newInstance() {
        Bundle args = new Bundle();
        DoctorFragment fragment = new DoctorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_doctor;
    }

    /**
     * Both adapters are attached before loadDoctors so handleResult has somewhere to put rows.
     * subscribeEvents runs here once and again each time the fragment is shown.
     */
    @Override
    protected void initViews(View view) {
        ((MainActivity) getActivity()).hideAllFragments(false);
        mTvTitle.setText(getResources().getString(R.string.home_dr));
        mImgBack.setVisibility(View.GONE);
        projectList = PrefsCache.getInstance().getProject().getData();

        LinearLayoutManager hotManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mHotRecyclview.setLayoutManager(hotManager);
        hotDrAdapter = new HotDrAdapter(getActivity(), recommendDoctorList);
        mHotRecyclview.setAdapter(hotDrAdapter);
        // A tap on a recommended doctor or on a list row opens DrHomeActivity with that doctor's
        // id under "doctor_id".
        hotDrAdapter.setOnItemClickListener(new HotDrAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int doctorId) {
                Intent intent = new Intent(getActivity(), DrHomeActivity.class);
                intent.putExtra("doctor_id", doctorId);
                startActivity(intent);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclview.setLayoutManager(layoutManager);
        drListAdapter = new DrListAdapter(getActivity(), doctorList);
        mRecyclview.setAdapter(drListAdapter);
        filterMenu = new DialogHelper();
        loadDoctors();
        subscribeEvents();

        drListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(getActivity(), DrHomeActivity.class);
                // The id is read from the adapter's accumulated list, not from doctorList, which
                // only ever holds the most recent page.
                intent.putExtra("doctor_id", drListAdapter.doctors.get(pos).id);
                startActivity(intent);
            }
        });

        filterPopup = new DialogHelper();
        // Pull-to-refresh is switched off, so the only gesture that triggers loading is load-more
        // at the bottom.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raising page before loadDoctors makes the request fetch the next page. onError
                // lowers it again, so the next attempt asks for the same page.
                mSmartRefresh.setEnableRefresh(false);
                page += 1;
                loadDoctors();
            }
        });

        // When scrolling stops with the first row fully visible, the app bar expands again, so
        // returning to the top of the list also shows the header.
        mRecyclview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == recyclerView.SCROLL_STATE_IDLE && position == 0) {
                    mAppBar.setExpanded(true, true);
                }
            }
        });
    }

    /**
     * Each stream is observed on the main thread because the handlers change views and adapters.
     * All three handlers end the same way: they clear the rows, reset page to 1 and reload, so any
     * filter change starts again from the first page.
     */
    private void subscribeEvents() {
        projectSubscription = RxBus.getInstance().toObservable(RxDrProjectBeam.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleProject((RxDrProjectBeam) o);
            }

            public void handleProject(RxDrProjectBeam bean) {
                // An id of 0 is the 全部 entry and clears the category filter.
                if (bean.id == 0) {
                    mChProject.setText("全部");
                    projectId = 0;
                    categoryId = 0;
                } else {
                    mChProject.setText(bean.name);
                    projectId = bean.id;
                    categoryId = projectList.get(projectId - 1).id;
                }
                drListAdapter.doctors.clear();
                drListAdapter.notifyDataSetChanged();
                page = 1;
                loadDoctors();
            }
        });

        citySubscription = RxBus.getInstance().toObservable(RxCityFiltrateBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleCity((RxCityFiltrateBean) o);
            }

            public void handleCity(RxCityFiltrateBean bean) {
                mChArea.setText(bean.area_name);
                cityId = bean.area_id;
                areaPoint1 = bean.area1_point;
                areaPoint2 = bean.area2_point;
                drListAdapter.doctors.clear();
                drListAdapter.notifyDataSetChanged();
                page = 1;
                loadDoctors();
            }
        });

        sortSubscription = RxBus.getInstance().toObservable(RxDrSortBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleSort((RxDrSortBean) o);
            }

            public void handleSort(RxDrSortBean bean) {
                mChZh.setText(bean.sortStr);
                sortPoint = bean.point;
                // Maps the chosen label to an order_by value. The labels must match the strings
                // built in onViewClicked exactly, and an unmatched label leaves orderBy unchanged.
                if ("不限".equals(bean.sortStr)) {
                    orderBy = "";
                }
                if ("案例最多".equals(bean.sortStr)) {
                    orderBy = "case_count";
                }

                if ("预约最多".equals(bean.sortStr)) {
                    orderBy = "reserve_count";
                }

                drListAdapter.doctors.clear();
                drListAdapter.notifyDataSetChanged();
                page = 1;
                loadDoctors();
            }
        });
    }

    /**
     * Unsubscribing while hidden means filter events are only handled while the fragment is
     * visible. Showing it again creates fresh subscriptions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {//不在最前端显示 相当于调用了onPause();
            if (!projectSubscription.isUnsubscribed()) {
                projectSubscription.unsubscribe();
            }
            if (!citySubscription.isUnsubscribed()) {
                citySubscription.unsubscribe();
            }
            if (!sortSubscription.isUnsubscribed()) {
                sortSubscription.unsubscribe();
            }
        } else {//在最前端显示 相当于调用了onResume();
            subscribeEvents();
        }
    }

    /**
     * Ends all three subscriptions so that RxBus events no longer reach handlers that touch views
     * which are now gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!projectSubscription.isUnsubscribed()) {
            projectSubscription.unsubscribe();
        }
        if (!citySubscription.isUnsubscribed()) {
            citySubscription.unsubscribe();
        }
        if (!sortSubscription.isUnsubscribed()) {
            sortSubscription.unsubscribe();
        }
        if (filterMenu != null) {
            filterMenu = null;
        }
        filterPopup = null;
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Each branch first collapses the app bar immediately, without animation. It then opens the
     * matching popup with reTitle, mBackGround, the clicked box and the current choice.
     */
    @OnClick({R.id.ch_project, R.id.ch_area, R.id.ch_zh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ch_project:
                mAppBar.setExpanded(false,false);
                ArrayList<String> projectFilter = new ArrayList<>();
                // 全部 takes position 0, so every project name sits one place later than its
                // projectList index, which is why handleProject looks up projectId - 1.
                projectFilter.add("全部");
                for (int i = 0; i < projectList.size(); i++) {
                    projectFilter.add(projectList.get(i).name);
                }
                filterPopup.showProjectPopup(getActivity(), reTitle, mBackGround, mChProject, projectId, projectFilter);
                break;
            case R.id.ch_area:
                mAppBar.setExpanded(false,false);
                filterPopup.showAreaFilter(getActivity(), reTitle, mBackGround, mChArea, areaPoint1, areaPoint2);
                break;
            case R.id.ch_zh:
                mAppBar.setExpanded(false,false);
                ArrayList<String> sortFilter = new ArrayList<>();
                sortFilter.add("不限");
                sortFilter.add("案例最多");
                sortFilter.add("预约最多");
                filterPopup.showSortPopup(getActivity(), reTitle, mBackGround, mChZh, sortPoint, sortFilter);
                break;
        }
    }


    /**
     * Only filters that are set are added. The token is then signed over the map, so it covers
     * page and the filters but not itself. For example, page 2 sorted by case_count with no city
     * or category sends page, order_by and token.
     */
    private void loadDoctors() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (cityId != "") {
            map.put("city_id", cityId);
        }
        if (categoryId != 0){
            map.put("category_id", categoryId);
        }
        if (orderBy != "") {
            map.put("order_by", orderBy);
        }
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().getDoctorList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<DrListModel>) o);
                    }

                    @Override
                    public void onStart() {
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<DrListModel> model) {
                        super.onNext(model);
                        // Rows from each page are appended to the list, while the recommended
                        // strip is replaced with the latest response's list every time.
                        totalPage = model.getData().total_page;
                        doctorList = model.getData().doctor_list;
                        recommendDoctorList = model.getData().recommend_doctor_list;
                        hotDrAdapter.setDoctors(recommendDoctorList);
                        drListAdapter.addDoctors(doctorList);
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                        }
                        // Once page reaches total_page, for example page 3 of 3, load-more is
                        // disabled. A filter change reloads page 1 and enables it again if more
                        // pages exist.
                        if (totalPage <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else
                            mSmartRefresh.setLoadmoreFinished(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failed load-more lowers page, because only load-more raised it. A
                        // failed filter reload leaves page at 1.
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            page--;
                        }
                    }
                });
    }
}
