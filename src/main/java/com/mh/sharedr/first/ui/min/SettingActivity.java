/*
 * Settings screen that shows the stored phone number, app version and cache size, and sends row
 * taps to other screens, cache clearing, a dial intent or logout. Logout is a chain: logout shows
 * a loading dialog and signs out of the chat client, whose success callback calls
 * logoutFromServer, and only a successful server reply clears the stored user and history, posts
 * on RxBus and opens LoginActivity. The chat error path and the server callbacks each dismiss the
 * dialog. Cache clearing runs on a worker thread and reports back through cacheHandler, which
 * updates the cache label on the main thread.
 */
package com.mh.sharedr.first.ui.min;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.net.ApiErrorHelper;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.AppUtils;
import com.hk.syvevia.utils.CacheUtils;
import com.hk.syvevia.utils.DialogUtils;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.login.BindPhoneActivity;
import com.mh.sharedr.first.ui.login.LoginActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统设置
 */
public class SettingActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_change_user)
    TextView mTvChangeUser;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.lin_change_phone)
    LinearLayout mLinChangePhone;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.lin_change_cache)
    LinearLayout mLinChangeCache;
    @BindView(R.id.tv_change_deal)
    TextView mTvChangeDeal;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.lin_change_update)
    LinearLayout mLinChangeUpdate;
    @BindView(R.id.tv_kf)
    TextView mTvKf;
    @BindView(R.id.lin_change_kf)
    LinearLayout mLinChangeKf;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_about_us)
    TextView mAboutUs;
    /**
     * Created on the first logout and reused afterwards; the chat callbacks and the server
     * subscriber both dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * Passed when opening BindPhoneActivity; onActivityResult checks resultCode 200 rather than
     * this value.
     */
    private final int requestCode = 2001;
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * update views; message 0 means the cache was cleared.
     */
    private Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(SettingActivity.this, "清理缓存成功", Toast.LENGTH_SHORT).show();
                    // The label is set directly instead of measuring the cache size again.
                    mTvCache.setText("0.0Byte");
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting2;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.setting));
        mTvPhone.setText(PrefsCache.getInstance().getUser().login_mobile);
        mTvUpdate.setText("当前版本号 " + AppUtils.getVersionName(this));
        // getCacheSize can throw, in which case the label keeps the text from the layout.
        try {
            mTvCache.setText(CacheUtils.getCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.img_back, R.id.tv_change_user, R.id.lin_change_phone, R.id.lin_change_cache, R.id.tv_change_deal, R.id.lin_change_kf, R.id.lin_change_update, R.id.tv_sure, R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_change_user:
                startActivity(new Intent(this, UserSettingActivity.class));
                break;
            case R.id.lin_change_phone:
                // The new number comes back through onActivityResult.
                startActivityForResult(new Intent(this, BindPhoneActivity.class), requestCode);
                break;
            case R.id.lin_change_cache:
                clearCache();
                break;
            case R.id.tv_change_deal:
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "");
                intent.putExtra("title", "相关协议");
                startActivity(intent);
                break;
            case R.id.lin_change_kf:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                dialIntent.setData(data);
                startActivity(dialIntent);
                break;
            case R.id.tv_sure:
                logout();
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 200 carries the newly bound number in the "mobile" extra; any other result
        // leaves the shown number as it was.
        if (resultCode == 200) {
            String mobile = data.getStringExtra("mobile");
            mTvPhone.setText(mobile);
        }
    }

    private void logoutFromServer() {
        HashMap<String, Object> map = new HashMap<>();
        // The request has no parameters besides the token, so sign runs over an empty map.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().logout(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this) {
                    // logout has already shown loadingDialog before this request starts.
                    @Override
                    public void onStart() {
                        //不做基类的处理
                    }

                    @Override
                    public void onCompleted() {
                        // The isShowing check lets onNext and onCompleted both reach this without
                        // a second dismiss.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without a call to the base onError, common error handling comes from
                        // ApiErrorHelper; the stored user is not cleared, so the app stays signed
                        // in locally.
                        ApiErrorHelper.handleCommonError(SettingActivity.this, e);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        ToastUtils.show(SettingActivity.this, baseBean.getMessage());
                        // The stored user and history are cleared before the bus event and the
                        // login screen start.
                        PrefsCache.getInstance().clearUser();
                        PrefsCache.getInstance().clearHistory();

                        RxBus.getInstance().post(10001);
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    public void clearCache() {
        //清理缓存
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheUtils.clearAppCache(SettingActivity.this);
                    // Waits one second after clearing, then reports success only if the new size
                    // string begins with "0", such as "0.0Byte"; otherwise nothing is shown.
                    Thread.sleep(1000);
                    if (CacheUtils.getCacheSize(SettingActivity.this).startsWith("0")) { //线程结束后再提示
                        cacheHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    public void logout() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        loadingDialog.show();
        // Chat sign-out comes first; if it fails, the server session and the stored user are left
        // untouched.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // This runs on the chat client's thread, but logoutFromServer switches its
                // callbacks to the main thread through observeOn.
                logoutFromServer();
            }

            @Override
            public void onError(int code, String error) {
                // The chat client calls back on its own thread; the dialog and toast need the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        ToastUtils.show(SettingActivity.this, "登出失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

}
