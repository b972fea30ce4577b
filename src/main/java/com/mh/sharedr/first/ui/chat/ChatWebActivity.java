/*
 * Shows a chat page inside this activity's WebView. initViews sets up the WebView, attaches a
 * client whose callbacks only defer to the default behaviour, and loads the chat address.
 * onKeyDown lets the Back key step back through the WebView's page history before the activity's
 * own Back handling runs.
 */
package com.mh.sharedr.first.ui.chat;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseChatActivity;

public class ChatWebActivity extends BaseChatActivity {
    /**
     * ChatWebActivity_ViewBinding fills this from R.id.webview and sets it back to null on unbind.
     */
    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_web;
    }

    @Override
    protected void initViews() {
        // The settings are applied before loadUrl, so the first page already loads with script,
        // DOM storage and caching enabled.
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setBlockNetworkImage(false);//网页图片加载
        mWebview.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        // Because a WebViewClient is set, links inside the chat page open in this WebView and add
        // to its history.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mWebview.loadUrl("http://awt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn#_LR1_");
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void showKefuLayout() {

    }

    /**
     * Returning true after goBack consumes the Back press, so the activity stays open. The event
     * reaches the default handler only when the WebView has no earlier page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
