package com.prirovia.gateway;

/**
 * Ids of the views in the gateway layouts, as the binding classes look them up.
 */
public final class ViewIds {
  public static final int cameraPreviewButton = R.id.cameraPreviewButton;
  public static final int cameraPreviewView = R.id.cameraPreviewView;
  public static final int cardWebAnimation = R.id.cardWebAnimation;
  public static final int cardWebCard = R.id.cardWebCard;
  public static final int cardWebContent = R.id.cardWebContent;
  public static final int cardWebWebView = R.id.cardWebWebView;
  public static final int frameWebAnimation = R.id.frameWebAnimation;
  public static final int frameWebWebView = R.id.frameWebWebView;
  public static final int headerAnimation = R.id.headerAnimation;
  public static final int headerBodyContainer = R.id.headerBodyContainer;
  public static final int headerContainer = R.id.headerContainer;
  public static final int headerSubtitle = R.id.headerSubtitle;
  public static final int headerTitle = R.id.headerTitle;
  public static final int infoRowBadge = R.id.infoRowBadge;
  public static final int infoRowContainer = R.id.infoRowContainer;
  public static final int infoRowIcon = R.id.infoRowIcon;
  public static final int infoRowStatus = R.id.infoRowStatus;
  public static final int infoRowSubtitle = R.id.infoRowSubtitle;
  public static final int infoRowTitle = R.id.infoRowTitle;
  public static final int infoRowValue = R.id.infoRowValue;
  public static final int lottieCardAnimation = R.id.lottieCardAnimation;
  public static final int lottieCardCard = R.id.lottieCardCard;
  public static final int lottieCardContainer = R.id.lottieCardContainer;
  public static final int lottieCardContent = R.id.lottieCardContent;
  public static final int lottieCardImage = R.id.lottieCardImage;
  public static final int lottieCardWebView = R.id.lottieCardWebView;
  public static final int lottieWebAnimation = R.id.lottieWebAnimation;
  public static final int lottieWebWebView = R.id.lottieWebWebView;
  public static final int plainWebView = R.id.plainWebView;
  public static final int webCardAnimation = R.id.webCardAnimation;
  public static final int webCardCard = R.id.webCardCard;
  public static final int webCardContainer = R.id.webCardContainer;
  public static final int webCardContent = R.id.webCardContent;
  public static final int webCardImage = R.id.webCardImage;
  public static final int webCardWebView = R.id.webCardWebView;

  private ViewIds() {
  }
}
