package com.mh.sharedr.first.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hk.syvevia.utils.ActivityStack;
import com.mh.sharedr.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens: sets getLayoutResId() as the content view, binds ButterKnife, then calls
 * initViews(). On destroy it calls releaseResources() and unbinds. Every screen is kept in
 * ActivityStack while it lives.
 */
public abstract class BaseChatActivity extends AppCompatActivity {

    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void releaseResources();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    /**
     * Shows or hides the layout's empty-state view (img_empty), if the layout has one.
     */
    public void setEmptyVisible(Boolean visible) {
        View empty = findViewById(R.id.img_empty);
        if (empty != null) {
            empty.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 客服布局; no layout of this app has one, and the screens that care override it.
     */
    public void showKefuLayout() {

    }

    @Override
    protected void onDestroy() {
        releaseResources();
        unbinder.unbind();
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
