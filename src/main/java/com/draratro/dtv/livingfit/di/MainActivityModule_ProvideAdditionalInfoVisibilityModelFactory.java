/*
 * Exposes MainActivityModule.provideAdditionalInfoVisibilityModel() as a Dagger Factory: create
 * wraps a module instance, and each get() delegates to the static helper, which calls the module
 * and rejects a null return with a NullPointerException.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideAdditionalInfoVisibilityModelFactory implements Factory<AdditionalInfoVisibilityModel> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideAdditionalInfoVisibilityModelFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * No caching here: two get() calls return whatever the module method returns on each call, a new
   * object every time if it builds one.
   */
  @Override
  public AdditionalInfoVisibilityModel get() {
    return provideAdditionalInfoVisibilityModel(module);
  }

  public static MainActivityModule_ProvideAdditionalInfoVisibilityModelFactory create(
      MainActivityModule module) {
    return new MainActivityModule_ProvideAdditionalInfoVisibilityModelFactory(module);
  }

  public static AdditionalInfoVisibilityModel provideAdditionalInfoVisibilityModel(
      MainActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdditionalInfoVisibilityModel());
  }
}
