/*
 * Builds the profile page of another member, whose id comes from the "member_id" intent extra and
 * defaults to 0. initViews sets up two tabs for that member, the circle grid and the diary list,
 * and then loads the header info. The follow button's label doubles as the follow state.
 * loadUserInfo sets the label from is_followed. onViewClicked reads the label to choose operate
 * type 1 or 2 for updateAttention, and a successful update sets the label again and reloads the
 * header.
 */
package com.mh.sharedr.two.otherhome;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.FansUserDetailBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.home.TabPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherHomeActivity extends BaseChatActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_other_head)
    ImageView imgOtherHead;
    @BindView(R.id.tv_other_name)
    TextView tvOtherName;
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.add_tv_attention)
    TextView addTvAttention;

    @BindView(R.id.tab_collect)
    TabLayout mTabCollect;
    @BindView(R.id.vp_collect)
    ViewPager mVpCollect;
    /**
     * Read once in initViews; updateAttention reads the same intent extra again instead of using
     * this field.
     */
    private int memberId;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_home;
    }

    @Override
    protected void initViews() {
        memberId=getIntent().getIntExtra("member_id",0);
        List<String> titles=new ArrayList<>();
        // Titles and fragments are added in the same order, so index 0 pairs "关注" with the circle
        // grid and index 1 pairs "日记" with the diary list.
        titles.add("关注");
        titles.add("日记");
        List<Fragment> fragments=new ArrayList<>();
        OtherAttentionFragment otherAttentionFragment=OtherAttentionFragment.newInstance(memberId);
        OtherNoteBookFragment otherNoteBookFragment=OtherNoteBookFragment.newInstance(memberId);
        fragments.add(otherAttentionFragment);
        fragments.add(otherNoteBookFragment);
        mVpCollect.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments,titles));
        // With fixed mode both tabs share the width equally instead of scrolling.
        mTabCollect.setTabMode(TabLayout.MODE_FIXED);
        mTabCollect.setupWithViewPager(mVpCollect);
        loadUserInfo();
    }


    @Override
    protected void releaseResources() {

    }
    //加载用户信息
    private void loadUserInfo(){
        HashMap<String, Object> map=new HashMap<>();
        map.put("member_id",memberId);
        // Signed after member_id is added, so the token covers it.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().getFansUserDetail(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){
                    @Override
                    public void onNext(Object o) {

                        showUserInfo((BaseBean<FansUserDetailBean>)o);                    }


                    public void showUserInfo(BaseBean<FansUserDetailBean> fansUserDetailBeanBaseBean){
                        super.onNext(fansUserDetailBeanBaseBean);
                        // Every header field comes from fans_info in the response data.
                        ImageLoader2.load(OtherHomeActivity.this,fansUserDetailBeanBaseBean.getData().fans_info.head_img,R.mipmap.headc,imgOtherHead);
                        tvOtherName.setText(fansUserDetailBeanBaseBean.getData().fans_info.nick_name);
                        // Each count is shown after its label, separated by three spaces.
                        tvAttentionNum.setText("关注"+"   "+ fansUserDetailBeanBaseBean.getData().fans_info.follow_up_count);
                        tvFansNum.setText("粉丝"+"   "+ fansUserDetailBeanBaseBean.getData().fans_info.fans_count);
                        // is_followed equal to 0 shows "+ 关注", and any other value shows "取消关注".
                        // onViewClicked compares against the exact first string.
                        addTvAttention.setText(fansUserDetailBeanBaseBean.getData().fans_info.is_followed==0?"+ 关注":"取消关注");
                    }
                });
    }
    //关注或取消关注用户
    private void updateAttention(int operateType){
        HashMap<String, Object> map=new HashMap<>();
        // operate_type 1 follows and 2 unfollows, as chosen in onViewClicked.
        map.put("member_id",getIntent().getIntExtra("member_id",0));
        map.put("operate_type",operateType);
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().updateFollow(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleAttentionResult((BaseBean)o);
                    }
                    public void handleAttentionResult(BaseBean basebean){
                        super.onNext(basebean);
                        // Re-fetching the header refreshes both counts. When that reply arrives it
                        // sets the button label once more from is_followed.
                        loadUserInfo();
                        // The server's message is shown first, then the local message for the
                        // chosen action.
                        ToastUtils.show(OtherHomeActivity.this,basebean.getMessage());
                        // After a follow (1) the button switches to the unfollow label and the
                        // shape_no_attention style. Otherwise (2) it returns to "+ 关注" with the
                        // shape_attention_other style.
                        if (operateType==1){
                            addTvAttention.setText("取消关注");
                            addTvAttention.setBackground(getResources().getDrawable(R.drawable.shape_no_attention));
                            addTvAttention.setTextColor(getResources().getColor(R.color.line));
                            ToastUtils.show(OtherHomeActivity.this,"关注成功");
                        }else {
                            addTvAttention.setText("+ 关注");
                            addTvAttention.setBackground(getResources().getDrawable(R.drawable.shape_attention_other));
                            addTvAttention.setTextColor(getResources().getColor(R.color.white));
                            ToastUtils.show(OtherHomeActivity.this,"已取消关注");

                        }
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.add_tv_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.add_tv_attention:
                // The exact label text decides the action. "+ 关注" sends 1, and any other text
                // sends 2.
                if ("+ 关注".equals(addTvAttention.getText().toString())){
                    updateAttention(1);
                }else {
                    updateAttention(2);
                }
                break;
        }
    }
}
