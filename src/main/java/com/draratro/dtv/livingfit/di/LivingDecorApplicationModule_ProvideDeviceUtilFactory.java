/*
 * Builds a DeviceUtil through the module from two inputs, a Context and a DebugConfigPreference,
 * each held as a Provider. get() resolves both in argument order, then calls the static helper,
 * which delegates to the module and rejects a null result. Neither provider is touched when the
 * factory is constructed.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.DebugConfigPreference;
import com.draratro.dtv.livingfit.util.DeviceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideDeviceUtilFactory implements Factory<DeviceUtil> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DebugConfigPreference> debugConfigPreferenceProvider;

  public LivingDecorApplicationModule_ProvideDeviceUtilFactory(LivingDecorApplicationModule module,
      Provider<Context> contextProvider,
      Provider<DebugConfigPreference> debugConfigPreferenceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.debugConfigPreferenceProvider = debugConfigPreferenceProvider;
  }

  @Override
  public DeviceUtil get() {
    // Java evaluates arguments left to right, so the Context is obtained before the
    // DebugConfigPreference. Both providers are called on every get(), so an unscoped preference
    // binding would be rebuilt each time.
    return provideDeviceUtil(module, contextProvider.get(), debugConfigPreferenceProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideDeviceUtilFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider,
      Provider<DebugConfigPreference> debugConfigPreferenceProvider) {
    return new LivingDecorApplicationModule_ProvideDeviceUtilFactory(module, contextProvider, debugConfigPreferenceProvider);
  }

  public static DeviceUtil provideDeviceUtil(LivingDecorApplicationModule instance,
      Context context, DebugConfigPreference debugConfigPreference) {
    // Throws NullPointerException if provideDeviceUtil returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDeviceUtil(context, debugConfigPreference));
  }
}
