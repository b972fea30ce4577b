/*
 * Drives the login screen, where a user signs in either with a phone number plus an SMS
 * verification code or through WeChat authorization. Every tap arrives in onViewClicked, which
 * checks input and calls sendCode, loginByCode or loginWithWechat. Each server request builds a
 * parameter map, adds a signature under "token", runs on the io scheduler and delivers results on
 * the main thread. The WeChat path has two stages: ShareSDK listener callbacks post Messages to a
 * Handler bound to this activity, and handleMessage then calls the server's WeChat login. The
 * phone path and the WeChat path for accounts with a bound mobile store the user in PrefsCache and
 * end in onLoginSuccess, which opens MainActivity and then logs in to the EMClient chat client.
 * The loading dialog, countdown timer and RxBus subscription are shared fields, released in
 * releaseResources.
 */
package com.mh.sharedr.first.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.User;
import com.hk.syvevia.net.ApiErrorHelper;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.DialogUtils;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.NikeManner;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @package com.mh.sharedr.first.ui.login
 */
public class LoginActivity extends BaseChatActivity implements Handler.Callback {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_phone)
    EditText mTvPhone;
    @BindView(R.id.tv_password)
    EditText mTvPassword;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_back_ps)
    TextView mTvBackPs;
    @BindView(R.id.tv_wx_login)
    TextView mTvWxLogin;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_register_get_code)
    TextView tvRegisterGetCode;
    @BindView(R.id.tv_go_deal)
    TextView tvGoDeal;
    /**
     * Opened in initViews and unsubscribed in releaseResources, so initViews must have run before
     * resources are released.
     */
    private Subscription subscription;
    /**
     * Null until the first valid code request. A new timer replaces this reference on each such
     * request, but it is started only from sendCode's success callback.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created lazily and reused by the phone login, the WeChat authorization and the WeChat server
     * login, so any of them may dismiss a dialog another one showed.
     */
    private Dialog loadingDialog;
    /**
     * Activities are built on the main thread, so this Handler delivers to handleMessage there; it
     * carries WeChat listener results over to the main thread for UI and network work.
     */
    private Handler handler = new Handler(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Receives every Integer posted on RxBus while the subscription is open and handles it on
        // the main thread; only code 10009 shows a toast, and any other value is ignored by the
        // switch.
        subscription = RxBus.getInstance().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer resultCode) {
                        showLoginExpired(resultCode);
                    }

                    private void showLoginExpired(Integer resultCode) {
                        switch (resultCode) {
                            case 10009:
                                ToastUtils.show(LoginActivity.this, "登录失败，请重新登录");
                                break;
                        }
                    }
                });
        // A chat session still connected when this screen opens is closed here; onLoginSuccess
        // opens a new one for the account that logs in.
        if (EMClient.getInstance().isConnected()) {
            logoutEasemob();
        }
    }

    /**
     * Logs out with unbind set to true; all three callbacks are empty, so the outcome, success or
     * error, has no effect on this screen.
     */
    public void logoutEasemob() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    protected void releaseResources() {
        // The timer stays null if no code was ever requested, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Dismisses a dialog that is still showing, such as one left open by a request that has
        // not finished when the screen goes away.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    /**
     * One handler for all seven clickable views, wired through LoginActivity_ViewBinding; it
     * dispatches on the clicked view's id.
     */
    @OnClick({R.id.img_back, R.id.tv_back_ps, R.id.tv_go_deal, R.id.tv_register, R.id.tv_register_get_code, R.id.tv_login, R.id.tv_wx_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_go_deal:
                // Opens the user agreement in the shared web screen, passing the page address and
                // the screen title as the "url" and "title" extras.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "https://www.app.example/client_files/user_agreement/" + "user_agreement.html?agreement_id=59af95cb257c18374f2f8875");
                intent.putExtra("title", "用户登录协议");
                startActivity(intent);
                break;
            case R.id.tv_back_ps:
                startActivity(new Intent(this, BackPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login:
                // Only emptiness is checked before login; the phone number's format is checked
                // solely when a code is requested.
                if (StringUtils.isEmpty(mTvPhone)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(etCode)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                loginByCode();
                break;
            case R.id.tv_register_get_code:
                if (StringUtils.isPhone(mTvPhone.getText().toString())) {
                    // Builds a 60 000 ms timer ticking every 1000 ms. The label shows whole
                    // seconds left, e.g. 42 500 ms remaining gives 42500 / 1000 = 42 and the text
                    // "42s".
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvRegisterGetCode.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            // Re-enables the button that sendCode's success callback disabled, so
                            // a new code can be requested.
                            tvRegisterGetCode.setClickable(true);
                            tvRegisterGetCode.setText("重新获取");
                        }
                    };
                    // If the send fails, the timer built above is never started and the button
                    // stays clickable.
                    sendCode();
                } else ToastUtils.show(this, "请输入正确手机号码");
                break;
            case R.id.tv_wx_login:
                loginWithWechat();
                break;
        }
    }

    /**
     * Requests an SMS verification code for the number in the phone field.
     */
    public void sendCode() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mobile", mTvPhone.getText().toString());
        // The signature is computed over a map holding only "mobile" and then stored in that same
        // map, so "token" is not part of what is signed.
        maps.put("token", SignUtils.sign(maps));
        ApiClient.getService().sendVerifyCode(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {

                    @Override
                    public void onNext(Object o) {
                        BaseBean<Object> baseBean = (BaseBean<Object>) o;
                        onSendCodeResponse(baseBean);
                    }

                    private void onSendCodeResponse(BaseBean<Object> baseBean) {
                        // Runs BaseSubscriber's own onNext handling first, then shows the server's
                        // message.
                        super.onNext(baseBean);
                        ToastUtils.show(LoginActivity.this, baseBean.getMessage());
                        // The button stays unclickable for the whole countdown until onFinish
                        // restores it, blocking repeat requests in that time.
                        tvRegisterGetCode.setClickable(false);
                        countDownTimer.start();
                    }
                });
    }

    /**
     * Logs in with the phone number and the verification code; the signature covers "mobile" and
     * "captcha" and is added afterwards.
     */
    public void loginByCode() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mobile", mTvPhone.getText().toString());
        maps.put("captcha", etCode.getText().toString());
        maps.put("token", SignUtils.sign(maps));
        ApiClient.getService().loginByCode(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {

                    @Override
                    public void onNext(Object o) {
                        BaseBean<User> baseBean = (BaseBean<User>) o;
                        onLoginResponse(baseBean);
                    }

                    @Override
                    public void onStart() {
                        // onStart runs when the subscription begins, so the loading dialog appears
                        // before the request goes out.
                        if (loadingDialog == null)
                            loadingDialog = DialogUtils.createLoadingDialog(LoginActivity.this);
                        loadingDialog.show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the shared error handling, the dialog is closed so the form can be
                        // used again.
                        ApiErrorHelper.handleCommonError(LoginActivity.this, e);
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                    }

                    private void onLoginResponse(BaseBean<User> baseBean) {
                        // Stores the returned user first, then saves nickname and avatar for the
                        // chat layer, and only then navigates.
                        PrefsCache.getInstance().saveUser(baseBean.getData());
                        NikeManner.getIns().saveEaseName(baseBean.getData().nick_name);
                        NikeManner.getIns().saveEaseAvatar(baseBean.getData().head_img);
                        onLoginSuccess(baseBean.getData());
                    }
                });
    }

    /**
     * Opens MainActivity and finishes this screen before the chat login, so navigation never waits
     * for, or depends on, the chat result. The guard reads the chat uid and password from
     * PrefsCache, while the login call uses the user passed in; both callers save that user just
     * before calling, so the two match.
     */
    public void onLoginSuccess(User user) {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
        if (!StringUtils.isEmpty(PrefsCache.getInstance().getUser().easemob_uid) && !StringUtils.isEmpty(PrefsCache.getInstance().getUser().easemob_pwd))
            EMClient.getInstance().login(user.easemob_uid, user.easemob_pwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Runs only after a successful chat login, loading groups and conversations
                    // into the chat client.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // A failed chat login is only logged; the user stays in MainActivity.
                    Log.i("Login", message + "---code---" + code);
                }
            });
    }

    public void loginWithWechat() {
        if (loadingDialog == null)
            loadingDialog = DialogUtils.createLoadingDialog(this);
        // Shown before authorization starts; handleMessage dismisses it on cancel, error or
        // completion, and it is dismissed here when no authorization starts.
        loadingDialog.show();
        // With no platform returned, nothing starts and the dialog shown above is closed at the
        // end of this method.
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        if (weChat != null) {
            // When an authorization is already valid, this tap only removes the account and closes
            // the dialog; no login request is made on this tap.
            if (weChat.isAuthValid()) {
                weChat.removeAccount(true);
                loadingDialog.dismiss();
            } else {
                weChat.SSOSetting(false);
                weChat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        // Forwards only the user-info action, packing the platform name at index 0
                        // and the info map at index 1; handleMessage unpacks them in that order as
                        // what 3.
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg2 = action;
                            Object[] objects = new Object[2];
                            objects[0] = platform.getName();
                            objects[1] = hashMap;
                            msg.obj = objects;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        // Errors on the user-info action become what 2, with the Throwable as obj.
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg2 = action;
                            msg.obj = throwable;
                            handler.sendMessage(msg);
                        }
                        // The stack trace is printed for every failed action, forwarded or not.
                        throwable.printStackTrace();

                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        // A cancelled user-info action becomes what 1.
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg2 = action;
                            msg.obj = platform;
                            handler.sendMessage(msg);
                        }
                    }
                });
                // authorize starts the WeChat authorization; showUser(null) requests the user
                // profile, whose outcome reaches the listener as ACTION_USER_INFOR.
                weChat.authorize();
                weChat.showUser(null);
            }

        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread for Messages sent by the WeChat listener: 1 is cancel, 2 is error, 3
     * is completed user info. It returns false for every message, so Handler's own handleMessage
     * also runs afterwards.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
            break;
            case 2: {
                Throwable throwable = (Throwable) message.obj;
                // Shows the error's message text to the user as a short toast.
                Toast.makeText(this, "caught error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                throwable.printStackTrace();
            }
            break;
            case 3: {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Unpacks the array in the order the listener filled it: name at index 0, info map
                // at index 1.
                Object[] objects = (Object[]) message.obj;
                String name = (String) objects[0];

                HashMap<String, Object> hashMap = (HashMap<String, Object>) objects[1];

                // The profile fields are read from the platform's stored account data, looked up
                // again by name.
                Platform weChat = ShareSDK.getPlatform(name);
                String icon = weChat.getDb().getUserIcon();
                String openId = weChat.getDb().getUserId();
                String userName = weChat.getDb().getUserName();
                String userGender = weChat.getDb().getUserGender();
                // Maps gender to the server's code: "m" gives "1", "f" gives "2", and null or any
                // other value keeps "0".
                String sex = "0";
                if (userGender == null) sex = "0";
                else if ("m".equals(userGender)) {
                    sex = "1";
                } else if ("f".equals(userGender)) {
                    sex = "2";
                }
                weChat.getDb();
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("openid", openId);
                maps.put("nickname", userName);
                maps.put("sex", sex);
                maps.put("headimgurl", icon);
                // Signs the four profile fields, then adds the signature under "token".
                maps.put("token", SignUtils.sign(maps));
                ApiClient.getService().wechatLogin(maps)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(this) {

                            @Override
                            public void onNext(Object o) {
                                BaseBean<User> baseBean = (BaseBean<User>) o;
                                onWechatLoginResponse(baseBean);
                            }

                            @Override
                            public void onStart() {
                                // The dialog was closed above when the message arrived and is
                                // shown again for the server request.
                                if (loadingDialog == null)
                                    loadingDialog = DialogUtils.createLoadingDialog(LoginActivity.this);
                                loadingDialog.show();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ApiErrorHelper.handleCommonError(LoginActivity.this, throwable);
                                if (loadingDialog != null && loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                            }

                            // An account with no login_mobile goes to BindPhoneActivity with type
                            // 1 and this screen stays open; otherwise login finishes as in the
                            // phone flow.
                            private void onWechatLoginResponse(BaseBean<User> baseBean) {
                                super.onNext(baseBean);
                                PrefsCache.getInstance().saveUser(baseBean.getData());
                                if (StringUtils.isEmpty(baseBean.getData().login_mobile)) {
                                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                    if (loadingDialog != null && loadingDialog.isShowing())
                                        loadingDialog.dismiss();
                                } else {
                                    onLoginSuccess(baseBean.getData());
                                }
                            }
                        });
            }
            break;
        }
        return false;
    }
}
