package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirovia.gateway.R;

/**
 * Wraps the plain web view layout, and bind fails at once if the web view is absent.
 */
public final class WebViewBinding {
  private final ConstraintLayout root;

  public final WebView webView;

  private WebViewBinding(ConstraintLayout root, WebView webView) {
    this.root = root;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static WebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.gateway_web_view, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewBinding bind(View rootView) {
    int id = R.id.plainWebView;
    WebView webView = rootView.findViewById(id);
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This throws ClassCastException if the root is not a ConstraintLayout.
    return new WebViewBinding((ConstraintLayout) rootView, webView);
  }
}
