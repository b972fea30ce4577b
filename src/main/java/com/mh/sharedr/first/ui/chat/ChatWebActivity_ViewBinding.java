/*
 * Connects ChatWebActivity's mWebview field to the webview view found in the given root, and sets
 * it to null on unbind. A second unbind throws IllegalStateException because target has already
 * been cleared.
 */
package com.mh.sharedr.first.ui.chat;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class ChatWebActivity_ViewBinding implements Unbinder {
  private ChatWebActivity target;

  public ChatWebActivity_ViewBinding(ChatWebActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    ChatWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
