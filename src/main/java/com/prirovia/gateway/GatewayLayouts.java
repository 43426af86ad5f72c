package com.prirovia.gateway;

/**
 * Layouts of the gateway screens, one per binding class.
 */
public final class GatewayLayouts {
  public static final int headerLayout = R.layout.gateway_header;
  public static final int lottieWebLayout = R.layout.gateway_lottie_web;
  public static final int frameWebLayout = R.layout.frame_web;
  public static final int cardWebLayout = R.layout.gateway_card_web;
  public static final int webViewLayout = R.layout.gateway_web_view;
  public static final int cameraPreviewLayout = R.layout.gateway_camera_preview;
  public static final int webCardLayout = R.layout.gateway_web_card;
  public static final int lottieCardLayout = R.layout.gateway_lottie_card;
  public static final int infoRowLayout = R.layout.gateway_info_row;

  private GatewayLayouts() {
  }
}
