package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity;

/**
 * Both this interface and its builder take TransactionProcessActivity as the type argument, so
 * keep them matching.
 */
public interface TransactionProcessSubcomponent extends j.a.a<TransactionProcessActivity> {

  public interface TransactionProcessSubcomponentBuilder
      extends j.a.a.a_2<TransactionProcessActivity> {
  }
}
