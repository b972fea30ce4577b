/*
 * Shows the user's notebooks in a two-column grid loaded from the diary cover list endpoint, and
 * lets the user open, add or delete one. loadNoteBooks is the one path that refills the grid. It
 * runs from initViews, from pull-to-refresh, after a successful delete, and when a screen started
 * with request code 10006 returns result 200. Taps and long presses arrive from MinNoteBookAdapter
 * as diary ids. A long press shows a Snackbar confirmation, and pressing its action calls
 * deleteNote, whose success triggers another load.
 */
package com.mh.sharedr.two.record;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.MinDiaryCoverListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.SizeUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.widget.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinNoteBookActivity extends BaseChatActivity {

    @BindView(R.id.coording_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add_notebook)
    TextView tvAddNoteBook;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private MinNoteBookAdapter adapter;
    /**
     * Starts empty, so the adapter reports zero items until the first response arrives; each
     * successful load replaces this reference with the server's list rather than filling it.
     */
    private List<MinDiaryCoverListBean.DiaryCoverListBean> noteBooks=new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_min_note_book;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getResources().getString(R.string.home_note));
        // Two columns, vertical scrolling, not reversed; despite the variable name this is a plain
        // GridLayoutManager.
        GridLayoutManager staggeredGridLayoutManager=new GridLayoutManager(this,2, LinearLayoutManager.VERTICAL,false);
        mRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        adapter =new MinNoteBookAdapter(this, noteBooks);
        mRecyclerview.setAdapter(adapter);
        // Passes ListDividerDecoration a 20dp size, converted to pixels for the current screen
        // density, and the white colour.
        mRecyclerview.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(this, 20.0F), getResources().getColor(R.color.white)));
        adapter.setOnItemClickListener(new MinNoteBookAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int diaryId) {
                Intent intent=new Intent(MinNoteBookActivity.this,AddNoteLaterActivity.class);
                intent.putExtra("diary_id",diaryId);
                // The open-notebook screen and the add screen both use request code 10006, so
                // onActivityResult handles their results the same way.
                startActivityForResult(intent,10006);
            }

            @Override
            public void onItemLongClick(int diaryId) {
                // ask for confirmation before deleting the notebook
                Snackbar.make(coordinatorLayout,"删除日记本之后无法恢复",Snackbar.LENGTH_LONG)
                        .setAction("确定删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The delete only runs when the Snackbar action is pressed; if the
                                // Snackbar times out or is dismissed, nothing is sent.
                                deleteNote(diaryId);
                            }
                        }).show();

            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadNoteBooks();
            }
        });
        // Initial load; the grid stays empty until the response arrives.
        loadNoteBooks();

    }

    @Override
    protected void releaseResources() {

    }

    private void loadNoteBooks(){
        HashMap<String,Object> map=new HashMap<>();
        // SignUtils.sign receives the map as it stands here, so any parameter added after this
        // line would not be passed to it.
        map.put("token", SignUtils.sign(map));
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the handlers below touch views.
        ApiClient.getService().getDiaryCoverList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleCovers((BaseBean<MinDiaryCoverListBean>) o);
                    }

                    public void handleCovers(BaseBean<MinDiaryCoverListBean> bean){
                        super.onNext(bean);
                        // An empty list shows the tvToast placeholder; any other size hides it.
                        if (bean.getData().diary_cover_list.size()==0){
                            tvToast.setVisibility(View.VISIBLE);
                        }else {
                            tvToast.setVisibility(View.GONE);
                        }

                        // finishRefresh only runs when a pull-to-refresh is in progress; loads
                        // started from initViews, a delete or onActivityResult have no indicator
                        // to end.
                        if (mSmartRefresh.isRefreshing()){
                            mSmartRefresh.finishRefresh(200);
                        }
                        // After this line the activity and the adapter hold the same list object
                        // taken from the response.
                        noteBooks=bean.getData().diary_cover_list;
                        adapter.setItems(noteBooks);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current grid stays as it was, and only the refresh
                        // indicator is ended.
                        super.onError(e);
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(200);
                        }
                    }
                });
    }

    private void deleteNote(int diaryId){
        HashMap<String,Object> map=new HashMap<>();
        // diary_id is added before the token so that it is part of the map passed to sign.
        map.put("diary_id",diaryId);
        map.put("token",SignUtils.sign(map));
        ApiClient.getService().deleteDiary(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleDelete((BaseBean) o);
                    }

                    public void handleDelete(BaseBean bean){
                        super.onNext(bean);
                        ToastUtils.show(MinNoteBookActivity.this,"删除成功");
                        // Reloads the whole list from the server instead of removing the item
                        // locally.
                        loadNoteBooks();
                    }
                });
    }

    /**
     * Both views share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.img_back, R.id.tv_add_notebook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add_notebook:
                Intent intent=new Intent(this,AddNoteBookActivity.class);
                startActivityForResult(intent,10006);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload only when the started screen reports success
        if (requestCode==10006 && resultCode==200){
            loadNoteBooks();
        }
    }
}
