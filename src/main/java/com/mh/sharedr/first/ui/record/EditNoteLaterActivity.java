/*
 * Lets the user add a note with text and up to nine photos for an order and product, then sends it
 * to the server. initViews reads order_id and product_id from the intent, builds a four-column
 * photo grid with an add button, and colours text between pairs of '#' red as the user types.
 * Picked photo paths come back through onActivityResult into selectedPhotos, the adapter and
 * imageFiles, which are kept in the same order. Tapping confirm checks the text and photos,
 * compresses imageFiles with Luban and turns the results into request bodies; submitNote then
 * posts the note and closes the screen on success.
 */
package com.mh.sharedr.first.ui.record;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @packageName com.mh.sharedr.first.ui.record
 * 补笔记
 */
public class EditNoteLaterActivity extends BaseChatActivity implements PhotoAdapter.OnItemClickListener {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_add_tag)
    TextView mTvAddTag;
    /**
     * Paths of the picked photos; passed to the picker as its preselection and replaced by the
     * picker's result.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter adapter;
    /**
     * Both come from the launching intent and default to 0 when the extra is missing; they are
     * sent with the note and are part of its signature.
     */
    private int orderId;
    private long productId;
    /**
     * Text length when spans were last applied; afterTextChanged only rebuilds spans when the
     * length differs, which keeps its own setText call from looping.
     */
    private int lastTextLength;
    /**
     * Files for the picked photos, in the same order as selectedPhotos, so one index removes the
     * same photo from both lists.
     */
    private List<File> imageFiles = new ArrayList<File>();
    /**
     * Multipart bodies for the compressed images, rebuilt on each upload and read by submitNote.
     */
    private Map<String, RequestBody> fileParts;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_note_later;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.et_note));
        orderId = getIntent().getIntExtra("order_id", 0);
        productId = getIntent().getLongExtra("product_id", 0);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerview.setLayoutManager(gridLayoutManager);

        adapter = new PhotoAdapter(this, selectedPhotos);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        addHeaderView(mRecyclerview);

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // setText below resets the cursor, so its position is saved first.
                int selectionStart = mEtInput.getSelectionStart();//获取输入框中光标的位置
                if (text.length() != lastTextLength) {//这是为了解决加上span 会重新输入的bug
                    lastTextLength = text.length();
                    List<Integer> integers = new ArrayList<>();
                    //给##内容设置文字颜色
                    SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                    // Collects the index of every '#'; consecutive indexes form a tag pair.
                    char[] chars = text.toCharArray();
                    for (int i = 0 ; i < text.length(); i++){
                        if (chars[i] == '#'){
                            integers.add(i);
                        }
                    }
                    if (integers.size()%2==0){
                        //完整的话直接两两相加
                        for (int i = 0 ; i < integers.size();i+=2){
                            // The end is one past the closing '#', so both marks are coloured: in
                            // "#ab#" the indexes are 0 and 3 and the span covers 0 to 4.
                            spannable.setSpan(new ForegroundColorSpan(Color.RED), integers.get(i), integers.get(i + 1) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }else{
                        //不完整的话，两两相加，最后一个跟着走
                        for (int i = 0 ; i < integers.size()-1;i+=2){
                            // With an odd count the last '#' stays unpaired and uncoloured. As in
                            // the even case the end is one past the closing '#', so in "#ab#c#"
                            // "#ab#" turns red.
                            spannable.setSpan(new ForegroundColorSpan(Color.RED), integers.get(i), integers.get(i + 1) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Replacing the text fires this watcher again, but the length now equals
                    // lastTextLength, so that call does nothing.
                    mEtInput.setText(spannable);
                    // The spannable has the same length as the old text, so the saved cursor
                    // position is still in range.
                    mEtInput.setSelection(selectionStart);// 重新设置光标位置
                }
            }
        });
    }

    /**
     * Called by the adapter to delete the photo at position; that index is removed from the
     * adapter items, imageFiles and selectedPhotos, and the grid is redrawn.
     */
    @Override
    public void inflateLayout(int position) {
        adapter.items.remove(position);
        imageFiles.remove(position);
        adapter.notifyDataSetChanged();
        selectedPhotos.remove(position);
    }

    /**
     * Inflates the add-photo cell and gives it to the adapter as a footer, so it follows the
     * photos; tapping it opens the picker.
     */
    private void addHeaderView(RecyclerView parent) {
        View header = LayoutInflater.from(this).inflate(R.layout.et_note_list_header, parent, false);
        ImageView img_add = header.findViewById(R.id.img_add);
        img_add.setOnClickListener(new PhotoPickerClickListener());
        adapter.addFooter(header);
    }
    @Override
    protected void releaseResources() { }

    @OnClick({R.id.img_back, R.id.tv_add_tag, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add_tag:
                int selectionStart = mEtInput.getSelectionStart();
                Editable e = mEtInput.getText();
                // Inserts an empty tag pair at the cursor and puts the cursor between the two
                // marks; the insert fires the text watcher, which colours the pair red.
                e.insert(selectionStart, "##");
                mEtInput.setSelection(selectionStart + 1);
                break;
            case R.id.tv_sure:
                // Nothing is uploaded until the text is non-empty and at least one photo is
                // picked.
                if (StringUtils.isEmpty(mEtInput)) {
                    ToastUtils.show(this,"请输入描述");
                } else if (imageFiles.size() == 0) {
                    ToastUtils.show(this,"请至少上传一张图片");
                } else {
                    uploadImages();
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        if (imageFiles.size() == 0){
            ToastUtils.show(this, "请至少上传一张图片");
            return;
        }
        // A fresh map for each upload, so parts from an earlier attempt are not sent again.
        fileParts = new HashMap<>();
        // Luban compresses every file in imageFiles and reports the whole compressed list to one
        // listener; the note is only submitted from onSuccess.
        Luban.compress(this, imageFiles)
                .putGear(1)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }
                    @Override
                    public void onSuccess(List<File> fileList) {
                        // 压缩成功后调用
                        for (int i  = fileList.size(); i > 0; i--) {
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), fileList.get(i - 1));
                            // The key closes the quoted part name and adds a filename attribute,
                            // so when placed inside a quoted Content-Disposition name it yields a
                            // part named resFile[] with this file's name.
                            fileParts.put("resFile[]\";filename=\""
                                    + fileList.get(i - 1).getName(), requestFile);
                        }
                        submitNote();
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.show(EditNoteLaterActivity.this, e.getMessage());
                    }
                });
    }
    /**
     * Signs order_id, product_id and contents and posts them with the image parts; the request
     * runs on the io scheduler and its result is handled on the main thread.
     */
    public void submitNote() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("contents", mEtInput.getText().toString());
        // Relies on fileParts having been built by uploadImages before this runs.
        ApiClient.getService().postNote(orderId, productId, mEtInput.getText().toString(), SignUtils.sign(params), fileParts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this) {

                    @Override
                    public void onNext(Object baseBean) {
                        handleSubmit((BaseBean) baseBean);
                    }

                    // On success shows the server message, posts 10003 on RxBus and closes the
                    // screen.
                    public void handleSubmit(final BaseBean baseBean) {
                        super.onNext(baseBean);
                        ToastUtils.show(EditNoteLaterActivity.this, baseBean.getMessage());

                        RxBus.getInstance().post(10003);

                        finish();
                    }

                });
    }
    /**
     * PhotoPicker Add button click listener
     */
    private class PhotoPickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The adapter's clickEnabled flag is cleared and the grid redrawn before the picker
            // opens.
            adapter.clickEnabled = false;
            adapter.notifyDataSetChanged();

            // The picker opens with the current selection ticked and allows at most nine photos.
            PhotoPicker.builder()
                    .setSelected(selectedPhotos)
                    .setPhotoCount(9)
                    .start(EditNoteLaterActivity.this);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker and the preview screen return the full selection, so the lists are
        // cleared and rebuilt rather than appended to.
        if ((resultCode == RESULT_OK) &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                imageFiles.clear();
                adapter.items.clear();
                selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // An empty selection leaves the grid and imageFiles empty, so confirm will then
                // ask for a photo.
                if (selectedPhotos.size()!=0) {
                    adapter.addItems(selectedPhotos);
                    for (String path : selectedPhotos) {
                        File file = new File(path);
                        imageFiles.add(file);
                    }
                }
            }
        }
    }

}
