/*
 * Splash screen that waits two seconds, then opens MainActivity when a first-launch flag is stored
 * and StartPageActivity otherwise, and finishes itself. Before navigating it drops a cached user
 * that has no login mobile. In parallel it fetches the project filter list and saves it in
 * PrefsCache, and navigation does not wait for that request.
 */
package com.mh.sharedr.first;

import android.content.Intent;
import android.os.CountDownTimer;

import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.StringUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.startpage.StartPageActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartActivity extends BaseChatActivity {

    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        // The timer runs 2000 ms with 1000 ms ticks. Only onFinish does any work, so the tick
        // interval has no effect on behaviour.
        countDownTimer = new CountDownTimer(2 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // 缓存的用户没有登录手机号时清除
                if (PrefsCache.getInstance().getUser()!=null&&StringUtils.isEmpty(PrefsCache.getInstance().getUser().login_mobile)){
                    PrefsCache.getInstance().clearUser();
                }
                // A null flag or an empty flag both count as a first launch and lead to the start
                // pages.
                if (PrefsCache.getInstance().getFirstLaunchFlag() != null && !StringUtils.isEmpty(PrefsCache.getInstance().getFirstLaunchFlag())) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(StartActivity.this, StartPageActivity.class));
                }
                finish();
            }
        }.start();
        fetchProjectFiltrate();
    }

    @Override
    protected void releaseResources() {
        // Cancelling stops onFinish from firing after release, so a torn-down screen never starts
        // navigation. Nulling the field makes a second call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void fetchProjectFiltrate() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The signature is computed over the still-empty map, so the token entry added next is not
        // part of what was signed.
        String sign = SignUtils.sign(hashMap);
        hashMap.put("token", sign);

        ApiClient.getService().getPlasticList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(StartActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        // The cast relies on getPlasticList declaring a ProjectFiltrateModel body;
                        // any other object here would throw ClassCastException.
                        ProjectFiltrateModel data = (ProjectFiltrateModel) o;
                        handleProjectFiltrate(data);
                    }

                    // This empty override replaces BaseSubscriber's onStart without calling super,
                    // so none of the inherited start logic runs for this request.
                    @Override
                    public void onStart() {

                    }

                    public void handleProjectFiltrate(ProjectFiltrateModel data) {
                        // BaseSubscriber's own onNext runs first, then the model is written to
                        // PrefsCache, where it outlives this activity.
                        super.onNext(data);
                        PrefsCache.getInstance().saveProject(data);
                    }
                });
    }
}
