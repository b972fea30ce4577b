/*
 * Shows the search entry screen: a two-column grid of hot keywords from the server and locally
 * saved history keywords, both fed through one SearchKeywordAdapter. Tapping a keyword or the
 * search button opens SearchResultActivity with the word in the "keyword" extra and then records
 * it with SearchHistory. Hot words are requested once when the views are set up. History is
 * re-read from SearchHistory on every resume, so a word saved here appears once the user returns
 * from the results.
 */
package com.mh.sharedr.two.search;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.HotSearchBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.SearchHistory;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseChatActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private SearchKeywordAdapter adapter;
    /**
     * These lists are handed to the adapter when it is built; hotWords is later cleared and
     * refilled in place when the server answers.
     */
    private List<String> hotWords = new ArrayList<>();
    private List<String> historyWords = new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        // Each row has two spans; the lookup below decides which items take one span and which
        // take both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false);
        adapter = new SearchKeywordAdapter(this,hotWords,historyWords);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 0 and 2 span the whole row, the rest take one column
                return adapter.getItemViewType(position) != 0 && adapter.getItemViewType(position) != 2 ? 1 : 2;
            }
        });
        loadHotWords();

        // The results screen is started first and the keyword saved afterwards; this screen's
        // history list is not refreshed here but on the next onResume.
        adapter.setOnItemClickListener(new SearchKeywordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String keyword) {
                Intent intent = new Intent(SearchActivity.this,SearchResultActivity.class);
                intent.putExtra("keyword",keyword);
                startActivity(intent);
                SearchHistory.save(keyword);
            }
        });
    }

    @Override
    protected void releaseResources() {
        if (hotWords != null){
            hotWords = null;
        }
    }

    @OnClick({R.id.img_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this,SearchResultActivity.class);
                // The field is trimmed and read twice, once for the extra and once for history,
                // and both reads must happen before setText clears it.
                intent.putExtra("keyword",mEtSearch.getText().toString().trim());
                startActivity(intent);
                SearchHistory.save(mEtSearch.getText().toString().trim());
                mEtSearch.setText("");
                break;
        }
    }

    public void loadHotWords(){
        HashMap<String,Object> map = new HashMap<>();
        // The token is signed while the map is still empty, so the request carries no parameter
        // but the token.
        map.put("token", SignUtils.sign(map));
        // The call runs on an IO thread and the result arrives on the main thread, where the list
        // and adapter are changed.
        ApiClient.getService().getHotSearch(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<HotSearchBean>)o);
                    }

                    public void handleResult(BaseBean<HotSearchBean> bean){
                        super.onNext(bean);
                        // The five category maps are merged into the project map, which is changed
                        // in place; a word found in more than one category ends up as a single key
                        // and shows once. Only the keys become hot words, and the values are
                        // dropped.
                        Map<String,String> project = bean.getData().project;
                        project.putAll(bean.getData().doctor);
                        project.putAll(bean.getData().diary);
                        project.putAll(bean.getData().article);
                        project.putAll(bean.getData().hospital);
                        Iterator<String> it = project.keySet().iterator();
                        hotWords.clear();
                        while (it.hasNext()){
                            String key = it.next();
                            hotWords.add(key);
                        }
                        adapter.setHotList(hotWords);

                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is read again each time the screen comes to the front.
        adapter.setHistoryList(SearchHistory.getHistory());
    }
}
