/*
 * Hosts the app's five bottom tabs as fragments in one container and links the screen to chat,
 * update and app-wide event sources. initViews loads chat conversations and groups and opens the
 * local chat-info database. It also shows the home tab, starts and binds DownloadService,
 * subscribes to RxBus events, asks the server for a newer version and registers the chat message
 * and connection listeners. releaseResources undoes each of these. A tab fragment is created the
 * first time it is selected and after that is only hidden and shown, so it keeps its state.
 */
package com.mh.sharedr.first;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.GoLoginBean;
import com.hk.syvevia.model.UpVersionBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.AppUtils;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.AllChatUserInfo;
import com.hyphenate.easeui.utils.DbHelper;
import com.hyphenate.easeui.utils.DbUtils;
import com.hyphenate.util.NetUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.download.DownloadService;
import com.mh.sharedr.first.rxmodel.HomeChangeBean;
import com.mh.sharedr.first.ui.doctor.DoctorFragment;
import com.mh.sharedr.first.ui.home.HomeFragment;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.first.ui.min.MinFragment;
import com.mh.sharedr.first.ui.project.ProjectFragment;
import com.mh.sharedr.first.ui.record.RecordFragment;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页
 */

public class MainActivity extends BaseChatActivity {

    private FragmentManager fragmentManager;
    /**
     * Shared by switchTab and hideAllFragments(boolean); each call begins a new transaction and
     * commits it before returning, so the field never carries an open transaction from one call to
     * the next.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Each tab fragment stays null until its tab is first selected, and null means it has not yet
     * been added to frame_layout.
     */
    private HomeFragment homeFragment;
    private DoctorFragment doctorFragment;
    private RecordFragment recordFragment;
    private ProjectFragment projectFragment;
    private MinFragment minFragment;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.activity_home)
    RadioButton mActivityHome;
    @BindView(R.id.activity_doctor)
    RadioButton mActivityDoctor;
    @BindView(R.id.activity_record)
    RadioButton mActivityRecord;
    @BindView(R.id.activity_project)
    RadioButton mActivityProject;
    @BindView(R.id.activity_min)
    RadioButton mActivityMin;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;

    /**
     * Kept so releaseResources can unsubscribe; they are assigned in initViews and dereferenced
     * there directly, so initViews must run before releaseResources.
     */
    private Subscription exitSubscription;
    private Subscription loginSubscription;
    private Subscription homeChangeSubscription;
    private Subscription unreadSubscription;

    /**
     * The same Intent starts, binds and later stops DownloadService.
     */
    private Intent serviceIntent;
    private EMConnectionListener eMConnectionListener;




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    private DbHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    protected void initViews() {

        // 获取所有会话
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();

        // Version 1 of chatInfo.db; this handle stays open for the life of the activity and
        // messageListener inserts rows through it.
        dbHelper = new DbHelper(this, "chatInfo.db", null, 1);
        database = dbHelper.getReadableDatabase();



        fragmentManager = getSupportFragmentManager();
        // switchTab only changes fragments and leaves the radio buttons untouched.
        switchTab("首页");
        serviceIntent = new Intent(this, DownloadService.class);
        // The service is started as well as bound, so it keeps running independently of the
        // binding until releaseResources unbinds and stops it.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);


        // 退出应用
        exitSubscription = RxBus.getInstance().toObservable(Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // The exit and unread subscriptions both receive every Integer posted on RxBus.
                // Each acts only on its own code, 10001 here to finish and 10007 below to refresh
                // the badge, and ignores all other values.
                if (integer == 10001) {
                    finish();
                }
            }
        });

        // go  登录
        loginSubscription = RxBus.getInstance().toObservable(GoLoginBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GoLoginBean>() {
            @Override
            public void call(GoLoginBean goLoginBean) {
                // Any GoLoginBean posted anywhere opens the login screen; the bean's contents are
                // never read.
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });

        //首页切换
        homeChangeSubscription = RxBus.getInstance().toObservable(HomeChangeBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HomeChangeBean>() {
            @Override
            public void call(HomeChangeBean homeChangeBean) {
                // checkTabByName checks a button only for 医生, 发现 and 项目, so a bean naming 首页 or 我的
                // swaps the fragment but leaves the previously checked button as it is.
                checkTabByName(homeChangeBean.name);
                switchTab(homeChangeBean.name);
            }
        });

        unreadSubscription = RxBus.getInstance().toObservable(Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 10007) {
                    updateUnreadBadge();
                }
            }
        });
        // Runs once per creation of this activity; the answer arrives asynchronously and may open
        // the update dialog.
        checkUpdate();

        // messageListener is a field initializer and is already set before initViews runs; the
        // same instance must be passed to removeMessageListener.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        eMConnectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(final int error) {
                Log.i("44444", "------" + error + "----");
                // The branching is posted to the UI thread so that it may touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (error == EMError.USER_REMOVED) {


                        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        } else {
                            if (NetUtils.hasNetwork(MainActivity.this)) {
                                //连接不到聊天服务器
                            } else {
                                //当前网络不可用，请检查网络设置
                            }
                        }
                    }
                });
            }
        };
        EMClient.getInstance().addConnectionListener(eMConnectionListener);
    }

    //刷新消息提示
    public void updateUnreadBadge() {
        // Only visibility reflects the count, and the number itself is never written into
        // mTvUnread; for example 0 hides the badge, while 1 and 37 show the same badge.
        int unReadCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (unReadCount == 0) {
            mTvUnread.setVisibility(View.GONE);
        } else {
            mTvUnread.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, since apart from this the badge is refreshed only by the
        // 10007 event.
        updateUnreadBadge();
        // minFragment stays null until the 我的 tab has been opened once.
        if (minFragment != null) {
            minFragment.refreshUnreadBadge();
        }
    }


    @Override
    protected void releaseResources() {
        // Each subscription made in initViews is released here, so a new RxBus subscription there
        // needs a matching block here.
        if (!exitSubscription.isUnsubscribed()) {
            exitSubscription.unsubscribe();
        }
        if (!loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }

        if (!homeChangeSubscription.isUnsubscribed()) {
            homeChangeSubscription.unsubscribe();
        }

        if (!unreadSubscription.isUnsubscribed()) {
            unreadSubscription.unsubscribe();
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(eMConnectionListener);
        // Unbind comes before stop, because stopService alone does not end a service that still
        // has a bound client.
        unbindService(serviceConnection);
        stopService(serviceIntent);
    }

    @OnClick({R.id.activity_home, R.id.activity_doctor, R.id.activity_record, R.id.activity_project, R.id.activity_min})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_home:
                switchTab("首页");
                break;
            case R.id.activity_doctor:
                switchTab("医生");
                break;
            case R.id.activity_record:
                switchTab("发现");
                break;
            case R.id.activity_project:
                switchTab("项目");
                break;
            case R.id.activity_min:
                // The 我的 tab requires a stored user. Without one, login opens and both the button
                // and the fragment are forced back to home, so the bar and the content stay in
                // step.
                if (PrefsCache.getInstance().getUser() == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    mActivityHome.setChecked(true);
                    switchTab("首页");
                } else {
                    switchTab("我的");
                }
                break;

        }
    }


    /**
     * Hides every created tab, then adds the requested one on first use or shows it again, all in
     * one transaction. Names must match these case labels exactly, and an unknown name leaves
     * every tab hidden. Example: the first switchTab("项目") adds ProjectFragment, and a later one
     * only shows it again with its state intact.
     */
    public void switchTab(String tabName) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (tabName) {
            case "首页":
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case "医生":
                if (doctorFragment == null) {
                    doctorFragment = DoctorFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout, doctorFragment);
                } else {
                    fragmentTransaction.show(doctorFragment);
                }
                break;
            case "发现":
                if (recordFragment == null) {
                    recordFragment = RecordFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout, recordFragment);
                } else {
                    fragmentTransaction.show(recordFragment);
                }
                break;
            case "项目":
                if (projectFragment == null) {
                    projectFragment = ProjectFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout, projectFragment);
                } else {
                    fragmentTransaction.show(projectFragment);
                }
                break;
            case "我的":
                if (minFragment == null) {
                    minFragment = MinFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout, minFragment);
                } else {
                    fragmentTransaction.show(minFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState, for
        // example when an RxBus event arrives while paused. The cost is that the change can be
        // lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Static, so it outlives this activity instance; it is set only when the service connects and
     * stays null until then.
     */
    private static DownloadService.DownloadBinder downloadBinder;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes that DownloadService returns its DownloadBinder from onBind.
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
        }
    };

    /**
     * Queues hide operations on the caller's transaction without committing it, and touches only
     * fragments that already exist.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (doctorFragment != null) {
            fragmentTransaction.hide(doctorFragment);
        }
        if (recordFragment != null) {
            fragmentTransaction.hide(recordFragment);
        }
        if (projectFragment != null) {
            fragmentTransaction.hide(projectFragment);
        }
        if (minFragment != null) {
            fragmentTransaction.hide(minFragment);
        }
    }

    // 隐藏所有tab页; false leaves them as they are
    public void hideAllFragments(boolean hide) {
        if (hide) {
            // Uses its own committed transaction and replaces the shared field; nothing is shown
            // afterwards, so the container stays empty until the next switchTab.
            fragmentTransaction = fragmentManager.beginTransaction();
            hideAllFragments(fragmentTransaction);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    // 底部导航栏(五个tab和未读标记)显示/隐藏
    public void setBottomBarVisible(boolean visible) {
        ((View) mTvUnread.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates only the radio buttons, never the fragments, which is why the HomeChangeBean handler
     * also calls switchTab.
     */
    public void checkTabByName(String tabName) {
        if ("医生".equals(tabName)) {
            mActivityDoctor.setChecked(true);
        }
        if ("发现".equals(tabName)) {
            mActivityRecord.setChecked(true);
        }
        if ("项目".equals(tabName)) {
            mActivityProject.setChecked(true);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit the app. Example: a press at 10,000 ms shows the
            // hint. Another press at 11,500 ms comes 1,500 ms later and exits, while one at 12,500
            // ms would show the hint again and restart the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // Terminates the whole process, not just this activity.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered in initViews and removed in releaseResources; only onMessageReceived does any
     * work.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // 通知刷新未读消息提示
            RxBus.getInstance().post(10007);
            // 提示新消息
            for (EMMessage message : messages) {
                // The badge is refreshed through RxBus above because that subscriber observes on
                // the main thread, so this callback never touches views itself.
                EaseUI.getInstance().getNotifier().onNewMsg(message);
                // Sender nickname and avatar arrive as custom message attributes; each defaults to
                // null when absent, and nulls are stored as they are.
                String avatar = message.getStringAttribute("avatar", null);
                String nickname = message.getStringAttribute("nickname", null);
                String from = message.getFrom();
                AllChatUserInfo chatinfo = DbUtils.getIns().init(MainActivity.this).queryData(from);
                // A row is inserted when the lookup finds no record for the sender, or one whose
                // name differs from the sender id. A matching row is left unchanged, so later
                // nickname or avatar changes are not written.
                if (chatinfo == null || !chatinfo.getName().equals(from)) {
                    ContentValues values = new ContentValues();
                    values.put("easename", from);
                    values.put("nickname", nickname);
                    values.put("avatar", avatar);
                    database.insert("chatinfo", null, values);
                    values.clear();
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }
    };

    public AMapLocationClient locationClient = null;

    public AMapLocationClientOption locationClientOption = null;


    public void checkUpdate() {
        HashMap<String, Object> map = new HashMap<>();
        // The token is computed over the map while it is still empty and only then added, so the
        // request carries just the token.
        String token = SignUtils.sign(map);
        map.put("token", token);
        ApiClient.getService().checkVersion(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean<UpVersionBean>>(this) {
            @Override
            public void onNext(BaseBean<UpVersionBean> t) {
                super.onNext(t);
                // Compares the installed versionCode with the server's app_version. Example: with
                // 12 installed, a server value of 13 opens the dialog and 12 does nothing.
                if (AppUtils.getVersionCode(MainActivity.this) < t.getData().app_version) {
                    showUpdateDialog(t.getData().app_link);
                }
            }
        });
    }

    /**
     * Builds a centered dialog sized to its content; confirming starts downloading url through the
     * bound service.
     */
    public void showUpdateDialog(final String url) {
        View view = LayoutInflater.from(this).inflate(R.layout.updata_dialog_layout, null);
        TextView sure = (TextView) view.findViewById(R.id.sure_tv);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_bind_tv);
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Without write-storage permission the confirm button only dismisses the dialog,
                // and no permission request is made here.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    // 具有权限
                    downloadBinder.download(url);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //设置点击屏幕Dialog不消失
        dialog.setCancelable(true);
        // Back still dismisses the dialog because it stays cancelable; only touches outside it are
        // ignored.
        dialog.setCanceledOnTouchOutside(false);
        //设置内容区域
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置Dialog大小适应内容
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width and height are set on the window itself, so the dialog takes the size of the
        // inflated layout in both directions.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }
}
