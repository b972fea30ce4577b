/*
 * Collects one photo each for the front, side and side-five slots, then compresses and uploads
 * them with the order and product ids. A slot click records the active slot and opens a
 * single-photo picker, and onActivityResult writes the chosen path into that slot's list and
 * preview. Confirm proceeds only when all three slots hold a photo; compression builds the
 * multipart parts, then submitNote sends them with a signed id map. On a response it shows the
 * server message and opens AllDayNoteVtActivity with the returned case id.
 */
package com.mh.sharedr.first.ui.record;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.EdiNoteBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditNoteBeforeActivity extends BaseChatActivity
{

    @BindView(R.id.img_side)
    ImageView imgSide;
    @BindView(R.id.img_side_five)
    ImageView imgSideFive;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private int orderId;
    private long productId;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_front)
    ImageView imgFront;


    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<File> compressFiles = new ArrayList<>();
    // 1: front, 2: side, 3: side five
    private int selectedSlot;
    private ArrayList<String> frontPhotos = new ArrayList<>();
    private ArrayList<String> sidePhotos = new ArrayList<>();
    private ArrayList<String> sideFivePhotos = new ArrayList<>();
    private Map<String, RequestBody> uploadParts = new HashMap<>();

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_edit_note;
    }

    @Override
    protected void initViews() {
        this.mTvTitle.setText(getResources().getString(R.string.et_note));
        Intent intent = getIntent();
        // Both ids default to 0 when the intent omits them, and they are sent unchanged by
        // submitNote.
        this.orderId = intent.getIntExtra("order_id", 0);
        this.productId = intent.getLongExtra("product_id", 0L);
    }

    @Override
    protected void releaseResources()
    {
    }

    @OnClick({R.id.img_front, R.id.img_side, R.id.img_side_five, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_front:
                this.selectedSlot = 1;
                // selectedSlot must be set before the picker starts, because onActivityResult uses
                // it to decide which slot the returned path belongs to.
                PhotoPicker.builder().setPhotoCount(1).setSelected(this.frontPhotos).start(this);
                break;
            case R.id.img_side:
                this.selectedSlot = 2;
                PhotoPicker.builder().setPhotoCount(1).setSelected(this.sidePhotos).start(this);
                break;
            case R.id.img_side_five:
                this.selectedSlot = 3;
                PhotoPicker.builder().setPhotoCount(1).setSelected(this.sideFivePhotos).start(this);
                break;
            case R.id.tv_sure:
                // Each slot list holds at most one path, since onActivityResult clears it before
                // adding, so a non-empty check suffices.
                if ((this.frontPhotos.size() != 0) && (this.sidePhotos.size() != 0) && (this.sideFivePhotos.size() != 0))
                    compressAndUpload();
                else {
                    ToastUtils.show(this, "请完整上传三张图片");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK, the picker's or the preview's request code and non-null data are handled.
        if ((resultCode == RESULT_OK) && ((requestCode == PhotoPicker.REQUEST_CODE) || (requestCode == PhotoPreview.REQUEST_CODE)) && (data != null)) {
            this.selectedPhotos.clear();
            this.selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // With a photo count of 1 one path is expected; if several arrived, each clears the
            // slot and only the last remains.
            Iterator<String> iterator = this.selectedPhotos.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                if (this.selectedSlot == 1) {
                    this.frontPhotos.clear();
                    this.frontPhotos.add(path);
                    ImageLoader2.load(this, path, this.imgFront);
                }
                if (this.selectedSlot == 2) {
                    this.sidePhotos.clear();
                    this.sidePhotos.add(path);
                    ImageLoader2.load(this, path, this.imgSide);
                }
                if (this.selectedSlot == 3) {
                    this.sideFivePhotos.clear();
                    this.sideFivePhotos.add(path);
                    ImageLoader2.load(this, path, this.imgSideFive);
                }
            }
        }
    }

    private void compressAndUpload()
    {
        // Clearing first keeps a repeated confirm from resending parts of an earlier attempt.
        this.uploadParts.clear();
        this.compressFiles.clear();
        this.compressFiles.add(new File(this.frontPhotos.get(0)));
        this.compressFiles.add(new File(this.sidePhotos.get(0)));
        this.compressFiles.add(new File(this.sideFivePhotos.get(0)));
        me.shaohui.advancedluban.Luban.compress(this, this.compressFiles).putGear(1).launch(new me.shaohui.advancedluban.OnMultiCompressListener()
        {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<File> files) {
                // Each part's key is "resFile[]" plus a quoted filename fragment with the file's
                // name, so two files with the same name would share one map entry.
                for (int i = files.size(); i > 0; i--) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i - 1));
                    EditNoteBeforeActivity.this.uploadParts.put("resFile[]\";filename=\"" + files.get(i - 1).getName(), requestBody);
                }
                // Upload starts only after every compressed file is in uploadParts; on a
                // compression error nothing is sent.
                EditNoteBeforeActivity.this.submitNote();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.show(EditNoteBeforeActivity.this, throwable.getMessage());
            }
        });
    }

    public void submitNote() {
        HashMap<String, Object> params = new HashMap<>();
        // Only order_id and product_id go into the signed map; the photo parts are not signed.
        params.put("order_id", this.orderId);
        params.put("product_id", this.productId);
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the toast and startActivity run.
        ApiClient.getService().uploadNote(this.orderId, this.productId, SignUtils.sign(params), this.uploadParts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleResult((EdiNoteBean) o);
            }

            public void handleResult(EdiNoteBean bean) {
                super.onNext(bean);
                ToastUtils.show(EditNoteBeforeActivity.this, bean.message);
                Intent intent = new Intent(EditNoteBeforeActivity.this, AllDayNoteVtActivity.class);
                // The returned case_id is passed on as "diary_id", together with tag 1.
                intent.putExtra("diary_id", bean.data.case_id);
                intent.putExtra("tag", 1);
                EditNoteBeforeActivity.this.startActivity(intent);
            }
        });
    }
}
