package com.mh.sharedr.first.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.syvevia.utils.ActivityStack;
import com.mh.sharedr.R;
import com.mh.sharedr.first.ui.chat.ChatWebActivity;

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
        showKefuLayout();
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
     * 客服布局: a "客服" entry at the screen's edge that opens the customer-service chat
     * (ChatWebActivity). Screens that must not show it override this with nothing.
     */
    public void showKefuLayout() {
        TextView kefu = new TextView(this);
        kefu.setText("客\n服"); // a character a line: a narrow tab at the screen's edge
        kefu.setTextColor(Color.WHITE);
        kefu.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        kefu.setTextSize(12);
        kefu.setPadding(4, 12, 4, 12);
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseChatActivity.this, ChatWebActivity.class));
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        // the bottom-right corner, above the main screen's tab bar and the bottom buttons of other screens
        params.bottomMargin = (int) (60 * getResources().getDisplayMetrics().density);
        ((FrameLayout) findViewById(android.R.id.content)).addView(kefu, params);
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        unbinder.unbind();
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
