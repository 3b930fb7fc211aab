/*
 * Supplies a ThemeOptionPreference by calling the module's provideThemeOptionPreference with a
 * Context taken from the stored provider on each get() call. The static helper wraps the module
 * call in Preconditions.checkNotNullFromProvides, so a null return fails at injection time rather
 * than later in the caller.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LivingDecorApplicationModule_ProvideThemeOptionPreferenceFactory implements Factory<ThemeOptionPreference> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  public LivingDecorApplicationModule_ProvideThemeOptionPreferenceFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeOptionPreference get() {
    return provideThemeOptionPreference(module, contextProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideThemeOptionPreferenceFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    return new LivingDecorApplicationModule_ProvideThemeOptionPreferenceFactory(module, contextProvider);
  }

  public static ThemeOptionPreference provideThemeOptionPreference(LivingDecorApplicationModule instance,
      Context context) {
    // The module instance is passed in explicitly, so this static path also serves callers that
    // already hold the dependencies.
    return Preconditions.checkNotNullFromProvides(instance.provideThemeOptionPreference(context));
  }
}
