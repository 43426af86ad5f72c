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
 * Holds typed references to the lottie card layout, and bind requires six views to be present.
 */
public final class LottieCardBinding {
  private final ConstraintLayout root;

  public final WebView webView;

  public final CardView card;

  public final AppCompatImageView imageView;

  public final LinearLayout container;

  private LottieCardBinding(ConstraintLayout root, WebView webView,
      LottieAnimationView animation, View content, CardView card,
      AppCompatImageView imageView, LinearLayout container) {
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
  public static LottieCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LottieCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root itself, not the parent it may later join.
    View root = inflater.inflate(R.layout.gateway_lottie_card, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is web view, animation, content, card, image, container, and the first one missing is
   * the one reported.
   */
  public static LottieCardBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.lottieCardWebView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.lottieCardAnimation;
      LottieAnimationView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.lottieCardContent;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lottieCardCard;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.lottieCardImage;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lottieCardContainer;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LottieCardBinding((ConstraintLayout) rootView, webView, animation, content, card,
          imageView, container);
    }
    // Converts the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
