/*
 * Lets the user pick tags from two flow layouts, hot and usual, both filled from one signed
 * request, and returns the picked tag ids and names with result code 200. initViews builds an
 * adapter over each name list and stores each layout's selected positions through its listener,
 * then calls loadTags. loadTags fills the name lists index for index with the bean lists. On
 * confirm, each selected position is looked up in both the bean list and the name list to build a
 * map from tag_id to name. That map is wrapped in an IndexedTextMap and sent back.
 */
package com.mh.sharedr.two.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DiaryTagListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.widget.IndexedTextMap;
import com.mh.sharedr.first.widget.flowlayout.TagAdapter;
import com.mh.sharedr.first.widget.flowlayout.TagFlowLayout;
import com.mh.sharedr.first.widget.flowlayout.TagViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签选择页面
 */

public class ChoiceTagActivity extends BaseChatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.hot_tagflowlayout)
    TagFlowLayout hotTagflowlayout;
    @BindView(R.id.all_tagflowlayout)
    TagFlowLayout allTagflowlayout;
    /**
     * Holds the hot tag names in the same order as hotTagList, so one layout position indexes both
     * lists.
     */
    private List<String> hotTagNames = new ArrayList<>();
    private List<String> usualTagNames = new ArrayList<>();
    private TagAdapter<String> hotTagAdapter;
    private TagAdapter<String> usualTagAdapter;
    private List<DiaryTagListBean.HotTagListBean> hotTagList;
    private List<DiaryTagListBean.UsualTagListBean> usualTagList;
    /**
     * Starts empty, so confirming without touching a layout adds nothing from it. The listener
     * later replaces it with the layout's own set.
     */
    private Set<Integer> selectedHotTags = new HashSet<>();
    private Set<Integer> selectedUsualTags = new HashSet<>();
    /**
     * Keyed by tag_id, so an id present in both lists is stored once, with the name written last.
     */
    private HashMap<Integer, String> selectedTags = new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choice_tag;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.chioce_tag);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each tag view is inflated fresh from flowlayouttv with the tag name as its text.
        hotTagAdapter = new TagAdapter<String>(hotTagNames) {

            @Override
            public View getView(TagViewHolder viewHolder, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flowlayouttv, hotTagflowlayout, false);
                tv.setText(s);
                return tv;
            }
        };
        hotTagflowlayout.setAdapter(hotTagAdapter);
        usualTagAdapter = new TagAdapter<String>(usualTagNames) {

            @Override
            public View getView(TagViewHolder viewHolder, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flowlayouttv, hotTagflowlayout, false);
                tv.setText(s);
                return tv;
            }
        };
        allTagflowlayout.setAdapter(usualTagAdapter);
        hotTagflowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelect(Set<Integer> selectPosSet) {
                // Stores the set reference the layout passes in rather than a copy.
                selectedHotTags = selectPosSet;
            }
        });
        allTagflowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelect(Set<Integer> selectPosSet) {
                selectedUsualTags = selectPosSet;
            }
        });
        loadTags();
    }

    //获取Tag列表
    private void loadTags() {
        HashMap<String, Object> tagParam = new HashMap<>();
        // The signature is computed over the empty map, so the token is the only parameter.
        tagParam.put("token", SignUtils.sign(tagParam));
        ApiClient.getService().getDiaryTagList(tagParam).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(ChoiceTagActivity.this) {
            @Override
            public void onNext(Object baseBean) {
                handleTags((BaseBean<DiaryTagListBean>) baseBean);
            }

            public void handleTags(BaseBean<DiaryTagListBean> baseBean) {
                super.onNext(baseBean);
                hotTagList = baseBean.getData().hot_tag_list;
                usualTagList = baseBean.getData().usual_tag_list;
                // Names are appended, which relies on loadTags running once from initViews while
                // the lists are still empty.
                for (int i = 0; i < hotTagList.size(); i++) {
                    hotTagNames.add(hotTagList.get(i).tag_name);
                }
                for (int i = 0; i < usualTagList.size(); i++) {
                    usualTagNames.add(usualTagList.get(i).tag_name);
                }
                // The adapters already hold these lists. setData is called to have the layouts
                // redraw with the loaded names.
                hotTagAdapter.setData(hotTagNames);
                usualTagAdapter.setData(usualTagNames);
            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.img_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_sure:
                for (Integer selectedTag : selectedHotTags) {
                    // For example, position 2 takes tag_id from hotTagList.get(2) and the name
                    // from hotTagNames.get(2).
                    selectedTags.put(hotTagList.get(selectedTag).tag_id, hotTagNames.get(selectedTag));
                }
                for (Integer selectedTag : selectedUsualTags) {
                    // Usual tags are put after hot tags, so for a shared tag_id the usual tag's
                    // name is kept.
                    selectedTags.put(usualTagList.get(selectedTag).tag_id, usualTagNames.get(selectedTag));
                }
                Intent intent = new Intent();
                IndexedTextMap indexedTextMap = new IndexedTextMap();
                indexedTextMap.setMap(selectedTags);
                Bundle bundle = new Bundle();
                // The map goes back inside an IndexedTextMap, stored as a Serializable under the
                // key "tag".
                bundle.putSerializable("tag", indexedTextMap);
                intent.putExtras(bundle);
                ChoiceTagActivity.this.setResult(200, intent);
                finish();
                break;
        }
    }
}
