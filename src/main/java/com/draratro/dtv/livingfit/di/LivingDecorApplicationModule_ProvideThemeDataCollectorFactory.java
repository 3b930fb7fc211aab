/*
 * Supplies a ThemeDataCollector to the dependency graph by delegating to the module's
 * provideThemeDataCollector method. The constructor stores the module and three providers. Each
 * get() call asks each provider for a value at that moment and passes the values in order to the
 * static helper, which rejects a null result through Preconditions. The static create and provide
 * methods let component code either build the factory or call the provider method directly without
 * holding a factory.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.DebugConfigPreference;
import com.draratro.dtv.livingfit.theme.ThemeDataCollector;
import com.draratro.dtv.livingfit.util.DeviceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LivingDecorApplicationModule_ProvideThemeDataCollectorFactory implements Factory<ThemeDataCollector> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<DebugConfigPreference> debugConfigPreferenceProvider;

  public LivingDecorApplicationModule_ProvideThemeDataCollectorFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<DebugConfigPreference> debugConfigPreferenceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.debugConfigPreferenceProvider = debugConfigPreferenceProvider;
  }

  @Override
  public ThemeDataCollector get() {
    // Nothing is cached here, so whether repeated get() calls share one collector depends on the
    // module method and on any scoping wrapped around this factory.
    return provideThemeDataCollector(module, contextProvider.get(), deviceUtilProvider.get(), debugConfigPreferenceProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideThemeDataCollectorFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<DebugConfigPreference> debugConfigPreferenceProvider) {
    return new LivingDecorApplicationModule_ProvideThemeDataCollectorFactory(module, contextProvider, deviceUtilProvider, debugConfigPreferenceProvider);
  }

  public static ThemeDataCollector provideThemeDataCollector(LivingDecorApplicationModule instance,
      Context context, DeviceUtil deviceUtil, DebugConfigPreference debugPref) {
    return Preconditions.checkNotNullFromProvides(instance.provideThemeDataCollector(context, deviceUtil, debugPref));
  }
}
