/*
 * Exposes the module's FeatureIntroPreference provider as a Dagger Factory. Its get() looks up a
 * Context and passes it, with the module, to a static helper that null-checks the result.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideFeatureIntroPreferenceFactory implements Factory<FeatureIntroPreference> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  public LivingDecorApplicationModule_ProvideFeatureIntroPreferenceFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureIntroPreference get() {
    // The Context provider is queried on every get() and never stored, so each call sees the
    // provider's current answer.
    return provideFeatureIntroPreference(module, contextProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideFeatureIntroPreferenceFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    return new LivingDecorApplicationModule_ProvideFeatureIntroPreferenceFactory(module, contextProvider);
  }

  /**
   * Callable directly with a module and a Context; throws NullPointerException if the module
   * yields null.
   */
  public static FeatureIntroPreference provideFeatureIntroPreference(
      LivingDecorApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideFeatureIntroPreference(context));
  }
}
