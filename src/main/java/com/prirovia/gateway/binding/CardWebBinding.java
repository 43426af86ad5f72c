package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

/**
 * Holds typed references to the card web layout's views, and bind throws if a required view is
 * absent.
 */
public final class CardWebBinding {
  private final ConstraintLayout root;

  public final CardView card;

  public final WebView webView;

  private CardWebBinding(ConstraintLayout root,
      LottieAnimationView animation, View content, CardView card,
      WebView webView) {
    this.root = root;
    this.card = card;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent and does not attach.
   */
  public static CardWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false and adds the view manually, so the value passed to bind is
    // always the layout root, not the parent.
    View root = inflater.inflate(R.layout.gateway_card_web, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in a fixed order, and the first one missing is named in the exception.
   */
  public static CardWebBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.cardWebAnimation;
      LottieAnimationView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.cardWebContent;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cardWebCard;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardWebWebView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CardWebBinding((ConstraintLayout) rootView, animation, content, card, webView);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
