/*
 * Produces a GooglePhotosClient by calling the module with a Context taken from a Provider. get()
 * and the static helper split the work, so the module call can also be made without a factory
 * instance.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideGooglePhotosClientFactory implements Factory<GooglePhotosClient> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  public LivingDecorApplicationModule_ProvideGooglePhotosClientFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePhotosClient get() {
    // Each call returns whatever the module builds for that call; this class keeps no client
    // between calls.
    return provideGooglePhotosClient(module, contextProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideGooglePhotosClientFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    return new LivingDecorApplicationModule_ProvideGooglePhotosClientFactory(module, contextProvider);
  }

  public static GooglePhotosClient provideGooglePhotosClient(LivingDecorApplicationModule instance,
      Context context) {
    // Guards against a null client by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGooglePhotosClient(context));
  }
}
