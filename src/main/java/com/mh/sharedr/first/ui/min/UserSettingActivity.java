/*
 * Lets the signed-in user edit nickname, sex, age, area and avatar, starting from the User cached
 * in PrefsCache. Sex and area choices arrive as SexModel and CityInfoBean events on RxBus and are
 * kept in sex, provinceId and cityId, while a picked photo is shown in the header image and kept
 * in photoFiles. On confirm the form is checked for empty fields, any photo is compressed with
 * Luban, and submitProfile sends a multipart request whose token is SignUtils.sign over the text
 * fields. A successful reply replaces the cached user, updates the chat name and avatar, is posted
 * on RxBus and closes the screen.
 */
package com.mh.sharedr.first.ui.min;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.User;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.hyphenate.easeui.utils.NikeManner;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.rxmodel.CityInfoBean;
import com.mh.sharedr.first.rxmodel.SexModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserSettingActivity extends BaseChatActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.re_img_selector)
    LinearLayout mReImgSelector;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_sex_et)
    TextView mTvSexEt;
    @BindView(R.id.lin_sex)
    LinearLayout mLinSex;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_sex_area)
    TextView mTvSexArea;
    @BindView(R.id.lin_area)
    LinearLayout mLinArea;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * Filled in initViews in the same order initViews uses to show user.sex: codes 0 and 1 get the
     * first two labels, any other value the third.
     */
    List<String> sexOptions = new ArrayList<String>();
    private DialogHelper pickerHelper;
    /**
     * Sex code sent on submit; starts at -1, then is set from the cached user in initViews and
     * again by each SexModel event.
     */
    private int sex=-1;
    /**
     * Province and city ids kept as strings; both seed the city picker and cityId is sent on
     * submit, with "0" replaced first.
     */
    private String provinceId;
    private String cityId;
    private Subscription sexSubscription;
    private Subscription citySubscription;
    /**
     * Paths from the photo picker, handed back to it as its preselection and replaced by the list
     * each pick returns.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Files for the picked paths; an empty list means the profile is submitted without an avatar.
     */
    private List<File> photoFiles = new ArrayList<File>();
    /**
     * Request bodies of the compressed photos, filled in onSuccess and read by submitProfile.
     */
    private List<RequestBody> photoBodies = new ArrayList<RequestBody>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.user_setting));
        // The cached user must be present, as its province, city and sex seed the form state
        // before any picker event arrives.
        User user = PrefsCache.getInstance().getUser();
        provinceId=user.province_id;
        cityId=user.city_id;
        sex=user.sex;
        sexOptions.add("保密");
        sexOptions.add("男");
        sexOptions.add("女");
        pickerHelper = new DialogHelper();
        // Each SexModel posted on RxBus while this screen is subscribed updates the label and the
        // sex code on the main thread.
        sexSubscription = RxBus.getInstance().toObservable(SexModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SexModel>() {
                    @Override
                    public void call(SexModel sexModel) {
                        mTvSexEt.setText(sexModel.label);
                        sex =sexModel.index;
                    }
                });

        // A CityInfoBean event shows province and city names joined by a dash and stores both ids
        // as strings, e.g. ids 51 and 5101 become "51" and "5101".
        citySubscription = RxBus.getInstance().toObservable(CityInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CityInfoBean>() {
                    @Override
                    public void call(CityInfoBean cityInfoBean) {
                        mTvSexArea.setText(cityInfoBean.province.getName()+"-"+cityInfoBean.city.getName());
                        provinceId=cityInfoBean.province.getId()+"";
                        cityId=cityInfoBean.city.getId()+"";
                    }
                });


        ImageLoader2.load(this, user.head_img, R.mipmap.headc, mImgHeader);
        mEtName.setText(user.nick_name);
        if (user.sex==0){
        mTvSexEt.setText("保密");
        }else if (user.sex==1){
            mTvSexEt.setText("男");
        }else {
            mTvSexEt.setText("女");
        }
        // A city id of "0" shows a fixed city name instead of user.address; cityId must not be
        // null here.
        if (cityId.equals("0")) {
            mTvSexArea.setText("成都");
        } else {
            mTvSexArea.setText(user.address);
        }

        mEtAge.setText(""+user.age);

    }

    @Override
    protected void releaseResources() {
        // Both subscriptions come from initViews, so this expects initViews to have run;
        // unsubscribing keeps later RxBus events away from this screen's views.
        if (!sexSubscription.isUnsubscribed()) {
            sexSubscription.unsubscribe();
        }
        if (!citySubscription.isUnsubscribed()) {
            citySubscription.unsubscribe();
        }
        if (pickerHelper != null) {
            pickerHelper = null;
        }
    }

    @OnClick({R.id.img_back, R.id.re_img_selector, R.id.lin_sex, R.id.lin_area, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.re_img_selector:
                // Opens the picker for at most one photo with the previous pick preselected; the
                // result arrives in onActivityResult.
                PhotoPicker.builder()
                        .setSelected(selectedPhotos)
                        .setPhotoCount(1)
                        .start(this);
                break;
            case R.id.lin_sex:
                // The picker also gets mTvSexEt; the sex code itself changes only through a
                // SexModel event.
                pickerHelper.showSexPicker(this, sexOptions, mTvSexEt);
                break;
            case R.id.lin_area:
                pickerHelper.showCityPicker(this, provinceId, cityId);
                break;
            case R.id.tv_sure:
                // Checks run in order, and the first empty field shows its message and stops the
                // submit.
                if (StringUtils.isEmpty(mEtName)) {
                    ToastUtils.show(UserSettingActivity.this, "请输入昵称");
                } else if (StringUtils.isEmpty(mTvSex)) {
                    ToastUtils.show(UserSettingActivity.this, "请选择性别");
                } else if (StringUtils.isEmpty(mEtAge)) {
                    ToastUtils.show(UserSettingActivity.this, "请输入年龄");
                } else if (StringUtils.isEmpty(mTvSexArea)) {
                    ToastUtils.show(UserSettingActivity.this, "请选择地区");
                } else {
                    uploadPhotosThenSubmit();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the earlier pick stays in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // results of the photo picker
        if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
            if (data != null) {
                // Earlier picks are dropped so photoFiles holds only this result; each path is
                // also shown in the header, so with several paths the last stays visible.
                this.photoFiles.clear();
                selectedPhotos.clear();
                selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                for (String photoPath : selectedPhotos) {
                    this.photoFiles.add(new File(photoPath));
                    ImageLoader2.load(this, photoPath, R.mipmap.headc, mImgHeader);
                }
            }
        }
    }

    private void uploadPhotosThenSubmit() {
        // With no photo picked the compression step is skipped and the profile is sent at once.
        if (photoFiles.size() == 0) {
            submitProfile();
        } else {
            // onSuccess receives the compressed files; onError only logs and shows the message, so
            // nothing is submitted when compression fails.
            Luban.compress(this, photoFiles)
                    .putGear(1)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<File> photoList) {
                            // Walks the compressed files from last to first. submitProfile runs
                            // once per file, so the single allowed photo gives exactly one
                            // request. Bodies of an earlier submit are dropped, so get(0) is this
                            // photo.
                            photoBodies.clear();
                            // With one file the loop runs once, position 1, reading index 0.
                            for (int position = photoList.size(); position > 0; position--) {
                                File photo = photoList.get(position - 1);
                                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
                                photoBodies.add(body);
                                submitProfile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.show(UserSettingActivity.this, e.getMessage());
                        }
                    });
        }
    }

    private void submitProfile() {
        if (photoFiles != null) {
            // The same four text values go into params for signing and into the form parts, so the
            // token covers exactly the text that is sent; the photo part is not in params.
            Map<String, String> params = new HashMap();
            params.put("nick_name", mEtName.getText().toString());
            params.put("sex", sex + "");
            params.put("age", mEtAge.getText().toString());
            // an unset city falls back to the default city code
            if (cityId.equals("0")){
                // The replacement is stored back in cityId, so later submits and the city picker
                // see it too.
                cityId ="510100";
            }
            params.put("city_id", cityId);
            MultipartBody body;
            // One photo file adds an avatar part named head_img_res carrying the compressed body
            // under the name of the originally picked file; otherwise the form carries only the
            // text parts and token.
            if (photoFiles.size() == 1) {
                body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("nick_name", mEtName.getText().toString())
                        .addFormDataPart("sex", sex + "")
                        .addFormDataPart("age", mEtAge.getText().toString())
                        .addFormDataPart("city_id", cityId)
                        .addFormDataPart("head_img_res", photoFiles.get(0).getName(), photoBodies.get(0))
                        .addFormDataPart("token", SignUtils.sign(params))
                        .build();
            } else {
                body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("nick_name", mEtName.getText().toString())
                        .addFormDataPart("sex", sex + "")
                        .addFormDataPart("age", mEtAge.getText().toString())
                        .addFormDataPart("city_id", cityId)
                        .addFormDataPart("token", SignUtils.sign(params))
                        .build();
            }
            // The request runs on the io scheduler and the reply is handled on the main thread,
            // since onNext touches caches, shows a toast and finishes the activity.
            ApiClient.getService().updateProfile(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(this) {
                        @Override
                        public void onNext(Object o) {
                            // The reply is cast to BaseBean<User>, and BaseSubscriber's own onNext
                            // handling runs before the user is stored.
                            BaseBean<User> respone = (BaseBean<User>) o;
                            super.onNext(respone);
                            // Replacing the cached user means initViews shows the new values on
                            // the next visit.
                            PrefsCache.getInstance().saveUser(respone.getData());
                            //EaseUI信息更新
                            NikeManner.getIns().saveEaseName(respone.getData().nick_name);
                            NikeManner.getIns().saveEaseAvatar(respone.getData().head_img);
                            // The new User goes out on RxBus to any screen subscribed to that
                            // type.
                            RxBus.getInstance().post(respone.getData());
                            ToastUtils.show(UserSettingActivity.this, "资料修改成功");
                            finish();
                        }
                    });
        }
    }
}
