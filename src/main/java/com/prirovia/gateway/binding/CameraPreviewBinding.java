package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirovia.gateway.R;

/**
 * Holds typed references to the camera preview layout's button and preview view.
 */
public final class CameraPreviewBinding {
  private final ConstraintLayout root;

  public final Button button;

  public final PreviewView previewView;

  private CameraPreviewBinding(ConstraintLayout root, Button button,
      PreviewView previewView) {
    this.root = root;
    this.button = button;
    this.previewView = previewView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and never attaches.
   */
  public static CameraPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A detached inflate keeps the layout root as the returned view, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.gateway_camera_preview, parent, false);
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button is checked before the preview, so when both are missing the message names the
   * button.
   */
  public static CameraPreviewBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.cameraPreviewButton;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cameraPreviewView;
      PreviewView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      // This fails with ClassCastException if the root is not a ConstraintLayout.
      return new CameraPreviewBinding((ConstraintLayout) rootView, button, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
