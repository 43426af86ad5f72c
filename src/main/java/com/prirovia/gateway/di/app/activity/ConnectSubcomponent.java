package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.connect.activity.ConnectActivity;

/**
 * Both this interface and its builder take ConnectActivity as the type argument, so keep them
 * matching.
 */
public interface ConnectSubcomponent extends j.a.a<ConnectActivity> {

  public interface ConnectSubcomponentBuilder extends j.a.a.a_2<ConnectActivity> {
  }
}
