package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

/**
 * Holds typed references to the header layout, whose root is a FrameLayout rather than a
 * ConstraintLayout.
 */
public final class HeaderLayoutBinding {
  private final FrameLayout root;

  public final LinearLayout headerContainer;

  public final LinearLayout bodyContainer;

  public final LottieAnimationView animationView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  private HeaderLayoutBinding(FrameLayout root,
      LinearLayout headerContainer, LinearLayout bodyContainer,
      LottieAnimationView animationView, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    this.root = root;
    this.headerContainer = headerContainer;
    this.bodyContainer = bodyContainer;
    this.animationView = animationView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and never attaches.
   */
  public static HeaderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.gateway_header, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is header container, body container, animation, title, subtitle, and the first missing
   * view is the one reported.
   */
  public static HeaderLayoutBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.headerContainer;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerBodyContainer;
      LinearLayout bodyContainer = rootView.findViewById(id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.headerAnimation;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      AppCompatTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new HeaderLayoutBinding((FrameLayout) rootView, headerContainer, bodyContainer,
          animationView, titleText, subtitleText);
    }
    // Converts the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
