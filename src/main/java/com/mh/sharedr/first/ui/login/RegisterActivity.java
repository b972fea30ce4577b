/*
 * Registers a new account with a phone number, an SMS verification code and a password. A code
 * request needs a well-formed phone number and starts a 60-second countdown only after the server
 * confirms the send; submitting needs all four fields filled and both passwords equal. register
 * sends the mobile, the encrypted password and the code, signed under "token", and on success
 * stores the returned user in PrefsCache, opens MainActivity and closes this screen. The countdown
 * timer is the only resource released in releaseResources.
 */
package com.mh.sharedr.first.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.User;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.EncryptUtils;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseChatActivity {

    /**
     * Null until the first valid code request; each later request replaces it, and it is started
     * only after the server accepts the send.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_register_get_code)
    TextView mTvRegisterGetCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_sure)
    EditText mEtPasswordSure;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.login_register));
    }

    @Override
    protected void releaseResources() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.img_back, R.id.tv_register_get_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_register_get_code:
                if (StringUtils.isPhone(mEtPhone.getText().toString())) {
                    // Same 60-second countdown as on the login screen, e.g. 59 000 ms left shows
                    // "59s".
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTvRegisterGetCode.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            // Restores the button that onCodeSent made unclickable.
                            mTvRegisterGetCode.setClickable(true);
                            mTvRegisterGetCode.setText("重新获取");
                        }
                    };
                    sendCode();
                } else ToastUtils.show(this, "请输入正确手机号码");
                break;
            case R.id.tv_sure:
                // Checks run in order and the first failure shows its message and stops, so no
                // request is sent.
                if (StringUtils.isEmpty(mEtPhone)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(mEtCode)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(mEtPassword)) {
                    ToastUtils.show(this, "请输入密码");
                    return;
                }
                // An empty confirmation, or one that differs from the password in any character,
                // including letter case, is rejected.
                if (StringUtils.isEmpty(mEtPasswordSure) || !mEtPasswordSure.getText().toString().equals(mEtPassword.getText().toString())) {
                    ToastUtils.show(this, "请输入相同的密码");
                    return;
                }
                register();
                break;
        }
    }

    public void sendCode() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mobile", mEtPhone.getText().toString());
        // The signature covers only "mobile"; "token" is added afterwards.
        maps.put("token", SignUtils.sign(maps));
        ApiClient.getService().sendVerifyCode(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {

                    @Override
                    public void onNext(Object o) {
                        BaseBean<Object> baseBean = (BaseBean<Object>) o;
                        onCodeSent(baseBean);
                    }

                    private void onCodeSent(BaseBean<Object> baseBean) {
                        // BaseSubscriber's onNext runs before the toast, the button disable and
                        // the countdown start.
                        super.onNext(baseBean);
                        ToastUtils.show(RegisterActivity.this, baseBean.getMessage());
                        mTvRegisterGetCode.setClickable(false);
                        countDownTimer.start();
                    }
                });
    }

    public void register() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mobile", mEtPhone.getText().toString());
        // The password is encrypted before it goes into the map, so the signature covers the
        // encrypted form.
        maps.put("password", EncryptUtils.encrypt(mEtPassword.getText().toString()));
        maps.put("captcha", mEtCode.getText().toString());
        // Signs "mobile", "password" and "captcha", then stores the signature under "token".
        maps.put("token", SignUtils.sign(maps));
        ApiClient.getService().register(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {

                    @Override
                    public void onNext(Object o) {
                        BaseBean<User> baseBean = (BaseBean<User>) o;
                        onRegisterResponse(baseBean);
                    }

                    private void onRegisterResponse(BaseBean<User> baseBean) {
                        super.onNext(baseBean);
                        // Stores the new user, opens MainActivity and closes this screen; unlike
                        // LoginActivity.onLoginSuccess, no chat login happens here.
                        PrefsCache.getInstance().saveUser(baseBean.getData());
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }
}
