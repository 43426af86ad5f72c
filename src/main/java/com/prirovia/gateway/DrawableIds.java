package com.prirovia.gateway;

/**
 * Backgrounds of the gateway cards.
 */
public final class DrawableIds {
  public static final int pwaBackground = R.drawable.gateway_pwa_background;
  public static final int smallplugCardBackground = R.drawable.gateway_smallplug_card_background;
  public static final int cardBackground = R.drawable.gateway_card_background;

  private DrawableIds() {
  }
}
