package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

/**
 * Holds typed references to the frame web layout, where the root doubles as the frame container.
 */
public final class FrameWebBinding {
  private final FrameLayout root;

  public final FrameLayout frameContainer;

  public final LottieAnimationView animationView;

  public final WebView webView;

  private FrameWebBinding(FrameLayout root, FrameLayout frameContainer,
      LottieAnimationView animationView, WebView webView) {
    this.root = root;
    this.frameContainer = frameContainer;
    this.animationView = animationView;
    this.webView = webView;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public static FrameWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind gets the layout root, which it casts to FrameLayout.
    View root = inflater.inflate(R.layout.frame_web, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameWebBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The root itself is the container, so no lookup is done; a root that is not a FrameLayout
      // throws ClassCastException here, before any id is checked.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.frameWebAnimation;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.frameWebWebView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // frameContainer and root hold the same object.
      return new FrameWebBinding((FrameLayout) rootView, frameContainer, animationView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
