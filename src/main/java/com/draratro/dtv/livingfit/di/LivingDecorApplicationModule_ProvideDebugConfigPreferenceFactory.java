/*
 * Wraps the module's DebugConfigPreference provider as a Dagger Factory built from the module and
 * a Context provider. The DeviceUtil and ImageRendererFactory factories in this package each take
 * a DebugConfigPreference provider as a dependency.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.DebugConfigPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideDebugConfigPreferenceFactory implements Factory<DebugConfigPreference> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  public LivingDecorApplicationModule_ProvideDebugConfigPreferenceFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugConfigPreference get() {
    return provideDebugConfigPreference(module, contextProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideDebugConfigPreferenceFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    return new LivingDecorApplicationModule_ProvideDebugConfigPreferenceFactory(module, contextProvider);
  }

  public static DebugConfigPreference provideDebugConfigPreference(
      LivingDecorApplicationModule instance, Context context) {
    // A null from the module method fails here with NullPointerException instead of being handed
    // to any factory that depends on this preference.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDebugConfigPreference(context));
  }
}
