/*
 * Shows one product's detail page. initViews opens the chat-info SQLite database, reads the goods
 * id from the launching Intent, sets up the WebView and a scroll listener that fades in the title
 * bar, then calls loadProductDetail. That request fills goodInfo and hospitalInfo and all price,
 * count and favourite widgets. The doctor-home, buy and chat actions read those fields, so they
 * stop early until the response has arrived. toggleCollect sends collectState to the server and
 * flips it only on success, and the message button logs into the chat client when needed before
 * openChat stores a contact row and opens the conversation.
 */
package com.mh.sharedr.first.ui.project;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.AddOrderBean;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.ProDetilBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.DialogUtils;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.ScreenUtils;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.AllChatUserInfo;
import com.hyphenate.easeui.utils.DbHelper;
import com.hyphenate.easeui.utils.DbUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.cache.ShareHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.rxmodel.RefreshDrBean;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.first.ui.minorder.ConfirmOrderActivity;
import com.mh.sharedr.first.ui.record.RelevanceNoteActivity;
import com.mh.sharedr.first.widget.GlideImageLoader;
import com.mh.sharedr.first.widget.ObservableScrollView;
import com.mh.sharedr.two.chat.DrChatActivity;
import com.youth.banner.Banner;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目详情
 */
public class ProDetailsActivity extends BaseChatActivity {
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollview;
    @BindView(R.id.tv_pro_name)
    TextView mTvProName;
    @BindView(R.id.tv_pro_price)
    TextView mTvProPrice;
    @BindView(R.id.tv_dr_name)
    TextView mTvDrName;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_dr_head)
    ImageView mImgDrHead;
    @BindView(R.id.tv_reserve_count)
    TextView mTvReserveCount;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_bug)
    TextView mTvBug;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_case)
    TextView tvCase;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_reserve_price)
    TextView mTvReservePrice;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.re_go)
    RelativeLayout mReGo;
    @BindView(R.id.lin_alpha)
    LinearLayout mLinAlpha;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.tv_go_dr_pro)
    TextView tvGoDrPro;
    @BindView(R.id.web_view)
    WebView mWebview;
    @BindView(R.id.lin_dr_home)
    LinearLayout linDrHome;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Null until the detail response arrives; openChat returns early while it is null and reads
     * its easemob_uid for the chat key.
     */
    private ProDetilBean.HosInfoBean hospitalInfo;//医院详情
    /**
     * Null until the detail response arrives; the doctor-home click and placeOrder check it, and
     * it supplies prices, counts, the product id and the doctor's name and avatar.
     */
    private ProDetilBean.GoodInfoBean goodInfo;
    /**
     * Comes from the "goods_id" extra and is 0 when the extra is absent. It is sent as
     * proj_prod_id for details and as goods_id for collecting, and it is put into the share link
     * and the notes screen.
     */
    private long goodsId;
    /**
     * Sent unchanged as operate_type, so the server gets the action to apply. It is reset from
     * is_favorite after loading and flipped only after a successful collect call.
     */
    private int collectState = 1;//默认未收藏  2是收藏
    /**
     * Both icons get explicit bounds in initViews because setCompoundDrawables draws a drawable at
     * the bounds it already has.
     */
    private Drawable uncollectedIcon;
    private Drawable collectedIcon;
    /**
     * Opened in initViews and closed in releaseResources; openChat writes contact rows through
     * database, so it must not run after release.
     */
    private DbHelper dbHelper;//创建表的帮助类
    private SQLiteDatabase database;//数据库
    /**
     * Created on the first chat login that needs it and reused on later ones.
     */
    private Dialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pro_details;
    }

    @Override
    protected void releaseResources() {
        // Closing the helper also closes the database obtained from it.
        dbHelper.close();
    }

    @Override
    protected void initViews() {
        // Opens "chatInfo.db" at version 1 and keeps the handle for openChat's inserts into the
        // chatinfo table.
        dbHelper = new DbHelper(this, "chatInfo.db", null, 1);
        database = dbHelper.getReadableDatabase();
        goodsId = getIntent().getLongExtra("goods_id", 0);
        uncollectedIcon = getResources().getDrawable(R.mipmap.icon_sc);
        // Bounds are set to the intrinsic minimum size, so each icon draws at its natural size
        // above the collect text.
        uncollectedIcon.setBounds(0, 0, uncollectedIcon.getMinimumWidth(), uncollectedIcon.getMinimumHeight());
        collectedIcon = getResources().getDrawable(R.mipmap.icon_ysc);
        collectedIcon.setBounds(0, 0, collectedIcon.getMinimumWidth(), collectedIcon.getMinimumHeight());
        // These settings let the goods_detail_url page run scripts, use DOM storage and cache,
        // show images and lay out with a wide viewport.
        mWebview.getSettings().setAllowFileAccess(true);//设置可以访问文件
        mWebview.getSettings().setJavaScriptEnabled(true);//是否可以执行js脚本，默认false
        mWebview.getSettings().setAppCacheEnabled(true);//是否使用缓存
        mWebview.getSettings().setDomStorageEnabled(true);//DOM Storage
        mWebview.getSettings().setBlockNetworkImage(false);//设置为false，能够显示网页图片
        mWebview.getSettings().setUseWideViewPort(true);
        // Setting any WebViewClient keeps link navigation inside this WebView; the overrides here
        // only call super.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // The title bar starts fully transparent and is faded in by the scroll listener below.
        mLinAlpha.getBackground().setAlpha(0);
        mTvTitle.setAlpha(0);
        mScrollview.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha grows linearly over one screen width of scroll, using integer math. With a
                // width of 1080 and y = 540, it is 540 * 255 / 1080 = 127; above 1080 it stays at
                // 255. The banner is also made one screen width tall, so the bar becomes opaque
                // once the banner has scrolled past.
                mLinAlpha.getBackground().setAlpha(y > ScreenUtils.getScreenWidth() ? 255 : y * 255 / ScreenUtils.getScreenWidth());
                // The same ramp as a float: y = 540 on a 1080 screen gives 0.5.
                mTvTitle.setAlpha(y > ScreenUtils.getScreenWidth() ? 1 : (float) (y * 1.0) / ScreenUtils.getScreenWidth());
            }
        });
        // Called last, so the widgets, icons and WebView are set up before the response fills
        // them.
        loadProductDetail();
    }

    /**
     * Each listed view forwards here through the binding class, and the branch is chosen by view
     * id.
     */
    @OnClick({R.id.img_back, R.id.tv_collect, R.id.tv_bug, R.id.re_go, R.id.img_share, R.id.lin_dr_home, R.id.tv_call, R.id.tv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_go:
                // Opens the related-notes screen for this goods id; it does not need the detail
                // response.
                Intent noteIntent = new Intent(this, RelevanceNoteActivity.class);
                noteIntent.putExtra("goods_id", goodsId);
                startActivity(noteIntent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_collect:
                // 收藏
                toggleCollect();
                break;
            case R.id.tv_bug:
                placeOrder();
                break;
            case R.id.img_share:
                // Builds the share link from goodsId alone, so sharing works before the details
                // load.
                ShareHelper.getInstance().share(this,
                        "示例-云整形美容服务平台",
                        "https://www.app.example/index/#/project/" + goodsId,
                        "示例-云整形美容服务平台邀您一起变美");
                break;
            case R.id.lin_dr_home:
                // goodInfo is null before the detail response, so the click is ignored.
                if (goodInfo == null)
                    break;
                Intent intent = new Intent(this, DrHomeActivity.class);
                intent.putExtra("doctor_id", goodInfo.doctor_id);
                startActivity(intent);
                break;
            case R.id.tv_call:// 拨打电话
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent telIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                telIntent.setData(data);
                startActivity(telIntent);
                break;
            case R.id.tv_message:
                // The branches run in this order: not logged in opens LoginActivity; a connected
                // chat client opens the chat at once; a user without chat uid or password gets a
                // toast; otherwise the client logs in first.
                if (PrefsCache.getInstance().getUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (EMClient.getInstance().isConnected()){
                    openChat();
                } else if (StringUtils.isEmpty(PrefsCache.getInstance().getUser().easemob_uid) || StringUtils.isEmpty(PrefsCache.getInstance().getUser().easemob_pwd)){
                    ToastUtils.show(this, "聊天服务器暂未开放");
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = DialogUtils.createLoadingDialog(this);
                    }
                    loadingDialog.show();
                    // Logs in with the stored chat credentials while the loading dialog is shown.
                    EMClient.getInstance().login(PrefsCache.getInstance().getUser().easemob_uid, PrefsCache.getInstance().getUser().easemob_pwd, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Groups and conversations are loaded before openChat so the chat
                            // screen starts with local history.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            openChat();
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            // On failure the dialog is dismissed and openChat is not called, so
                            // the user can tap again.
                            ToastUtils.show(ProDetailsActivity.this, "聊天服务器加载失败，请稍后重试");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
                break;
        }
    }

    /*打开聊天界面*/
    private void openChat() {
        // hospitalInfo is null until the details load, and nothing happens before then.
        if (hospitalInfo == null)
            return;
        // Every key is the lowercased uid, so "ABC" and "abc" map to the same chatinfo row. A row
        // is inserted only when none is found or its name differs from that key.
        AllChatUserInfo data = DbUtils.getIns().init(this).queryData(hospitalInfo.easemob_uid.toLowerCase());
        if (data == null || !data.getName().equals(hospitalInfo.easemob_uid.toLowerCase())) {
            ContentValues values = new ContentValues();
            values.put("easename", hospitalInfo.easemob_uid.toLowerCase());
            // The nickname and avatar come from goodInfo's doctor fields, so the chat screen can
            // show them for this contact.
            values.put("nickname", goodInfo.doctor_name);
            values.put("avatar", goodInfo.doctor_head_img);
            //执行添加操作
            database.insert("chatinfo", null, values);
            //清空values中的数据
            values.clear();
        }
        // DrChatActivity receives the same lowercased uid as "userId", so it matches the row
        // stored above.
        Intent intent = new Intent(ProDetailsActivity.this, DrChatActivity.class);
        intent.putExtra("userId", hospitalInfo.easemob_uid.toLowerCase());
        startActivity(intent);
    }

    /**
     * 收藏/取消收藏
     */
    public void toggleCollect() {
        // The token is the signature of goods_id and operate_type, computed before the token
        // itself is added, so it must stay the last entry put in.
        HashMap<String, Object> param = new HashMap<>();
        param.put("goods_id", goodsId);
        param.put("operate_type", collectState);
        param.put("token", SignUtils.sign(param));
        ApiClient.getService().collectGoods(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object baseBean) {
                        super.onNext(baseBean);
                        // Posts a RefreshDrBean tagged "项目" on RxBus so that subscribers elsewhere
                        // can refresh their favourite lists.
                        RxBus.getInstance().post(new RefreshDrBean("项目"));
                        // This runs only in onNext, so a failed request leaves both the icon and
                        // collectState unchanged. State 1 becomes 2 with the filled icon, and 2
                        // goes back to 1.
                        if (collectState == 1) {
                            mTvCollect.setCompoundDrawables(null, collectedIcon, null, null);
                            collectState = 2;
                            ToastUtils.show(ProDetailsActivity.this, "收藏成功");
                        } else {
                            mTvCollect.setCompoundDrawables(null, uncollectedIcon, null, null);
                            collectState = 1;
                            ToastUtils.show(ProDetailsActivity.this, "取消收藏");
                        }
                    }
                });
    }

    /**
     * 获取项目详情
     */
    private void loadProductDetail() {
        // The token signs only proj_prod_id, the one entry put in before it.
        HashMap<String, Object> param = new HashMap<>();
        param.put("proj_prod_id", goodsId);
        param.put("token", SignUtils.sign(param));
        ApiClient.getService().getGoodsDetail(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object baseBean) {
                        super.onNext(baseBean);
                        // The response is cast to BaseBean<ProDetilBean>, and both info objects
                        // are taken from its data.
                        ProDetilBean detilBean = ((BaseBean<ProDetilBean>) baseBean).getData();
                        goodInfo = detilBean.good_info;
                        hospitalInfo = detilBean.hospital_info;
                        mWebview.loadUrl(goodInfo.goods_detail_url);
                        // The banner is made square, one screen width tall, which matches the
                        // distance the title-bar fade uses.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
                        params.height = ScreenUtils.getScreenWidth();
                        banner.setLayoutParams(params);
                        banner.setImages(goodInfo.photo_list)
                                .setImageLoader(new GlideImageLoader()).start();
                        mTvProName.setText(goodInfo.name);
                        mTvTitle.setText(goodInfo.name);
                        // Only the first entry of each product_list list is used, for the price,
                        // reserve price, balance and placeOrder's product id.
                        mTvProPrice.setText("￥" + goodInfo.product_list.sell_price.get(0));
                        mTvReserveCount.setText("预约人数:" + goodInfo.reserve_count + "   相关日记:" + goodInfo.case_count);
                        ImageLoader2.load(ProDetailsActivity.this, goodInfo.doctor_head_img, R.mipmap.headc, mImgDrHead);
                        mTvDrName.setText("主治医生:" + goodInfo.doctor_name + "     " + goodInfo.hospital_name.toString());
                        tvAllNum.setText("" + goodInfo.goods_count);
                        tvCase.setText("" + goodInfo.case_count);
                        tvConsult.setText("" + goodInfo.favorite_count);
                        tvOrderNum.setText("" + goodInfo.reserve_count);
                        mTvReservePrice.setText("￥" + goodInfo.product_list.reserve_price.get(0));
                        // An is_favorite of 0 gives state 1 with the outline icon; any other value
                        // gives state 2 with the filled icon.
                        if (goodInfo.is_favorite == 0) {
                            mTvCollect.setCompoundDrawables(null, uncollectedIcon, null, null);
                            collectState = 1;
                        } else {
                            mTvCollect.setCompoundDrawables(null, collectedIcon, null, null);
                            collectState = 2;
                        }
                        // The balance is sell price minus reserve price, both parsed from strings.
                        // A sell price of "1000" and a reserve price of "200" give 800.0, shown as
                        // "￥800.0".
                        double balance = Double.parseDouble(goodInfo.product_list.sell_price.get(0)) - Double.parseDouble(goodInfo.product_list.reserve_price.get(0));
                        mTvBalance.setText("￥" + balance);
                    }
                });
    }

    /**
     * 下单
     */
    public void placeOrder() {
        // The product id comes from goodInfo, so buying is ignored until the details load.
        if (goodInfo == null)
            return;
        HashMap<String, Object> params = new HashMap<>();
        // The first product id is parsed to an int before signing; the token covers only
        // product_id.
        params.put("product_id", Integer.parseInt(goodInfo.product_list.product_id.get(0)));
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().createOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // order_id arrives as a string and is parsed to an int, which
                        // ConfirmOrderActivity receives as the "order_id" extra.
                        int orderId = Integer.parseInt(((BaseBean<AddOrderBean>) o).getData().order_id);
                        Intent placeIntent = new Intent(ProDetailsActivity.this, ConfirmOrderActivity.class);
                        placeIntent.putExtra("order_id", orderId);
                        startActivity(placeIntent);
                    }
                });
    }
}
