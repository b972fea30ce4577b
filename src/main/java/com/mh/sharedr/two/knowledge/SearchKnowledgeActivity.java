/*
 * Hosts a KnowledgeFragment in search mode (id -1) inside a frame and runs a search each time the
 * keyboard's search action fires in the text field. The fragment is created and committed in
 * initViews and kept in a field so the editor listener can call its search method with the typed
 * text. The back view closes the screen.
 */
package com.mh.sharedr.two.knowledge;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseChatActivity;

public class SearchKnowledgeActivity extends BaseChatActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.fram_replase)
    FrameLayout framReplase;

    private KnowledgeFragment fragment;
    private FragmentManager fragmentManager;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_knowledge;
    }

    @Override
    protected void initViews() {
        fragment = KnowledgeFragment.newInstance(-1);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fram_replase,fragment);
        // commit schedules the transaction rather than running it at once; search relies on the
        // fragment's view having been created by the time the user submits.
        transaction.commit();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions, such as done or next, do not start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mEtSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token comes from the focused view, so a view must hold focus when
                    // the action fires.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty text still runs a search, with an empty keyword.
                    fragment.search(mEtSearch.getText().toString());
                }
                // Returning false leaves the action unconsumed, so its default handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
