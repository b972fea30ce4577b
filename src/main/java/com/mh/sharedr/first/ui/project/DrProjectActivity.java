/*
 * Shows a doctor's projects as swipeable tabs, with one tab per specialty category and a leading
 * tab for all of them. initViews reads the doctor id from the launching intent and requests the
 * doctor's projects. When the response arrives, handleProjects builds the tab titles and one
 * DrProjectFragment per tab, then attaches them to the pager and the tab strip. Each fragment then
 * loads its own list.
 */
package com.mh.sharedr.first.ui.project;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrProListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DrProjectActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tab_home_title)
    TabLayout mTabHomeTitle;
    @BindView(R.id.vp_home_pager)
    ViewPager mVpHomePager;
    /**
     * Read from the "doctor_id" intent extra, or 0 when that extra is absent, and passed to every
     * tab's fragment.
     */
    public int doctorId;
    int tabIndex = 0;
    /**
     * Tab titles and fragments are parallel lists, so index i of one pairs with index i of the
     * other when both go to the pager adapter.
     */
    List<String> categoryTitles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dr_project;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.dr_pro));
        doctorId = getIntent().getIntExtra("doctor_id", 0);
        loadProjects();
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    public void loadProjects() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctor_id", doctorId);
        // The token is computed from the map after doctor_id is in and before the token itself is
        // added, so it must be the last entry put.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService()
                .getDoctorProjects(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<DrProListBean>>(this) {
                    @Override
                    public void onNext(BaseBean<DrProListBean> baseBean) {
                        handleProjects(baseBean);
                    }

                    public void handleProjects(BaseBean<DrProListBean> baseBean) {
                        super.onNext(baseBean);
                        // Category names and ids are paired by index, so expert_in needs at least
                        // as many entries as this name list. A doctor with no categories gets only
                        // the "all" tab.
                        List<String> categoryNames = baseBean.getData().doctor_profile.expert_in_category_name;
                        List<String> expertIn = baseBean.getData().doctor_profile.expert_in;
                        // first tab lists the projects of every category
                        categoryTitles.add("全部");
                        fragments.add(DrProjectFragment.newInstance("-1", doctorId));
                        for (int i = 0; i < categoryNames.size(); i++) {
                            categoryTitles.add(categoryNames.get(i));
                            DrProjectFragment drProjectFragment = DrProjectFragment.newInstance(expertIn.get(i), doctorId);
                            fragments.add(drProjectFragment);
                        }
                        // Keeps up to four pages on each side of the current one alive, so swiping
                        // among nearby tabs does not recreate their fragments or reload their
                        // lists.
                        mVpHomePager.setOffscreenPageLimit(4);

                        mVpHomePager.setAdapter(new ProjectPagerAdapter(getSupportFragmentManager(), fragments, categoryTitles));
                        mTabHomeTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
                        // Called after the adapter is set, so the tab strip takes its tabs and
                        // titles from it. Scrollable mode lets many categories fit in the strip.
                        mTabHomeTitle.setupWithViewPager(mVpHomePager);
                    }
                });
    }
}
