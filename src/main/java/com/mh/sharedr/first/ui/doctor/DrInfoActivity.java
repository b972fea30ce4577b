/*
 * Shows a doctor's profile text. initViews sets the title, reads the doctor_id extra (0 if absent)
 * and requests the profile with a signed parameter map; the response, delivered on the main
 * thread, fills the name, post, expertise list and introduction. The back button only finishes the
 * activity.
 */
package com.mh.sharedr.first.ui.doctor;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrProfileBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 功能：医生信息页
 */

public class DrInfoActivity extends BaseChatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_dr_name)
    TextView mTvDrName;
    @BindView(R.id.tv_zw)
    TextView mTvZw;
    @BindView(R.id.tv_sc)
    TextView mTvSc;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;

    private int doctorId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dr_info;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.dr_message));
        doctorId = getIntent().getIntExtra("doctor_id", 0);
        loadDoctorProfile();
    }

    /**
     * This screen opens nothing that needs closing, so there is nothing to release.
     */
    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取医生详细信息
     */
    public void loadDoctorProfile() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        // Signing comes after doctor_id is added so the token covers it.
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getDoctorProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<DrProfileBean>>(this) {
                    @Override
                    public void onNext(BaseBean<DrProfileBean> infoBean) {
                        handleProfile(infoBean);
                    }

                    public void handleProfile(BaseBean<DrProfileBean> infoBean) {
                        // Base handling runs first; the lines below then read data, doctor_profile
                        // and its expert_in_category_name list without null checks.
                        super.onNext(infoBean);
                        DrProfileBean.DoctorProfileBean profileBean = infoBean.getData().doctor_profile;
                        mTvDrName.setText(profileBean.doctor_name);
                        mTvZw.setText(profileBean.posts);
                        // Joins the expertise names with two trailing spaces each, e.g. [A, B]
                        // gives 'A  B  '; an empty list leaves only the '擅长项目 : ' prefix.
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < profileBean.expert_in_category_name.size(); i++) {
                            buffer.append(profileBean.expert_in_category_name.get(i) + "  ");
                        }
                        mTvSc.setText("擅长项目 : " + buffer);
                        mTvIntroduce.setText("医生简介 : " + profileBean.introduction);
                    }
                });
    }
}
