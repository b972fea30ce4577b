/*
 * Connects LoginActivity's view fields and click handler to the inflated layout as a ButterKnife
 * Unbinder. The constructor looks up each required view in source, casts it into the matching
 * field of target, and for each of the seven clickable views keeps a reference and installs a
 * DebouncingOnClickListener that forwards to target.onViewClicked. The three text-entry fields get
 * only the lookup and cast. unbind reverses all of this: it clears the fields, removes the
 * listeners and drops the stored views, and a second call fails.
 */
package com.mh.sharedr.first.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

/**
 * @package com.mh.sharedr.first.ui.login
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    private LoginActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners; the text fields have no
     * listener and are not stored.
     */
    private View imgBackView;
    private View registerView;
    private View loginView;
    private View backPasswordView;
    private View wxLoginView;
    private View registerGetCodeView;
    private View goDealView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredView fails with this description when the id is missing from the layout, and
        // castView checks the view is an ImageView before assigning the field.
        View img = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(img, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = img;
        // The debouncing listener drops a tap arriving too soon after the last one, so quick
        // repeat taps do not reach onViewClicked twice.
        img.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View register = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
        target.mTvRegister = Utils.castView(register, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        registerView = register;
        register.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Text fields take no click handler, so lookup and cast happen in one step with
        // findRequiredViewAsType.
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
        target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", EditText.class);
        View login = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(login, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        loginView = login;
        login.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View backPassword = Utils.findRequiredView(source, R.id.tv_back_ps, "field 'mTvBackPs' and method 'onViewClicked'");
        target.mTvBackPs = Utils.castView(backPassword, R.id.tv_back_ps, "field 'mTvBackPs'", TextView.class);
        backPasswordView = backPassword;
        backPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View wxlogin = Utils.findRequiredView(source, R.id.tv_wx_login, "field 'mTvWxLogin' and method 'onViewClicked'");
        target.mTvWxLogin = Utils.castView(wxlogin, R.id.tv_wx_login, "field 'mTvWxLogin'", TextView.class);
        wxLoginView = wxlogin;
        wxlogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View registerGetCode = Utils.findRequiredView(source, R.id.tv_register_get_code, "field 'tvRegisterGetCode' and method 'onViewClicked'");
        target.tvRegisterGetCode = Utils.castView(registerGetCode, R.id.tv_register_get_code, "field 'tvRegisterGetCode'", TextView.class);
        registerGetCodeView = registerGetCode;
        registerGetCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View goDeal = Utils.findRequiredView(source, R.id.tv_go_deal, "field 'tvGoDeal' and method 'onViewClicked'");
        target.tvGoDeal = Utils.castView(goDeal, R.id.tv_go_deal, "field 'tvGoDeal'", TextView.class);
        goDealView = goDeal;
        goDeal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining work, so even a call that fails partway cannot run twice.
        this.target = null;

        target.mImgBack = null;
        target.mTvRegister = null;
        target.mTvPhone = null;
        target.mTvPassword = null;
        target.mTvLogin = null;
        target.mTvBackPs = null;
        target.mTvWxLogin = null;
        target.etCode = null;
        target.tvRegisterGetCode = null;
        target.tvGoDeal = null;

        // Each listener references target, so it is removed from its view as well as dropping the
        // stored reference; this way the views no longer keep the activity reachable.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backPasswordView.setOnClickListener(null);
        backPasswordView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        registerGetCodeView.setOnClickListener(null);
        registerGetCodeView = null;
        goDealView.setOnClickListener(null);
        goDealView = null;
    }
}
