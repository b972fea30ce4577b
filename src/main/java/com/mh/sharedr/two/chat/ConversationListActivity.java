/*
 * Hosts a ConversationFragment in the R.id.replase container and refreshes it when an Integer
 * event arrives on RxBus. Events are delivered on the main thread, so refresh runs on the UI
 * thread. The subscription is cancelled in onDestroy so events stop reaching a destroyed activity.
 */
package com.mh.sharedr.two.chat;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.hk.syvevia.utils.RxBus;
import com.mh.sharedr.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ConversationListActivity extends AppCompatActivity {
	private ConversationFragment conversationFragment;
	/**
	 * Created in onCreate; onDestroy assumes it is non-null.
	 */
	private Subscription busSubscription;
	private FrameLayout container;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置状态栏字体颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		setContentView(R.layout.activity_dr_chat);
		container = (FrameLayout) findViewById(R.id.replase);
		conversationFragment = new ConversationFragment();
		// 添加显示第一个fragment
		getSupportFragmentManager().beginTransaction()
				.add(R.id.replase, conversationFragment)
				.commit();

		busSubscription = RxBus.getInstance().toObservable(Integer.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1() {
					@Override
					public void call(Object o) {
						Integer code = (Integer) o;
						onRefreshEvent(code);
					}

					public void onRefreshEvent(Integer code) {
						// Only code 10007 triggers a refresh; any other Integer posted on the bus
						// is ignored.
						if (code == 10007) {
							conversationFragment.refresh();
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checks isUnsubscribed first, so a subscription that has already ended is left alone.
		if (!busSubscription.isUnsubscribed()) {
			busSubscription.unsubscribe();
		}
	}

}
