/*
 * Shows a doctor's home page: a list whose header carries the doctor's photo, name, counts and a
 * follow toggle, filled from a signed network request keyed by the doctor_id intent extra.
 * initViews builds the list and header, then loads; pull-to-refresh reloads through the same
 * loadDoctorHome path. Each response replaces the shared doctorHome bean, which the header, the
 * adapter and the chat button all read. The chat button needs a logged-in user and a loaded
 * doctor, records the doctor in a local chatinfo table, then opens the chat screen. The follow
 * label's text doubles as the follow state: clicks read it to pick follow or unfollow, and a
 * successful request rewrites it.
 */
package com.mh.sharedr.first.ui.doctor;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DoctorHomeBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.hyphenate.easeui.utils.AllChatUserInfo;
import com.hyphenate.easeui.utils.DbHelper;
import com.hyphenate.easeui.utils.DbUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.cache.ShareHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.rxmodel.RefreshDrBean;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.first.ui.project.DrProjectActivity;
import com.mh.sharedr.two.chat.DrChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 功能：医生个人信息页
 */
public class DrHomeActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerviewPro;
    @BindView(R.id.tv_go_chat)
    TextView mTvGoChat;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private TextView goProText;
    private TextView dataText;
    private ImageView headImage;
    private TextView drNameText;
    private TextView orderNumText;
    private TextView caseCountText;
    private TextView consultText;
    private TextView attentionText;
    /**
     * Is 0 when the doctor_id extra is missing; that 0 is still sent to the server, forwarded to
     * the project and data screens and put in the share link.
     */
    private int doctorId;
    private DoctorHomeAdapter adapter;
    /**
     * Starts as an empty bean so the adapter has an object before the first response; each
     * successful load replaces it, and the chat button acts only once its doctor_info is non-null.
     */
    private DoctorHomeBean doctorHome = new DoctorHomeBean();

    // 用于聊天人员入库
    private DbHelper chatDbHelper;
    /**
     * Used only to insert rows into chatinfo when the chat button is pressed.
     */
    private SQLiteDatabase chatDatabase;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dr_home;
    }

    @Override
    protected void initViews() {
        chatDbHelper = new DbHelper(this, "chatInfo.db", null, 1);
        chatDatabase = chatDbHelper.getReadableDatabase(); // 获取数据库

        mTvTitle.setText(getResources().getString(R.string.dr_home));

        doctorId = getIntent().getIntExtra("doctor_id", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerviewPro.setLayoutManager(linearLayoutManager);
        // The adapter must exist before initHeadView, which attaches the header to it; swapping
        // these calls would fail on a null adapter.
        adapter = new DoctorHomeAdapter(this, doctorHome);
        mRecyclerviewPro.setAdapter(adapter);

        initHeadView();
        loadDoctorHome();

        mSmartRefresh.setEnableLoadmore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDoctorHome();
            }
        });
    }

    @Override
    protected void releaseResources() {
        chatDbHelper.close();
    }

    @OnClick({R.id.img_back, R.id.tv_go_chat, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_go_chat:
                // Without a stored user the click only opens the login screen; if the profile has
                // not loaded yet (doctor_info null), the click does nothing.
                if (PrefsCache.getInstance().getUser() == null) {
                    Intent intent = new Intent(DrHomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (doctorHome.doctor_info != null) {
                    // The lookup key is the lowercased uid. A row is inserted when the lookup
                    // returns nothing or the found name differs from that lowercased uid.
                    AllChatUserInfo chatUserInfo = DbUtils.getIns().init(DrHomeActivity.this).queryData(doctorHome.doctor_info.easemob_uid.toLowerCase());
                    if (chatUserInfo == null || !chatUserInfo.getName().equals(doctorHome.doctor_info.easemob_uid.toLowerCase())) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("easename", doctorHome.doctor_info.easemob_uid.toLowerCase());//easemobId
                        contentValues.put("nickname", doctorHome.doctor_info.doctor_name);//昵称
                        contentValues.put("avatar", doctorHome.doctor_info.head_img); //头像
                        // The row uses the same lowercased key that is passed as userId below; the
                        // chat screen opens whether or not this insert succeeds.
                        chatDatabase.insert("chatinfo", null, contentValues);// 插入信息
                        contentValues.clear();
                    }
                    Intent intent = new Intent(DrHomeActivity.this, DrChatActivity.class);
                    intent.putExtra("userId", doctorHome.doctor_info.easemob_uid.toLowerCase());
                    startActivity(intent);
                }
                break;
            case R.id.img_share:
                String shareUrl = "https://www.clinicshare.example/index/#/doctor/" + doctorId;
                ShareHelper.getInstance().share(DrHomeActivity.this, "悦颜-云整形美容服务平台", shareUrl, "这个医生不错哦，点进去看看吧");
                break;
        }
    }

    /**
     * Inflates the header without a parent, stores its views in the fields above and hands it to
     * the adapter; the project, data and follow labels share one click class that switches on view
     * id.
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_dr_home_head, null);
        goProText = headView.findViewById(R.id.tv_go_dr_pro);
        dataText = headView.findViewById(R.id.tv_dr_data);
        consultText = headView.findViewById(R.id.tv_consult);
        caseCountText = headView.findViewById(R.id.tv_case);
        orderNumText = headView.findViewById(R.id.tv_order_num);
        drNameText = headView.findViewById(R.id.tv_dr_name);
        headImage = headView.findViewById(R.id.img_head);
        attentionText = headView.findViewById(R.id.tv_attention);
        adapter.setHeaderView(headView);
        goProText.setOnClickListener(new ActionClickListener());
        dataText.setOnClickListener(new ActionClickListener());
        attentionText.setOnClickListener(new ActionClickListener());
    }

    /**
     * Fills the header from a loaded doctor_info; is_favorite 0 shows '+ 关注' and any other value
     * shows '取消关注', and that text is what the follow click later reads to choose the request.
     */
    public void showDoctorInfo(DoctorHomeBean.DoctorInfoBean doctorInfo) {
        ImageLoader2.load(this, doctorInfo.head_img, R.mipmap.headc, headImage);
        drNameText.setText(doctorInfo.doctor_name);
        consultText.setText(doctorInfo.reserve_count + "");
        orderNumText.setText(doctorInfo.consult_count + "");
        caseCountText.setText(doctorInfo.case_count + "");
        attentionText.setText(doctorInfo.is_favorite == 0 ? "+ 关注" : "取消关注");
    }

    /**
     * Signs the request after doctor_id is in the map, so the token covers it, then runs it on an
     * IO thread and delivers results on the main thread, where the views are touched.
     */
    public void loadDoctorHome() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getDoctorHome(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<DoctorHomeBean>>(this) {
                    @Override
                    public void onNext(BaseBean<DoctorHomeBean> homeBean) {
                        handleDoctorHome(homeBean);
                    }

                    @Override
                    public void onStart() {
                        // During a pull-to-refresh the refresh layout already shows progress, so
                        // the base subscriber's own start handling is skipped; on the first load
                        // it runs.
                        if (!mSmartRefresh.isRefreshing()) {
                            super.onStart();
                        }
                    }

                    public void handleDoctorHome(BaseBean<DoctorHomeBean> homeBean) {
                        super.onNext(homeBean);
                        // The indicator is closed after a 200 ms delay only when this load came
                        // from a pull; the null check covers a response arriving after the
                        // bindings are cleared, when the field is null.
                        if (mSmartRefresh != null && mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(200);
                        }
                        doctorHome = homeBean.getData();
                        showDoctorInfo(doctorHome.doctor_info);
                        adapter.setData(doctorHome);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error must also end the refresh, or the pull indicator would keep
                        // spinning.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(200);
                        }
                    }
                });
    }

    /**
     * 添加关注,取消关注
     */
    public void toggleAttention(final int operateType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("operate_type", operateType);        //1关注   2取消关注
        // The token is computed over doctor_id and operate_type, so both must be put before
        // signing.
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().operateFavorite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleAttention(baseBean);
                    }

                    public void handleAttention(BaseBean baseBean) {
                        super.onNext(baseBean);
                        // Posted on every success, for either operation, so RxBus subscribers
                        // elsewhere can react to the changed follow state.
                        RxBus.getInstance().post(new RefreshDrBean("医生"));
                        // Any operateType other than 1 is treated as unfollow here. Rewriting the
                        // label flips the next click's choice: after a successful 1 the text
                        // becomes '取消关注', so the next tap sends 2.
                        if (operateType == 1) {
                            attentionText.setText("取消关注");
                            attentionText.setBackground(getResources().getDrawable(R.drawable.shape_no_attention));
                            attentionText.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                            ToastUtils.show(DrHomeActivity.this, "关注成功");
                        } else {
                            attentionText.setText("+ 关注");
                            attentionText.setBackground(getResources().getDrawable(R.drawable.shape_attention));
                            attentionText.setTextColor(getResources().getColor(R.color.color_c595f0));
                            ToastUtils.show(DrHomeActivity.this, "已取消关注");
                        }
                    }
                });
    }

    private class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_go_dr_pro:
                    Intent intent = new Intent(DrHomeActivity.this, DrProjectActivity.class);
                    intent.putExtra("doctor_id", doctorId);
                    startActivity(intent);
                    break;
                case R.id.tv_dr_data:
                    Intent infoIntent = new Intent(DrHomeActivity.this, DrInfoActivity.class);
                    infoIntent.putExtra("doctor_id", doctorId);
                    startActivity(infoIntent);
                    break;

                case R.id.tv_attention:
                    // Only the exact text '+ 关注' means not followed; any other text sends an
                    // unfollow (2).
                    if ("+ 关注".equals(attentionText.getText().toString())) {
                        toggleAttention(1);
                    } else {
                        toggleAttention(2);
                    }
                    break;
            }
        }
    }
}
