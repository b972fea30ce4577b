/*
 * Lets a user reset a forgotten password by phone. A tap on get-code checks the number with
 * isPhone, builds a 60-second countdown and asks the server to send a verification code. A tap on
 * confirm checks that the phone, code and new password are non-empty and posts them to reset the
 * password. The binding class injects the views, and all three taps go through one click handler.
 * The countdown starts only after the send-code request succeeds, and releaseResources cancels it
 * when the screen is torn down.
 */
package com.mh.sharedr.first.ui.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.EncryptUtils;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.hk.syvevia.utils.StringUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;

import java.util.HashMap;

public class BackPasswordActivity extends BaseChatActivity {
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
    @BindView(R.id.et_password_back)
    EditText mEtPasswordBack;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * Holds the latest resend countdown. It is null until the first get-code tap with a valid
     * number, which is why releaseResources checks for null before cancelling.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_back_password;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.back_ps));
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
                //点击获取验证码
                if (StringUtils.isPhone(mEtPhone.getText().toString())) {
                    //创建定时器
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTvRegisterGetCode.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            // Re-enables the button that requestCode's success path disabled, so
                            // the user can ask for a new code.
                            mTvRegisterGetCode.setClickable(true);
                            mTvRegisterGetCode.setText("重新获取");
                        }
                    };
                    requestCode();

                } else {
                    ToastUtils.show(this, "请输入正确手机号码");
                }
                break;
            case R.id.tv_sure:
                //重置密码
                //输入格式检查
                if (StringUtils.isEmpty(mEtPhone)) {
                    ToastUtils.show(this, "请输入电话号码");
                    return;
                }

                if (StringUtils.isEmpty(mEtCode)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(mEtPasswordBack)) {
                    ToastUtils.show(this, "请输入新的密码");
                    return;
                }
                resetPassword();

                break;
        }
    }


    /**
     * 获取验证码
     */
    public void requestCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mEtPhone.getText().toString());
        // The token is computed over the entries put so far, so it has to be added last. A
        // parameter put after this line would fall outside the signature.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().sendVerifyCode(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean>(this) {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                mTvRegisterGetCode.setClickable(false);
                // Starts the timer that onViewClicked assigned just before calling requestCode, so
                // this callback depends on that order.
                countDownTimer.start();

            }
        });
    }

    public void resetPassword() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mEtPhone.getText().toString());
        // Only the encrypted form of the new password is sent. The captcha is put before the token
        // so that the signature covers it.
        map.put("password",EncryptUtils.encrypt(mEtPasswordBack.getText().toString()) );
        map.put("captcha", mEtCode.getText().toString());
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().resetPassword(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean>(this) {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                // Shows the server's message, then closes the screen, returning to whatever screen
                // opened it.
                ToastUtils.show(BackPasswordActivity.this, baseBean.getMessage());
                finish();
            }
        });


    }
}
