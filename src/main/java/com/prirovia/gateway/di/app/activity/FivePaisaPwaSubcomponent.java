package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.leadgen.activity.FivePaisaPwaActivity;

/**
 * Both this interface and its builder take FivePaisaPwaActivity as the type argument, so keep them
 * matching.
 */
public interface FivePaisaPwaSubcomponent extends j.a.a<FivePaisaPwaActivity> {

  public interface FivePaisaPwaSubcomponentBuilder extends j.a.a.a_2<FivePaisaPwaActivity> {
  }
}
