/*
 * Single-constant enum Dagger Factory; every get() constructs a new SellerRemoteDataSource, and
 * create() hands back the shared INSTANCE.
 */
package com.ju12.app.model.repository.remote;

import dagger.internal.Factory;

public enum SellerRemoteDataSource_Factory implements Factory<SellerRemoteDataSource> {
  INSTANCE;

  @Override
  public SellerRemoteDataSource get() {
    return new SellerRemoteDataSource();
  }

  public static Factory<SellerRemoteDataSource> create() {
    return INSTANCE;
  }

}
