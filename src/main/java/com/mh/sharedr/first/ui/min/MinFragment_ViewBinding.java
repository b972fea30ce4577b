/*
 * Binds the views of MinFragment's inflated layout to the fragment's fields and sends clicks on
 * fifteen of them to one handler, onViewClicked(View), which tells them apart by the view it
 * receives. The constructor needs the layout to already exist under source. Every lookup is
 * required, so a missing ID or a view of the wrong class throws in the constructor instead of
 * leaving a field null. The binder keeps the fragment and each clickable view until unbind runs.
 * unbind then nulls the fragment's fields and detaches the listeners, and it may be called only
 * once.
 */
package com.mh.sharedr.first.ui.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.mh.sharedr.first.widget.WaterView;

/**
 * Implements Unbinder so the owner can hold one object and release every binding with a single
 * unbind call.
 */
public class MinFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here marks the bindings as
     * already released.
     */
    private MinFragment target;

    /**
     * These copies of the clickable views are kept here, apart from the fragment's typed fields,
     * so unbind can still reach them to remove listeners after those fields are nulled.
     */
    private View imgSettingView;
    private View imgHeadView;
    private View tvMinOrderView;
    private View tvMinMeassageView;
    private View tvSysMeassageView;
    private View tvMinYhView;
    private View tvWaitPayView;
    private View tvHasOrderView;
    private View tvHasDateView;
    private View tvHasFinishView;
    private View linColectView;
    private View linAttentionView;
    private View linFansView;
    private View linNoteView;
    private View tvMinMybView;

    /**
     * Each clickable view goes through findRequiredView and then castView. The untyped View is
     * stored here for unbind, and the typed reference goes on the fragment.
     */
    public MinFragment_ViewBinding(final MinFragment target, View source) {
        this.target = target;

        // Reused for each clickable view in turn, so each listener is attached to the view
        // assigned just before it.
        View view;
        // The description string goes into the exception message when the ID is absent, and it
        // names both the field and the handler that depend on the view.
        view = Utils.findRequiredView(source, R.id.img_setting, "field 'mImgSetting' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws if the layout declares
        // another class under this ID.
        target.mImgSetting = Utils.castView(view, R.id.img_setting, "field 'mImgSetting'", ImageView.class);
        imgSettingView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap reaches the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view, so the one handler must branch on the
                // view's ID to know which control was tapped.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_head, "field 'mImgHead' and method 'onViewClicked'");
        target.mImgHead = Utils.castView(view, R.id.img_head, "field 'mImgHead'", ImageView.class);
        imgHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_min_order, "field 'mTvMinOrder' and method 'onViewClicked'");
        target.mTvMinOrder = Utils.castView(view, R.id.tv_min_order, "field 'mTvMinOrder'", TextView.class);
        tvMinOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are found and cast in one step with findRequiredViewAsType. They get
        // no listener and no stored copy, so unbind only nulls their fragment field.
        target.mTvMinName = Utils.findRequiredViewAsType(source, R.id.tv_min_name, "field 'mTvMinName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_min_meassage, "field 'mTvMinMeassage' and method 'onViewClicked'");
        target.mTvMinMeassage = Utils.castView(view, R.id.tv_min_meassage, "field 'mTvMinMeassage'", TextView.class);
        tvMinMeassageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sys_meassage, "field 'mTvSysMeassage' and method 'onViewClicked'");
        target.mTvSysMeassage = Utils.castView(view, R.id.tv_sys_meassage, "field 'mTvSysMeassage'", TextView.class);
        tvSysMeassageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_min_yh, "field 'mTvMinYh' and method 'onViewClicked'");
        target.mTvMinYh = Utils.castView(view, R.id.tv_min_yh, "field 'mTvMinYh'", TextView.class);
        tvMinYhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cast checks against the app's WaterView widget, so the layout must declare that
        // exact class (or a subclass) under water_view.
        target.mWaterView = Utils.findRequiredViewAsType(source, R.id.water_view, "field 'mWaterView'", WaterView.class);
        view = Utils.findRequiredView(source, R.id.tv_wait_pay, "field 'tvWaitPay' and method 'onViewClicked'");
        target.tvWaitPay = Utils.castView(view, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
        tvWaitPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_has_order, "field 'tvHasOrder' and method 'onViewClicked'");
        target.tvHasOrder = Utils.castView(view, R.id.tv_has_order, "field 'tvHasOrder'", TextView.class);
        tvHasOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_has_date, "field 'tvHasDate' and method 'onViewClicked'");
        target.tvHasDate = Utils.castView(view, R.id.tv_has_date, "field 'tvHasDate'", TextView.class);
        tvHasDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_has_finish, "field 'tvHasFinish' and method 'onViewClicked'");
        target.tvHasFinish = Utils.castView(view, R.id.tv_has_finish, "field 'tvHasFinish'", TextView.class);
        tvHasFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // linHeadView is bound for display only; the four rows bound after it are the clickable
        // ones.
        target.linHeadView = Utils.findRequiredViewAsType(source, R.id.lin_head_view, "field 'linHeadView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lin_colect, "field 'linColect' and method 'onViewClicked'");
        target.linColect = Utils.castView(view, R.id.lin_colect, "field 'linColect'", LinearLayout.class);
        linColectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_attention, "field 'linAttention' and method 'onViewClicked'");
        target.linAttention = Utils.castView(view, R.id.lin_attention, "field 'linAttention'", LinearLayout.class);
        linAttentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_fans, "field 'linFans' and method 'onViewClicked'");
        target.linFans = Utils.castView(view, R.id.lin_fans, "field 'linFans'", LinearLayout.class);
        linFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_note, "field 'linNote' and method 'onViewClicked'");
        target.linNote = Utils.castView(view, R.id.lin_note, "field 'linNote'", LinearLayout.class);
        linNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The count labels are bound without listeners. The fragment can update these numbers
        // while the surrounding rows take the taps.
        target.numTvCollect = Utils.findRequiredViewAsType(source, R.id.num_tv_collect, "field 'numTvCollect'", TextView.class);
        target.numTvAttention = Utils.findRequiredViewAsType(source, R.id.num_tv_attention, "field 'numTvAttention'", TextView.class);
        target.numTvFans = Utils.findRequiredViewAsType(source, R.id.num_tv_fans, "field 'numTvFans'", TextView.class);
        target.numTvNote = Utils.findRequiredViewAsType(source, R.id.num_tv_note, "field 'numTvNote'", TextView.class);
        target.mImgUnread = Utils.findRequiredViewAsType(source, R.id.img_unread, "field 'mImgUnread'", ImageView.class);
        // mTvMinMyb is the last clickable view, and unbind clears its listener last.
        view = Utils.findRequiredView(source, R.id.tv_min_myb, "field 'mTvMinMyb' and method 'onViewClicked'");
        target.mTvMinMyb = Utils.castView(view, R.id.tv_min_myb, "field 'mTvMinMyb'", TextView.class);
        tvMinMybView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called at most once, after the fragment is done with its views.
     */
    @Override
    public void unbind() {
        // The field is copied to a local before it is cleared, so the rest of the method can still
        // reach the fragment.
        MinFragment target = this.target;
        // A second call finds null here and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the old view hierarchy be garbage-collected
        // while the fragment object itself lives on.
        target.mImgSetting = null;
        target.mImgHead = null;
        target.mTvMinOrder = null;
        target.mTvMinName = null;
        target.mTvMinMeassage = null;
        target.mTvSysMeassage = null;
        target.mTvMinYh = null;
        target.mWaterView = null;
        target.tvWaitPay = null;
        target.tvHasOrder = null;
        target.tvHasDate = null;
        target.tvHasFinish = null;
        target.linHeadView = null;
        target.linColect = null;
        target.linAttention = null;
        target.linFans = null;
        target.linNote = null;
        target.numTvCollect = null;
        target.numTvAttention = null;
        target.numTvFans = null;
        target.numTvNote = null;
        target.mImgUnread = null;
        target.mTvMinMyb = null;

        // Each anonymous listener captures the fragment. Removing it stops the old views from
        // keeping the fragment reachable. The view is then dropped from this binder as well.
        imgSettingView.setOnClickListener(null);
        imgSettingView = null;
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        tvMinOrderView.setOnClickListener(null);
        tvMinOrderView = null;
        tvMinMeassageView.setOnClickListener(null);
        tvMinMeassageView = null;
        tvSysMeassageView.setOnClickListener(null);
        tvSysMeassageView = null;
        tvMinYhView.setOnClickListener(null);
        tvMinYhView = null;
        tvWaitPayView.setOnClickListener(null);
        tvWaitPayView = null;
        tvHasOrderView.setOnClickListener(null);
        tvHasOrderView = null;
        tvHasDateView.setOnClickListener(null);
        tvHasDateView = null;
        tvHasFinishView.setOnClickListener(null);
        tvHasFinishView = null;
        linColectView.setOnClickListener(null);
        linColectView = null;
        linAttentionView.setOnClickListener(null);
        linAttentionView = null;
        linFansView.setOnClickListener(null);
        linFansView = null;
        linNoteView.setOnClickListener(null);
        linNoteView = null;
        tvMinMybView.setOnClickListener(null);
        tvMinMybView = null;
    }
}
