package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

/**
 * Holds typed references to the lottie web layout's animation and web view.
 */
public final class LottieWebBinding {
  private final ConstraintLayout root;

  public final LottieAnimationView animationView;

  public final WebView webView;

  private LottieWebBinding(ConstraintLayout root,
      LottieAnimationView animationView, WebView webView) {
    this.root = root;
    this.animationView = animationView;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and never attaches.
   */
  public static LottieWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LottieWebBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.gateway_lottie_web, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The animation is checked before the web view, so if both are missing the animation id is
   * reported.
   */
  public static LottieWebBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.lottieWebAnimation;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.lottieWebWebView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws.
      return new LottieWebBinding((ConstraintLayout) rootView, animationView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
