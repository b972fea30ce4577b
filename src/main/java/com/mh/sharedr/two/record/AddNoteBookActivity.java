/*
 * Collects the inputs for a new note entry (a date, a project category, a doctor, tags and one
 * photo for each of three slots) and sends them as one multipart request. Clicks go through
 * onViewClicked, which opens pickers or chooser screens. Their answers come back through
 * onActivityResult or, for the project tree, through an RxBus event subscribed in initViews. The
 * bus handler indexes the category list that requestProjects stores, so it relies on that fetch
 * having finished first. On confirm, uploadImages compresses the three photos and fills the shared
 * PhotoParts map, then calls submitNote, which adds the form fields and a signed token and closes
 * the screen on success.
 */
package com.mh.sharedr.two.record;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.EdiNoteBean;
import com.hk.syvevia.model.RecordProListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.ToastUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hk.syvevia.utils.DateUtil;
import com.hk.syvevia.utils.DialogUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.rxmodel.RxRecordProDialogBean;
import com.mh.sharedr.first.widget.IndexedTextMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddNoteBookActivity extends BaseChatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.re_select_time)
    RelativeLayout mReSelectTime;
    @BindView(R.id.tv_select_pro)
    TextView tvSelectPro;
    @BindView(R.id.tv_select_dr)
    TextView tvSelectDr;
    @BindView(R.id.tv_select_tag)
    TextView tvSelectTag;
    @BindView(R.id.img_front)
    ImageView imgFront;
    @BindView(R.id.img_side)
    ImageView imgSide;
    @BindView(R.id.img_side_five)
    ImageView imgSideFive;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private DialogHelper picker;

    private Subscription subscription;
    /**
     * Id of the chosen category. It stays -1 until the bus handler sets it from the project
     * picker.
     */
    private int categoryId = -1;
    /**
     * 0 means no doctor has been chosen, and requestProjects then leaves doctor_id out of its
     * request.
     */
    private int doctorId=0;
    private String doctorName = "";
    /**
     * Each photo list holds at most one path, the slot's current pick. The picker is preselected
     * with it, and uploadImages reads element 0.
     */
    private ArrayList<String> frontPhotos = new ArrayList<>();
    private ArrayList<String> sidePhotos = new ArrayList<>();
    private ArrayList<String> sideFivePhotos = new ArrayList<>();
    private Dialog progressDialog;
    /**
     * Set just before the picker is launched, so onActivityResult knows which slot the returned
     * path fills.
     */
    private int photoType;//1:正面；2：侧面；3：侧五面
    /**
     * Multipart body shared by uploadImages, which adds the file parts, and submitNote, which adds
     * the text fields and token. uploadImages clears it first, so a second attempt starts from an
     * empty map.
     */
    private Map<String, RequestBody> PhotoParts = new HashMap<>();
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<File> compressFiles = new ArrayList<File>();

    /**
     * Comma-terminated lists built in onActivityResult, e.g. "A,B,". Every reader drops the final
     * character.
     */
    StringBuffer tagIds = new StringBuffer();
    StringBuffer tagNames = new StringBuffer();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_note_book;
    }

    @Override
    protected void initViews() {
        picker = new DialogHelper();
        tvTime.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        tvTitle.setText(R.string.add_note_book);
        // Bus events carry the tree indices chosen in the project picker. They are observed on the
        // main thread because the handler updates views.
        subscription = RxBus.getInstance().toObservable(RxRecordProDialogBean.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<RxRecordProDialogBean>() {
                    @Override
                    public void call(RxRecordProDialogBean item) {
                        onProjectSelected(item);
                    }
                    public void onProjectSelected(RxRecordProDialogBean item) {
                        // The indices are kept so the next requestProjects reopens the picker at
                        // this selection. A value of -1 marks an unused level.
                        point1 = item.point1;
                        point2 = item.point2;
                        point3 = item.point3;
                        // The deepest level that is not -1 picks the node. For point1=0, point2=1,
                        // point3=-1, the label and id come from categories[0].treelist[1].
                        if (point1 == -1) {
                            ToastUtils.show(AddNoteBookActivity.this, "该医生还没有添加任项目");
                        } else if (point2 == -1) {
                            tvSelectPro.setText(categories.get(point1).category_name);
                            categoryId = categories.get(point1).category_id;
                        } else if (point2 != -1 && point3 == -1) {
                            tvSelectPro.setText(categories.get(point1).treelist.get(point2).category_name);
                            categoryId = categories.get(point1).treelist.get(point2).category_id;
                        } else {
                            tvSelectPro.setText(categories.get(point1).treelist.get(point2).treelist.get(point3).category_name);
                            categoryId = categories.get(point1).treelist.get(point2).treelist.get(point3).category_id;
                        }
                    }
                });
    }

    @Override
    protected void releaseResources() {
        // Ends the bus subscription made in initViews, so picker events stop reaching this screen
        // once it is released.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @OnClick({R.id.img_back, R.id.img_front, R.id.img_side, R.id.img_side_five, R.id.re_select_time, R.id.tv_select_dr, R.id.tv_select_pro, R.id.tv_select_tag, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_front:
                photoType = 1;
                PhotoPicker.builder().setPhotoCount(1).setSelected(frontPhotos).start(this);
                break;
            case R.id.img_side:
                photoType = 2;
                PhotoPicker.builder().setPhotoCount(1).setSelected(sidePhotos).start(this);
                break;
            case R.id.img_side_five:
                photoType = 3;
                PhotoPicker.builder().setPhotoCount(1).setSelected(sideFivePhotos).start(this);
                break;
            case R.id.re_select_time:
                picker.showDatePicker(this, tvTime);
                break;
            case R.id.tv_select_dr:
                Intent intent = new Intent(AddNoteBookActivity.this, ChoiceDrListActivity.class);
                // categoryId is still -1 (no filter) when no project has been picked yet.
                intent.putExtra("category_id",categoryId);
                startActivityForResult(intent, 301);
                break;
            case R.id.tv_select_pro:
                requestProjects();
                break;
            case R.id.tv_select_tag:
                startActivityForResult(new Intent(this, ChoiceTagActivity.class), 302);
                break;
            case R.id.tv_sure:
                // The checks run in order, and the first empty field shows its toast and stops.
                // uploadImages starts only when all of them pass.
                if (StringUtils.isEmpty(tvSelectPro)) {
                    ToastUtils.show(this, "请选择项目");
                    return;
                }
                if (StringUtils.isEmpty(tvSelectDr)) {
                    ToastUtils.show(this, "请选择医生");
                    return;
                }
                if (StringUtils.isEmpty(tvSelectTag)) {
                    ToastUtils.show(this, "请添加标签");
                    return;
                }
                if (frontPhotos.size() == 0 || sidePhotos.size() == 0 || sideFivePhotos.size() == 0) {
                    ToastUtils.show(this, "请上传三张图片");
                    return;
                }
                uploadImages();
        }
    }

    private List<RecordProListBean.CategoryListBean> categories;//记录项目
    private int point1, point2, point3;

    private void requestProjects() {
        Map<String, Object> params = new HashMap<>();
        // The doctor filter is sent only once a doctor has been chosen through the 301 chooser.
        if(doctorId != 0){
            params.put("doctor_id", doctorId);
        }
        // The token signs the other parameters, so it is computed before it is added to the same
        // map.
        String token = SignUtils.sign(params);
        params.put("token", token);
        ApiClient.getService().getRecordProList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleProjectResponse((BaseBean<RecordProListBean>) o);
                    }
                    public void handleProjectResponse(BaseBean<RecordProListBean> bean) {
                        super.onNext(bean);
                        // Stores the tree so the bus handler can resolve the indices that the
                        // picker posts back.
                        categories = bean.getData().category_list;
                        picker.showRecordProPicker(AddNoteBookActivity.this, point1 ,point2 ,point3 , categories);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both chooser screens report success with result code 200 rather than RESULT_OK.
        if (requestCode == 301 && resultCode == 200) {
            doctorId = data.getIntExtra("doctor_id", 0);
            doctorName = data.getStringExtra("doctor_name");
            tvSelectDr.setText(doctorName);
        }
        if (requestCode == 302 && resultCode == 200) {
            IndexedTextMap map = (IndexedTextMap)data.getSerializableExtra("tag");
            HashMap<Integer, String> filterMap = map.getMap();
            Set<Integer> keys = filterMap.keySet();
            // A new choice replaces the previous one, label included (empty when none is chosen).
            tagIds.setLength(0);
            tagNames.setLength(0);
            tvSelectTag.setText("");
            // The label is rewritten on each pass, and after the last key it shows the names
            // without the trailing comma. For example, keys 3 and 7 named A and B give tagIds
            // "3,7," and the label "A,B", in the map's key order.
            for(Integer id: keys){
                tagIds.append(id+",");
                String name = filterMap.get(id);
                tagNames.append(name+",");
                tvSelectTag.setText(tagNames.toString().substring(0,tagNames.toString().length()-1));
            }
        }
        // Picker and preview results go to the slot named by photoType. Each path replaces that
        // slot's list, so if several paths come back, the last one stays.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                selectedPhotos.clear();
                selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                for (String photo : selectedPhotos) {
                    if (photoType == 1) {
                        frontPhotos.clear();
                        frontPhotos.add(photo);
                        ImageLoader2.load(this, photo, imgFront);
                    }
                    if (photoType == 2) {
                        sidePhotos.clear();
                        sidePhotos.add(photo);
                        ImageLoader2.load(this, photo, imgSide);
                    }
                    if (photoType == 3) {
                        sideFivePhotos.clear();
                        sideFivePhotos.add(photo);
                        ImageLoader2.load(this, photo, imgSideFive);
                    }
                }

            }
        }
    }

    private void uploadImages() {

        PhotoParts.clear();
        compressFiles.clear();
        // Element 0 of each list is used, because onViewClicked has already checked that all three
        // lists are non-empty.
        File frontPath = new File(frontPhotos.get(0));
        File sidePaht = new File(sidePhotos.get(0));
        File fiveSidePath = new File(sideFivePhotos.get(0));
        compressFiles.add(frontPath);
        compressFiles.add(sidePaht);
        compressFiles.add(fiveSidePath);

        if (progressDialog == null) {
            progressDialog = DialogUtils.createLoadingDialog(this);
        }
        progressDialog.show();


        // Luban compresses the three files at gear 1 and hands all the results to one callback.
        // The loading dialog stays up until success or error.
        Luban.compress(this, compressFiles)
                .putGear(1)
                .launch(new OnMultiCompressListener() {

                    @Override
                    public void onSuccess(List<File> fileList) {

                        // Walks the list from the end, so for three files it puts indices 2, 1, 0.
                        for (int i = fileList.size(); i > 0; i--) {
                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileList.get(i - 1));
                            // The key closes the field name resFile[] and appends a filename
                            // clause, so a header written as name="key" also carries the file
                            // name. Files with the same name share a key, and the later put
                            // replaces the earlier one.
                            PhotoParts.put("resFile" + "[]\";filename=\"" + fileList.get(i - 1).getName(), requestBody);
                        }

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Submission starts only after every file part is in the map.
                        submitNote();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves the form as it was and skips submitNote, so the user can
                        // confirm again.
                        e.printStackTrace();
                        ToastUtils.show(AddNoteBookActivity.this, e.getMessage());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    public void submitNote() {
        // params mirrors the text fields and is used only to compute the signature. The photo
        // parts are not part of it.
        Map<String, Object> params = new HashMap<>();
        params.put("operate_time", tvTime.getText().toString());
        params.put("category_id", categoryId);
        params.put("doctor_id", doctorId);
        // Drops the trailing comma of tagNames, so "A,B," becomes "A,B".
        params.put("tags", tagNames.toString().substring(0, tagNames.toString().length() - 1));

        // RequestBody.create with a null media type sends each field as a part without a content
        // type.
        PhotoParts.put("operate_time", RequestBody.create(null, tvTime.getText().toString()));
        PhotoParts.put("category_id", RequestBody.create(null, String.valueOf(categoryId)));
        PhotoParts.put("doctor_id", RequestBody.create(null, String.valueOf(doctorId)));
        PhotoParts.put("tags", RequestBody.create(null, tagNames.toString().substring(0, tagNames.toString().length() - 1)));
        PhotoParts.put("token", RequestBody.create(null, SignUtils.sign(params)));

        ApiClient.getService().addNoteBook(PhotoParts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleSubmitResponse((EdiNoteBean) o);
                    }

                    public void handleSubmitResponse(EdiNoteBean bean) {
                        super.onNext(bean);
                        ToastUtils.show(AddNoteBookActivity.this, bean.message);
                        // Result code 200 follows the same success convention that the chooser
                        // screens use toward this activity.
                        setResult(200);
                        finish();
                    }
                });
    }

}
