/*
 * Binds a phone number to the logged-in account. The user asks for a verification code, with the
 * same 60-second resend countdown as password reset, then submits the number and code. On success
 * the cached User gets the new login_mobile and is saved back. The int extra "type" decides what
 * follows: 1 logs into the EMClient chat service and opens MainActivity, and any other value
 * returns the number to the caller as a result. Leaving with the system back key clears the cached
 * user.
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
import com.hk.syvevia.utils.ActivityStack;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;

import java.util.HashMap;

public class BindPhoneActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_register_get_code)
    TextView tvRegisterGetCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Read from the "type" extra in initViews and defaults to 0 when the extra is absent. Only the
     * value 1 sends a successful bind on to the main screen.
     */
    private int type;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.bind_phone));
        type = getIntent().getIntExtra("type", 0);

    }

    /**
     * Overrides the base class hook with an empty body.
     */
    @Override
    public void showKefuLayout() {

    }

    @Override
    protected void releaseResources() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Clears the cached user after the default back handling. The toolbar back view calls finish()
     * directly and does not pass through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PrefsCache.getInstance().clearUser();

    }

    @OnClick({R.id.img_back, R.id.tv_register_get_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_register_get_code:
                //发送验证码
                if (StringUtils.isPhone(etPhone.getText().toString())) {
                    //创建定时器
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvRegisterGetCode.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            tvRegisterGetCode.setClickable(true);
                            tvRegisterGetCode.setText("重新获取");
                        }
                    };
                    requestCode();
                } else {
                    ToastUtils.show(this, "请输入正确的手机号码");
                }
                break;
            case R.id.tv_sure:
                //发送电话号码和验证码
                if (!StringUtils.isPhone(etPhone.getText().toString())) {
                    ToastUtils.show(this, "请输入正确的电话号码");
                    return;
                }

                //如果验证码为空
                if (StringUtils.isEmpty(etCode)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                //绑定手机号
                bindPhone();

                break;
        }
    }

    /**
     * 获取验证码
     */
    public void requestCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString());
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().sendVerifyCode(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean>(this) {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                tvRegisterGetCode.setClickable(false);
                // Relies on the timer assigned in onViewClicked right before requestCode was
                // called.
                countDownTimer.start();

            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindPhone() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString());
        map.put("captcha", etCode.getText().toString());
        // The token is signed over mobile and captcha, so it must stay the last entry put into the
        // map.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().bindMobile(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean>(this) {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                // Uses the user cached by the earlier login, writes the bound number into it and
                // saves it back, so later reads see the new login_mobile.
                User user = PrefsCache.getInstance().getUser();
                user.login_mobile = etPhone.getText().toString();
                PrefsCache.getInstance().saveUser(user);
                if (type == 1) {
                    enterMain(user);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("mobile", etPhone.getText().toString());
                    // Result code 200 with a "mobile" extra gives the calling screen the newly
                    // bound number.
                    setResult(200, intent);
                    finish();
                }
            }
        });

    }

    /**
     * 登录后进入首页
     */
    public void enterMain(User user) {
        // The chat login runs asynchronously. The navigation below runs at once and does not wait
        // for onSuccess, which then loads all groups and conversations.
        EMClient.getInstance().login(user.easemob_uid, user.easemob_pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                //登录环信成功
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        startActivity(new Intent(this, MainActivity.class));
        ActivityStack.finishActivities(2);
        finish();
    }
}
