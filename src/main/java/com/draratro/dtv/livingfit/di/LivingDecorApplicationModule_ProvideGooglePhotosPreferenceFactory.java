/*
 * Supplies GooglePhotosPreference to Dagger by forwarding to the module's provider method, with a
 * Context resolved from its Provider at call time.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideGooglePhotosPreferenceFactory implements Factory<GooglePhotosPreference> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores only the module and the provider; no Context is obtained and no preference is created
   * until get() runs.
   */
  public LivingDecorApplicationModule_ProvideGooglePhotosPreferenceFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePhotosPreference get() {
    return provideGooglePhotosPreference(module, contextProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideGooglePhotosPreferenceFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    return new LivingDecorApplicationModule_ProvideGooglePhotosPreferenceFactory(module, contextProvider);
  }

  public static GooglePhotosPreference provideGooglePhotosPreference(
      LivingDecorApplicationModule instance, Context context) {
    // Any null returned by provideGooglePhotosPreference is turned into a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGooglePhotosPreference(context));
  }
}
