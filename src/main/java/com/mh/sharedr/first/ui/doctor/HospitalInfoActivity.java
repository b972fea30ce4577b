/*
 * Shows a hospital's profile in a five-column grid and opens a project list when one of its
 * service categories is tapped. initViews builds a list of category names from the cached project
 * list, sets up the grid and the click handler, then requests the profile for the hospital id
 * passed in the intent. The adapter is attached to the RecyclerView only when the response
 * arrives, after setProfile has handed it the fetched profile. The click handler reads the same
 * hospitalProfile field that the response replaces.
 */
package com.mh.sharedr.first.ui.doctor;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.HospitalInfoBean;
import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.ui.project.ProjectCooActivity;
import com.mh.sharedr.first.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HospitalInfoActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private HospitalInfoAdapter adapter;
    /**
     * Starts as an empty bean so the adapter can be built before the request returns.
     */
    private HospitalInfoBean.HospitalProfileBean hospitalProfile = new HospitalInfoBean.HospitalProfileBean();
    /**
     * Names of the cached projects, in cache order; the name of a tapped category is searched here
     * to find its position.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<ProjectFiltrateModel.DataBean> projectList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hospital_info;
    }

    @Override
    protected void initViews() {
        // The loop below reads this list, so the cache must return a non-null list.
        projectList = PrefsCache.getInstance().getProject().getData();
        //项目名称集合
        for (int i = 0; i < projectList.size(); i++) {
            categoryNames.add(projectList.get(i).getName());
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        adapter = new HospitalInfoAdapter(this, hospitalProfile);
        mRecyclerview.addItemDecoration(new ListDividerDecoration(this, 1, 10, getResources().getColor(R.color.white)));
        // Items of view type 2 take one of the five columns, so five fit on a row; every other
        // type spans the full width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return 5;
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int categoryIndex) {
                Intent intent = new Intent(HospitalInfoActivity.this, ProjectCooActivity.class);
                // Category ids arrive as strings, and parseInt throws on a non-numeric one. The
                // index is used in both available_categorys and available_categorys_name, so the two
                // lists must line up.
                intent.putExtra("proj_id", Integer.parseInt(hospitalProfile.available_categorys.get(categoryIndex)));
                // indexOf returns -1 when the name is not among the cached project names.
                intent.putExtra("point", categoryNames.indexOf(hospitalProfile.available_categorys_name.get(categoryIndex)));
                intent.putExtra("name", hospitalProfile.available_categorys_name.get(categoryIndex));
                startActivity(intent);
            }
        });
        requestHospitalInfo();
    }

    @Override
    protected void releaseResources() {
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 请求机构简介
     */
    public void requestHospitalInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The hospital id comes from the "hosp_id" extra and defaults to 0 when absent. The token
        // is computed from the params before the token itself is added.
        params.put("hospital_id", getIntent().getIntExtra("hosp_id", 0));
        params.put("token", SignUtils.sign(params));
        // The network call runs on the IO scheduler, and results are delivered on the main thread,
        // where the views are touched.
        ApiClient.getService().getHospitalInfo(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this) {
            @Override
            public void onNext(Object o) {
                // Unchecked cast: the response is taken to carry a HospitalInfoBean.
                BaseBean<HospitalInfoBean> bean = (BaseBean<HospitalInfoBean>) o;
                handleData(bean);
            }

            public void handleData(BaseBean<HospitalInfoBean> bean) {
                super.onNext(bean);
                // Replaces the field the click handler reads, so taps use the latest profile.
                hospitalProfile = bean.getData().hospital_profile;
                adapter.setProfile(hospitalProfile);
                // Setting the adapter here rather than in initViews keeps the grid empty until the
                // profile is loaded.
                mRecyclerview.setAdapter(adapter);
            }
        });
    }
}
