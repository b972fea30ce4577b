/*
 * Shows a doctor's notes in tabs over a ViewPager. It reads the doctor_id extra, fetches the
 * doctor's profile once and builds one ToDrNoteFragment per tab. The first tab is 全部 with the
 * category marker "-1", which the fragment sends with no category filter. Each further tab pairs a
 * category name with the id at the same index. The pager gets its adapter only when that reply
 * arrives, and the tab strip is tied to the pager right after.
 */
package com.mh.sharedr.first.ui.record;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.ToDrNoteBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.project.ProjectPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生相关笔记
 */
public class ToDrNoteActivity extends BaseChatActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_home_title)
    TabLayout mTabHomeTitle;
    @BindView(R.id.vp_home_pager)
    ViewPager mVpHomePager;
    private String doctorId = "";
    /**
     * Parallel lists: titles.get(i) labels fragments.get(i). Both are filled only in
     * handleResponse, so the pager shows nothing before the reply.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_to_dr_note;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.dr_xg_note));
        doctorId = getIntent().getStringExtra("doctor_id");
        loadDoctorProfile();
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * The pager is wired to this handler too, but its branch does nothing; only the back arrow
     * acts.
     */
    @OnClick({R.id.img_back, R.id.vp_home_pager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.vp_home_pager:
                break;
        }
    }

    public void loadDoctorProfile() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        // Signs a map that holds only doctor_id. No page or category is sent, and only
        // doctor_profile is read from the reply.
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getDoctorNotes(params).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(ToDrNoteActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean<ToDrNoteBean>) o);
                    }

                    public void handleResponse(BaseBean<ToDrNoteBean> o) {
                        super.onNext(o);
                        // names and expertIn are read as parallel lists. For example, names [A, B]
                        // with ids [7, 9] give the tabs 全部, A and B, and fragments for "-1", 7 and
                        // 9. expertIn needs at least as many entries as names.
                        List<String> names = o.getData().doctor_profile.expert_in_category_name;
                        List<String> expertIn = o.getData().doctor_profile.expert_in;
                        titles.add("全部");
                        fragments.add(ToDrNoteFragment.newInstance("-1", doctorId));
                        for (int i = 0; i < names.size(); i++) {
                            titles.add(names.get(i));
                            ToDrNoteFragment fragment = ToDrNoteFragment.newInstance(expertIn.get(i), doctorId);
                            fragments.add(fragment);
                        }
                        mVpHomePager.setAdapter(new ProjectPagerAdapter(getSupportFragmentManager(), fragments, titles));
                        mTabHomeTitle.setupWithViewPager(mVpHomePager);
                    }
                });
    }


}
