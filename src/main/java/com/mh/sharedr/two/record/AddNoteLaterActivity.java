/*
 * Lets the user write a note for the diary whose id comes in the "diary_id" extra. Paired # topics
 * turn red as the user types, and the user can attach up to nine photos and choose a date before
 * uploading everything. Picked photos go into selectedPhotos, the adapter items and photoFiles,
 * three lists kept in the same order so that removing a tile can drop the same position from each.
 * Confirming checks for text and at least one photo, compresses photoFiles with Luban, builds
 * multipart bodies in uploadFiles and only then calls submitNote. One loading dialog covers both
 * compression and upload.
 */
package com.mh.sharedr.two.record;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.DateUtil;
import com.hk.syvevia.utils.DialogUtils;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.record.PhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

/**
 * 点击按钮添加的笔记
 */
public class AddNoteLaterActivity extends BaseChatActivity implements PhotoAdapter.OnItemClickListener {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Text length at the last recolouring. afterTextChanged compares against it so that its own
     * setText call, which fires the watcher again with the same length, does not recurse.
     */
    private int lastTextLength;

    private PhotoAdapter adapter;
    private ArrayList<String> selectedPhotos=new ArrayList<>();
    /**
     * One File per entry of selectedPhotos, in the same order; these are the files that get
     * compressed, and submitting needs at least one.
     */
    private List<File> photoFiles=new ArrayList<>();
    /**
     * 0 when the opening intent has no "diary_id" extra; it is sent both as a signed field and as
     * an argument to addNote.
     */
    private int diaryId;
    /**
     * A new map is made on each compressAndUpload call; the compression callback fills it and
     * submitNote reads it.
     */
    private Map<String,RequestBody> uploadFiles;

    private DialogHelper datePicker;
    /**
     * Created on first use and then reused, so the same dialog instance can be shown during
     * compression and dismissed by the upload callbacks.
     */
    private Dialog loadingDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_note_later;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.et_note));
        diaryId = getIntent().getIntExtra("diary_id",0);
        // Starts at today's date. add_time is read from this view's text at submit time, so
        // whatever the date picker writes here is what gets sent.
        mTvTime.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        // Four photo tiles per row.
        GridLayoutManager manager=new GridLayoutManager(this,4);
        mRecyclerview.setLayoutManager(manager);
        adapter=new PhotoAdapter(this,selectedPhotos);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Must run after the adapter is created, because the add-photo tile is attached through
        // it.
        addHeader(mRecyclerview);

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 String content=s.toString();
                int length=s.length();

                // Saved before setText moves the cursor, and put back after the text is replaced.
                int  startIndex=mEtInput.getSelectionStart();//重置光标
                if(length!=lastTextLength) {
                    lastTextLength = length;

                    // 把成对的 # 之间的话题标红
                    List<Integer> topics = new ArrayList<>();
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                    char[] chars = content.toCharArray();
                    for (int i = 0; i < content.length(); i++) {
                        if (chars[i] == '#') {
                            topics.add(i);
                        }
                    }
                    // Example: "a#b#c" gives topics [1, 3]. The span covers [1, 4), so "#b#" turns
                    // red and the a and c stay plain.
                    if (topics.size() % 2 == 0) {
                        for (int i = 0; i < topics.size(); i = i + 2) {
                            spannableString.setSpan(new ForegroundColorSpan(0xffff0000), topics.get(i), topics.get(i + 1)+1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // With an odd count, the last '#' gets no span. The pairs before it are
                        // coloured as in the even case, closing mark included.
                        for (int i = 0; i < topics.size() - 1; i = i + 2) {
                            spannableString.setSpan(new ForegroundColorSpan(0xffff0000), topics.get(i), topics.get(i + 1)+1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // The builder was made from a plain String, so spans from earlier passes are
                    // dropped and only the current pairs are coloured. This call re-enters the
                    // watcher, and the length check above stops that second pass.
                    mEtInput.setText(spannableString);
                    mEtInput.setSelection(startIndex);
                }


            }
        });



    }

    /**
     * PhotoAdapter calls this with a tile position. It removes that index from the adapter items,
     * photoFiles and selectedPhotos, which relies on the three lists being in the same order.
     */
    @Override
    public void inflateLayout(int position) {
        adapter.items.remove(position);
        photoFiles.remove(position);
        adapter.notifyDataSetChanged();
        selectedPhotos.remove(position);
    }

    /**
     * Inflates the add-photo tile and adds it to the adapter as a footer, so it sits after the
     * photo tiles; tapping it opens the picker.
     */
    private void addHeader(RecyclerView recyclerView){
        View inflate = LayoutInflater.from(this).inflate(R.layout.et_note_list_header, recyclerView, false);
        ImageView imgAdd=(ImageView) inflate.findViewById(R.id.img_add);
        AddPhotoClickListener listener=new AddPhotoClickListener();
        imgAdd.setOnClickListener(listener);
        adapter.addFooter(inflate);
    }

    private class AddPhotoClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            adapter.clickEnabled=false;
            adapter.notifyDataSetChanged();
           // Opens the picker with the current selection passed in and a limit of nine photos. The
           // result comes back in onActivityResult under PhotoPicker.REQUEST_CODE.
           PhotoPicker.builder()
                    .setSelected(selectedPhotos)
                    .setPhotoCount(9)
                    .start(AddNoteLaterActivity.this);
        }
    }

    @Override
    protected void releaseResources() {


    }


    @OnClick({R.id.img_back, R.id.tv_sure, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_sure:
                // Both checks must pass before any compression starts. If either fails, a toast is
                // shown and no state changes.
                if(StringUtils.isEmpty(mEtInput)){
                    ToastUtils.show(this,"请输入描述");
                    return;
                }
                if(photoFiles.size()==0){
                    ToastUtils.show(this,"请至少上传一张图片");
                   return;
                }
                compressAndUpload();

                break;
            case R.id.tv_time:
                // The date dialog helper is created on the first tap and reused after that.
                if(datePicker==null){
                    datePicker=new DialogHelper();
                }
                datePicker.showDatePicker(this,mTvTime);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results are handled the same way. Any other request code, or a
        // cancelled result, leaves the current photos as they are.
        if(resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)){
           if(data!=null){
               // The returned list is the whole new selection, so the old files and tiles are
               // cleared and rebuilt from it in the same order.
               photoFiles.clear();
               adapter.items.clear();
               selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
               // If the result is empty, the tiles and files stay cleared and nothing can be
               // submitted until photos are picked again.
               if(selectedPhotos.size()!=0) {
                   adapter.addItems(selectedPhotos);
                   for (String path:selectedPhotos){
                       photoFiles.add(new File(path));
                   }

               }
           }

        }

    }

    /**
     * 先压缩再上传
     */
    private void compressAndUpload() {
        // This check stands on its own; unlike onViewClicked, it does not check the text.
        if(photoFiles.size()==0){
            ToastUtils.show(this,"请至少上传一张图片");
            return;
        }
        // A new map for each attempt keeps parts from an earlier attempt out of this upload.
        uploadFiles=new HashMap<>();
        if(loadingDialog==null){
            loadingDialog=DialogUtils.createLoadingDialog(this);
        }
        // Shown before compression starts. It stays up until the compression error handler or one
        // of submitNote's callbacks dismisses it.
        loadingDialog.show();
        Luban.compress(this, photoFiles)
                .putGear(1)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> compressFiles) {
                      //完成压缩后开始上传
                        for (int i=compressFiles.size();i>0;i--){
                        // Goes through the compressed files from last to first and turns each one
                        // into a multipart body.
                        RequestBody requestBody=RequestBody.create(MediaType.parse("multipart/form-data"), compressFiles.get(i-1));
                            // The key puts a filename into the part name, so each part carries its
                            // file's name. Because keys depend only on the name, two files with
                            // the same name leave one entry, the one put last, which is the lower
                            // index.
                            uploadFiles.put("resFile[]\";filename=\""+compressFiles.get(i-1).getName(),requestBody);
                        }

                        // The upload starts only after every compressed file has been put into
                        // uploadFiles.
                        submitNote();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On a compression failure, the error message is shown, the loading dialog
                        // is dismissed and nothing is submitted.
                        ToastUtils.show(AddNoteLaterActivity.this,e.getMessage());
                        if(loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Signs diary_id, contents and add_time, then sends those three values, the signature and the
     * photo parts. The photos are not part of the signed map.
     */
    public void submitNote(){
        HashMap<String,Object> maps=new HashMap<>();
        maps.put("diary_id",diaryId);
        maps.put("contents",mEtInput.getText().toString());
        maps.put("add_time",mTvTime.getText().toString());

        String sign= SignUtils.sign(maps);
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the toast, dialog and finish calls below must run.
        ApiClient.getService()
                .addNote(diaryId,mEtInput.getText().toString(),mTvTime.getText().toString(),sign,uploadFiles)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    @Override
                    public void onStart() {

                    }


                    @Override
                    public void onCompleted() {
                        if(loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }

                    // Every value that reaches onNext comes here: the server message is shown,
                    // result code 200 is set for the caller, the dialog is dismissed and the
                    // screen closes.
                    public void handleResult(BaseBean data) {
                        super.onNext(data);
                        ToastUtils.show(AddNoteLaterActivity.this, data.getMessage());
                        setResult(200);
                        if(loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
    }
}
