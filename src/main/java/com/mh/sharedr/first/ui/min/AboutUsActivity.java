package com.mh.sharedr.first.ui.min;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.utils.AppUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseChatActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("关于我们");
        mTvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        mTvVersion.setText("版本 " + AppUtils.getVersionName(this));
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
