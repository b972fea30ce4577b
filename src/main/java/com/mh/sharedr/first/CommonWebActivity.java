/*
 * Shows one web page in a WebView, taking the address and header text from the url and title
 * extras of the launching Intent. A loading dialog appears each time a page starts and is
 * dismissed when it finishes or fails. A JavaScript bridge lets the page open a product detail
 * screen. The back key steps through the WebView history first and leaves the screen only when
 * there is none, while the header back image always closes it.
 */
package com.mh.sharedr.first;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.utils.DialogUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;

public class CommonWebActivity extends BaseChatActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private String url;
    private String title;

    /**
     * Built on the first page start and reused for later navigations; it is still null in
     * releaseResources if no page ever started.
     */
    private Dialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initViews() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);


        mWebView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        // JavaScript has to be enabled for the JSBridge object registered below to be callable
        // from the page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);// 是否阻止网络图像
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingDialog == null) {
                    loadingDialog = DialogUtils.createLoadingDialog(CommonWebActivity.this);
                }
                // Runs on every page start, including links followed inside the view, so each
                // navigation shows the spinner until it finishes or fails.
                loadingDialog.show();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is only delivered on API 23 and later.
                super.onReceivedError(view, request, error);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });
        // Exposed to page scripts as JSBridge, so a page calls JSBridge.goGoodsDetail(id) to open
        // ProDetailsActivity.
        mWebView.addJavascriptInterface(new JsBridge(),"JSBridge");
        mWebView.loadUrl(url);
    }

    class JsBridge {
        @JavascriptInterface
        public void goGoodsDetail(long id) {
            Intent intent = new Intent(CommonWebActivity.this,ProDetailsActivity.class);
            intent.putExtra("goods_id",id);
            startActivity(intent);
        }

    }



    @Override
    protected void releaseResources() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // destroy frees the WebView's internal state, so nothing may touch mWebView after this
        // call.
        mWebView.destroy();
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history, so the activity sees back only once
        // the first page is reached.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
