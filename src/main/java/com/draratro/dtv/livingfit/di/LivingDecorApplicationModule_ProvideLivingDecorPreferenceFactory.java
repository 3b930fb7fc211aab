/*
 * Adapts the module's LivingDecorPreference provider to Dagger's Factory. The module and a Context
 * provider are stored at construction. get() resolves the Context and delegates to a static helper
 * that calls the module and null-checks the result.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.LivingDecorPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideLivingDecorPreferenceFactory implements Factory<LivingDecorPreference> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  public LivingDecorApplicationModule_ProvideLivingDecorPreferenceFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LivingDecorPreference get() {
    return provideLivingDecorPreference(module, contextProvider.get());
  }

  /**
   * Does the same as the constructor, giving a static entry point for building the factory from
   * the module and a Context provider.
   */
  public static LivingDecorApplicationModule_ProvideLivingDecorPreferenceFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    return new LivingDecorApplicationModule_ProvideLivingDecorPreferenceFactory(module, contextProvider);
  }

  public static LivingDecorPreference provideLivingDecorPreference(
      LivingDecorApplicationModule instance, Context context) {
    // A null preference from the module causes NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLivingDecorPreference(context));
  }
}
