/*
 * Shows one diary's notes day by day. loadData fetches the case detail for the "diary_id" extra,
 * fills a header with the author's avatar, name, tags and doctor, and gives the day notes and
 * related goods to CaseDetailAdapter. The list reloads on pull-to-refresh and whenever RxBus posts
 * the integer 10003; releaseResources ends that bus subscription. Tapping a day opens
 * NoteWebActivity with that note's link, and the header links open the author's or doctor's home
 * using ids saved by the last successful load.
 */
package com.mh.sharedr.two.record;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.CaseDetailBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.mh.sharedr.first.ui.record.EditNoteLaterActivity;
import com.mh.sharedr.two.otherhome.OtherHomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

/**
 * 全天笔记
 */
public class AllDayNoteVtActivity extends BaseChatActivity {
    /**
     * 返回
     */
    @BindView(R.id.img_back)
    ImageView mImgBack;
    /**
     * 填写
     */
    @BindView(R.id.tv_add_note)
    TextView mAddNote;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * 标题
     */
    @BindView(R.id.re_title)
    RelativeLayout mReTitle;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * 0 when the "diary_id" extra is missing. It is the only request parameter apart from the
     * signature.
     */
    private int diaryId;
    private CaseDetailAdapter adapter;
    /**
     * The bus subscription made in initViews; releaseResources unsubscribes it.
     */
    private Subscription subscription;
    private ImageView headImgView;
    private LinearLayout otherHomeLayout;
    private TextView nameView;
    private TextView tagView;
    private TextView doctorNameView;
    /**
     * Reused on every load; bindHeader empties it before adding the tags.
     */
    private StringBuffer tagsBuffer;

    /**
     * Replaced by the server's list on each load, not filled in place. The row click handler reads
     * this field, so it always indexes the list the adapter was last given.
     */
    private List<CaseDetailBean.DiaryInfoBean.DayDiaryListBean> dayNotes=new ArrayList<>();
    private List<CaseDetailBean.RefGoodsListBean> goodsList=new ArrayList<>();
    /**
     * Both ids stay 0 until a load succeeds, and the header click handlers send whatever value is
     * stored here.
     */
    private int doctorId;
    private int memberId;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_day_note;
    }

    @Override
    protected void initViews() {
        diaryId = getIntent().getIntExtra("diary_id",0);
        // Opened from an order (ConfirmOrderActivity) the page can take the post-op note for that
        // order; EditNoteLaterActivity posts 10003 and the page reloads.
        final int orderId = getIntent().getIntExtra("order_id", 0);
        final long productId = getIntent().getLongExtra("product_id", 0);
        // The add-note button is shown only when a nonzero "order_id" extra is passed. Both ids
        // are passed on unchanged.
        mAddNote.setVisibility(orderId == 0 ? View.GONE : View.VISIBLE);
        mAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllDayNoteVtActivity.this, EditNoteLaterActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            }
        });
        tagsBuffer=new StringBuffer();
        mTvTitle.setText(getResources().getString(R.string.note_de));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        // The adapter starts with empty lists; loadData later passes the server's lists through
        // setData.
        adapter=new CaseDetailAdapter(this,dayNotes, goodsList);
        mRecyclerview.setAdapter(adapter);
        // The header has to exist before any data arrives, because bindHeader writes into the
        // views found there.
        initHeader();
        //请求接口获取数据
        loadData();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(AllDayNoteVtActivity.this,NoteWebActivity.class);
                intent.putExtra("url",dayNotes.get(position).day_diary_link_url);
                // The condition picks only the first string. comment_type 1 gives "术前"; any other
                // value gives "术后" plus comment_type_days plus "天", for example type 2 with 7 days
                // gives "术后7天".
                intent.putExtra("title",dayNotes.get(position).comment_type==1?"术前":"术后"+dayNotes.get(position).comment_type_days+"天");
                startActivity(intent);
            }
        });

        subscription=RxBus.getInstance().toObservable(Integer.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer num) {
                       // Any other integer on the bus is ignored.
                       if(num==10003){
                           //刷新列表
                           loadData();
                       }

                    }
                });


        //设置是否可以上拉加载
        mSmartRefresh.setEnableLoadmore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               loadData();
            }
        });
    }




    @Override
    protected void releaseResources() {
        // subscription is assigned only in initViews, so this expects initViews to have run.
        if(!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

    }

    /**
     * Header views are found once and kept in fields, so each load can update them without
     * inflating the header again.
     */
    private void initHeader(){
       View headerView= LayoutInflater.from(this).inflate(R.layout.all_day_header,mRecyclerview,false);
        adapter.addHeaderView(headerView);
        headImgView=(ImageView)headerView.findViewById(R.id.img_min_head);
        otherHomeLayout=(LinearLayout)headerView.findViewById(R.id.lin_go_other_home);
         nameView=(TextView)headerView.findViewById(R.id.tv_min_name);
        tagView=(TextView)headerView.findViewById(R.id.tv_min_tag);
        doctorNameView=(TextView)headerView.findViewById(R.id.tv_min_dr_name);


        HeaderClickListener headerClickListener=new HeaderClickListener();
        doctorNameView.setOnClickListener(headerClickListener);
        otherHomeLayout.setOnClickListener(headerClickListener);


    }
    /**
     * Overwrites the header on every load. main_tags must not be null, because the loop reads its
     * size.
     */
    private void bindHeader(CaseDetailBean.DiaryInfoBean diaryInfoBean){
        ImageLoader2.load(this,diaryInfoBean.head_img,R.mipmap.headc,headImgView);
        nameView.setText(diaryInfoBean.nick_name);
        List<String> mainTags=  diaryInfoBean.main_tags;
        // Example: main_tags ["a", "b"] gives "a  b  ", each tag followed by two spaces. The
        // buffer is cleared first so tags from an earlier load don't pile up.
        tagsBuffer.delete(0,tagsBuffer.length());
        for(int i=0;i<mainTags.size();i++){
            tagsBuffer.append(mainTags.get(i)+"  ");
        }

        tagView.setText(tagsBuffer.toString());
        doctorNameView.setText("主治医生: " + diaryInfoBean.doctor_name);

    }

    /**
     * Signs the map holding diary_id, then adds the result under "token", so the token itself is
     * not part of what is signed.
     */
    public void loadData(){

        HashMap<String,Object> params=new HashMap<>();
        params.put("diary_id",diaryId);
        String token= SignUtils.sign(params);
        params.put("token",token);
        ApiClient.getService().getCaseDetail(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<CaseDetailBean>) o);
                    }
                    @Override
                    public void onStart() {
                        // The base onStart is skipped while the pull-to-refresh spinner is active;
                        // it runs for the first load and for bus-triggered reloads.
                        if(!mSmartRefresh.isRefreshing()){
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<CaseDetailBean> data) {
                        super.onNext(data);
                        // Saves the ids the header clicks need, then swaps in the new lists,
                        // rebinds the header and passes the lists to the adapter.
                        doctorId=data.getData().diary_info.doctor_id;
                        memberId=data.getData().diary_info.member_id;
                        dayNotes = data.getData().diary_info.day_diary_list;
                        goodsList = data.getData().ref_goods_list;
                        bindHeader(data.getData().diary_info);
                        adapter.setData(dayNotes,goodsList);
                        // The refresh animation is finished, with a 100 ms delay, only when this
                        // load came from a pull. The error handler below does the same, so a
                        // failed pull also stops spinning.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                        }
                    }
                });

    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Used by both the doctor name and the author block, and chooses what to open by the clicked
     * view's id.
     */
    private class HeaderClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.lin_go_other_home:
                    Intent intent=new Intent(AllDayNoteVtActivity.this,OtherHomeActivity.class);
                    intent.putExtra("member_id",memberId);
                    startActivity(intent);
                    break;
                case R.id.tv_min_dr_name:
                    Intent doctorIntent=new Intent(AllDayNoteVtActivity.this,DrHomeActivity.class);
                    doctorIntent.putExtra("doctor_id",doctorId);
                    startActivity(doctorIntent);
                    break;
            }

        }
    }


}
