package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirovia.gateway.R;

/**
 * Holds typed references to the info row layout, and all seven looked-up views must exist or bind
 * throws NullPointerException.
 */
public final class InfoRowBinding {
  private final ConstraintLayout root;

  public final AppCompatImageView iconView;

  public final ImageView badgeView;

  public final LinearLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  private InfoRowBinding(ConstraintLayout root, AppCompatImageView iconView,
      ImageView badgeView, LinearLayout container,
      TextView titleText, TextView subtitleText, TextView valueText,
      TextView statusText) {
    this.root = root;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The one-argument form inflates with no parent and never attaches.
   */
  public static InfoRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InfoRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the layout root; attaching is done separately below
    // so bind still gets that root.
    View root = inflater.inflate(R.layout.gateway_info_row, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is icon, badge, container, title, subtitle, value, status, and the first missing
   * view decides which id the exception names.
   */
  public static InfoRowBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.infoRowIcon;
      AppCompatImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.infoRowBadge;
      ImageView badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.infoRowContainer;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.infoRowTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.infoRowSubtitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.infoRowValue;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.infoRowStatus;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws.
      return new InfoRowBinding((ConstraintLayout) rootView, iconView, badgeView, container,
          titleText, subtitleText, valueText, statusText);
    }
    // Turns the id into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
