package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

/**
 * Holds typed references to the web card layout, and bind requires six views to be present.
 */
public final class WebCardBinding {
  private final ConstraintLayout root;

  public final WebView webView;

  public final CardView card;

  public final AppCompatImageView imageView;

  public final LinearLayout container;

  private WebCardBinding(ConstraintLayout root, WebView webView,
      View content, CardView card, AppCompatImageView imageView,
      LinearLayout container, LottieAnimationView animationView) {
    this.root = root;
    this.webView = webView;
    this.card = card;
    this.imageView = imageView;
    this.container = container;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and never attaches.
   */
  public static WebCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind receives the layout root itself, not the parent it may later join.
    View root = inflater.inflate(R.layout.gateway_web_card, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is web view, content, card, image, container, animation, and the first one missing is
   * named in the exception.
   */
  public static WebCardBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.webCardWebView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webCardContent;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.webCardCard;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.webCardImage;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.webCardContainer;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.webCardAnimation;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WebCardBinding((ConstraintLayout) rootView, webView, content, card, imageView,
          container, animationView);
    }
    // Converts the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
