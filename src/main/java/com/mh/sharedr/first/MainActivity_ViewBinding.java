/*
 * Connects MainActivity's frame layout, five tab radio buttons and unread label to views in the
 * inflated layout. Clicks on all five buttons go to the single onViewClicked(View) method, which
 * tells them apart by id. unbind reverses every assignment and detaches the listeners, leaving the
 * activity's view fields null. A missing id or a view of the wrong type throws in the constructor,
 * so the layout must contain all seven ids.
 */
package com.mh.sharedr.first;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it also serves as the marker that unbinding has
     * already happened.
     */
    private MainActivity target;

    /**
     * Each button is kept separately so unbind can remove exactly the listener that was set on it.
     */
    private View homeView;
    private View doctorView;
    private View recordView;
    private View projectView;
    private View minView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_home, "field 'mActivityHome' and method 'onViewClicked'");
        target.mActivityHome = Utils.castView(view, R.id.activity_home, "field 'mActivityHome'", RadioButton.class);
        homeView = view;
        // The clicked view is passed through so onViewClicked can switch on v.getId(); debouncing
        // drops a repeat click until this one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_doctor, "field 'mActivityDoctor' and method 'onViewClicked'");
        target.mActivityDoctor = Utils.castView(view, R.id.activity_doctor, "field 'mActivityDoctor'", RadioButton.class);
        doctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_record, "field 'mActivityRecord' and method 'onViewClicked'");
        target.mActivityRecord = Utils.castView(view, R.id.activity_record, "field 'mActivityRecord'", RadioButton.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_project, "field 'mActivityProject' and method 'onViewClicked'");
        target.mActivityProject = Utils.castView(view, R.id.activity_project, "field 'mActivityProject'", RadioButton.class);
        projectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_min, "field 'mActivityMin' and method 'onViewClicked'");
        target.mActivityMin = Utils.castView(view, R.id.activity_min, "field 'mActivityMin'", RadioButton.class);
        minView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mTvUnread has no click handler, so it is looked up directly and not kept for unbind.
        target.mTvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's bound fields are null, so code such as updateUnreadBadge
        // must not run after unbinding.
        target.mFrameLayout = null;
        target.mActivityHome = null;
        target.mActivityDoctor = null;
        target.mActivityRecord = null;
        target.mActivityProject = null;
        target.mActivityMin = null;
        target.mTvUnread = null;

        // Listeners are removed so the buttons no longer hold a reference to target after
        // unbinding.
        homeView.setOnClickListener(null);
        homeView = null;
        doctorView.setOnClickListener(null);
        doctorView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        projectView.setOnClickListener(null);
        projectView = null;
        minView.setOnClickListener(null);
        minView = null;
    }
}
