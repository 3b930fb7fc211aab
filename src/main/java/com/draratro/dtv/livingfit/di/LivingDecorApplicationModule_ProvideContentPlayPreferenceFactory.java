/*
 * Turns the module's ContentPlayPreference provider into a Dagger Factory. get() resolves a
 * Context from its provider and passes it, with the module, to a static helper that calls the
 * module method and null-checks the result.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideContentPlayPreferenceFactory implements Factory<ContentPlayPreference> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  public LivingDecorApplicationModule_ProvideContentPlayPreferenceFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentPlayPreference get() {
    // Nothing is cached here, so two get() calls run the module method twice, each with whatever
    // Context the provider returns at that moment.
    return provideContentPlayPreference(module, contextProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideContentPlayPreferenceFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    return new LivingDecorApplicationModule_ProvideContentPlayPreferenceFactory(module, contextProvider);
  }

  /**
   * Static so that code already holding a module and a Context can obtain the value without
   * creating a factory.
   */
  public static ContentPlayPreference provideContentPlayPreference(
      LivingDecorApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideContentPlayPreference(context));
  }
}
