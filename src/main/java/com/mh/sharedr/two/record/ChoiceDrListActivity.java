/*
 * Shows a paged, searchable list of doctors and hands the chosen doctor's id and name back to the
 * caller with result code 200. initViews attaches the adapter, loads the first page, and wires
 * pull-to-refresh, load-more and the keyboard search action. Each of these sets the shared page
 * counter and then calls loadDoctors. loadDoctors sends a signed request built from page, an
 * optional category and an optional keyword. On the main thread it passes the returned page to the
 * adapter, shows or hides the empty view, ends whichever gesture is running and marks whether more
 * pages remain.
 */
package com.mh.sharedr.two.record;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrListModel;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.StringUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.ui.doctor.DrListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择医生列表界面
 */

public class ChoiceDrListActivity extends BaseChatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private DrListAdapter adapter;
    private int categoryId;
    /**
     * One-based page number sent as "page". It is reset to 1 by refresh and search, raised by load
     * more, and lowered again when a pull fails.
     */
    private int page = 1;
    /**
     * Page count from the latest response, compared with page to decide whether load more is
     * exhausted.
     */
    private int totalPage;
    /**
     * The adapter is built over this list, but each response reassigns the field to that page's
     * list before it is passed to the adapter.
     */
    private List<DrListModel.DoctorListBean> doctorList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choice_dr_list;
    }

    @Override
    protected void initViews() {
        // -1 means no category was passed, and loadDoctors then leaves category_id out of the
        // request.
        categoryId = getIntent().getIntExtra("category_id", -1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclview.setLayoutManager(layoutManager);
        adapter = new DrListAdapter(ChoiceDrListActivity.this, doctorList);
        mRecyclview.setAdapter(adapter);
        // The first page is requested before the refresh listener is set, so no gesture is active
        // when that response arrives.
        loadDoctors();
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh is switched off while a page is appended so the two gestures cannot
                // overlap. It is switched back on once that load more finishes or fails.
                mSmartRefresh.setEnableRefresh(false);
                // The counter is raised before the request so it asks for the next page. onError
                // can lower it again if the load fails.
                page++;
                loadDoctors();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The shown list is emptied first so page 1 replaces the list instead of being
                // added after old rows. Load more stays off until this refresh response arrives.
                adapter.doctors.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadDoctors();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // position indexes adapter.doctors, the same list the rows are drawn from.
                intent.putExtra("doctor_id", adapter.doctors.get(position).id);
                intent.putExtra("doctor_name", adapter.doctors.get(position).doctor_name);
                ChoiceDrListActivity.this.setResult(200, intent);
                finish();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a reload. loadDoctors reads the keyword straight
                // from etSearch. Returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Clearing and resetting to page 1 makes the results for the new keyword start
                    // from their first page.
                    adapter.doctors.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    loadDoctors();
                }
                return false;
            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void setEmptyVisible(Boolean emptyVisible) {
        super.setEmptyVisible(emptyVisible);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取医生列表
     */
    private void loadDoctors() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (categoryId != -1) {
            params.put("category_id", categoryId);
        }
        // The keyword is sent only when StringUtils.isEmpty reports the box as non-empty.
        if (!StringUtils.isEmpty(etSearch)) {
            params.put("keyword", etSearch.getText().toString());
        }
        // The token is computed over the map as it stands, so every other parameter must be put
        // before this line.
        params.put("token", SignUtils.sign(params));
        // The request runs on the io scheduler, and the result is observed on the main thread
        // because the handler touches views.
        ApiClient.getService().getDoctorList(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this) {
            @Override
            public void onNext(Object baseBean) {
                handleDoctorList((BaseBean<DrListModel>) baseBean);
            }

            public void handleDoctorList(BaseBean<DrListModel> docotorListBeanBaseBean) {
                super.onNext(docotorListBeanBaseBean);
                totalPage = docotorListBeanBaseBean.getData().total_page;
                doctorList = docotorListBeanBaseBean.getData().doctor_list;
                adapter.addDoctors(doctorList);
                // The check uses the adapter's whole list rather than just this page, so an empty
                // later page does not show the empty view.
                if (adapter.doctors.size() == 0) {
                    ChoiceDrListActivity.this.setEmptyVisible(true);
                } else {
                    ChoiceDrListActivity.this.setEmptyVisible(false);
                }
                // Ends the refresh after 100 ms and turns load more back on, since onRefresh
                // switched it off.
                if (mSmartRefresh.isRefreshing()) {
                    mSmartRefresh.finishRefresh(100);
                    mSmartRefresh.setEnableLoadmore(true);
                }
                if (mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadmore(100);
                    mSmartRefresh.setEnableRefresh(true);
                }
                // With totalPage 3, page 3 marks load more as finished. Page 2 leaves it open.
                if (totalPage <= page) {
                    mSmartRefresh.setLoadmoreFinished(true);
                } else {
                    mSmartRefresh.setLoadmoreFinished(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // When RefreshHelper.endFailedPull returns true, page is lowered so the page that
                // failed is asked for again next time.
                if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                    page--;
                }
            }
        });
    }
}
