/*
 * Shows a web page inside a WebView, building its address from the intent's url extra plus the
 * cached user's member_id and access_token, and titling the screen from the title extra.
 * loadWebPage configures the WebView, installs a client that shows a shared loading dialog while a
 * page loads, exposes JsBridge to the page's JavaScript and starts the load; it runs from both
 * onCreate and onResume. The page can call back through JsBridge to open another member's home
 * screen or the login screen, and the hardware back key walks the WebView history before leaving.
 */
package com.mh.sharedr.two.record;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.syvevia.utils.DialogUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.two.otherhome.OtherHomeActivity;

/*
 * 案例笔记
 */
public class NoteWebActivity extends AppCompatActivity {

    WebView webView;
    private ImageView backButton;
    private Dialog loadingDialog;
    private String url;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_web);
        webView = (WebView) findViewById(R.id.web_view);
        backButton = (ImageView) findViewById(R.id.img_back);
        titleView = (TextView) findViewById(R.id.tv_title);

        loadWebPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate and again on every return to this screen, so
        // the URL is rebuilt from whatever user is cached at that moment, for instance after
        // coming back from the login screen opened by goLogin.
        loadWebPage();
    }

    //加载web页面
    protected void loadWebPage() {
        // The url extra must already hold a query string, because the user parameters are joined
        // with & rather than ?.
        if (PrefsCache.getInstance().getUser() == null) {
            url = getIntent().getStringExtra("url") + "&user_id=" + "" + "&access_token=" + "";
        } else {
            url = getIntent().getStringExtra("url") + "&user_id=" + PrefsCache.getInstance().getUser().member_id + "&access_token=" + PrefsCache.getInstance().getUser().access_token;
        }
        titleView.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setAllowFileAccess(true); // 允许加载本地 html 文件
        webView.getSettings().setJavaScriptEnabled(true); // 设置 wenView 要启用 JavaScript
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setUseWideViewPort(true);
        // A new client replaces the previous one on every call, so only one set of dialog
        // callbacks is active.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // show your dialog here.
                super.onPageStarted(view, url, favicon);
                // The dialog is created once and reused for every later page start.
                if (loadingDialog == null) {
                    loadingDialog = DialogUtils.createLoadingDialog(NoteWebActivity.this);
                }
                loadingDialog.show();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The isShowing check lets the finish and error callbacks both run for the same
                // load without dismissing twice.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // This overload with WebResourceRequest is only called by Android 6.0 and later.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }


            }
        });

        // Page script can call the @JavascriptInterface methods as JSBridge.goOtherHome(id) or
        // JSBridge.goLogin(); WebView runs them on its own background thread, not the main thread.
        webView.addJavascriptInterface(new JsBridge(), "JSBridge");

        webView.loadUrl(url);
        // The on-screen back image closes the screen at once, unlike the hardware back key, which
        // first steps through web history.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After following two links, the first two back presses return to earlier pages and the
        // third closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Methods exposed to the page's JavaScript as "JSBridge".
     */
    class JsBridge {

        //跳转到他人主页
        @JavascriptInterface
        public void goOtherHome(int member_id) {
            Intent intent = new Intent(NoteWebActivity.this, OtherHomeActivity.class);
            // The id is passed as an int extra under the key member_id.
            intent.putExtra("member_id", member_id);
            startActivity(intent);
        }

        //跳转到登录界面
        @JavascriptInterface
        public void goLogin() {
            Intent intent = new Intent(NoteWebActivity.this, LoginActivity.class);
            startActivity(intent);

        }


    }


}
