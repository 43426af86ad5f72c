package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity;

/**
 * Both this interface and its builder take SmallPlugActivity as the type argument, so keep them
 * matching.
 */
public interface SmallPlugSubcomponent extends j.a.a<SmallPlugActivity> {

  public interface SmallPlugSubcomponentBuilder extends j.a.a.a_2<SmallPlugActivity> {
  }
}
