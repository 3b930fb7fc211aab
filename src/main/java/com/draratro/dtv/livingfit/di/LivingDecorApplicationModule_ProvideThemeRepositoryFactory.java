/*
 * Supplies a ThemeRepository built from a Context, a ContentPlayPreference, a
 * FeatureIntroPreference and a ThemeDataCollector. Each get() resolves the four providers in that
 * order and hands the values to the static provideThemeRepository helper. That helper calls the
 * module method and turns a null result into an exception via Preconditions. Because the collector
 * arrives through a Provider, whatever produces it runs only when get() here is called, not when
 * this factory is constructed.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.theme.ThemeDataCollector;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LivingDecorApplicationModule_ProvideThemeRepositoryFactory implements Factory<ThemeRepository> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ContentPlayPreference> contentPlayPreferenceProvider;

  private final Provider<FeatureIntroPreference> featureIntroPreferenceProvider;

  // Held as a Provider rather than an instance, so the collector is obtained lazily at get() time,
  // and a scoped provider can hand back a shared collector.
  private final Provider<ThemeDataCollector> collectorProvider;

  public LivingDecorApplicationModule_ProvideThemeRepositoryFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider,
      Provider<ContentPlayPreference> contentPlayPreferenceProvider,
      Provider<FeatureIntroPreference> featureIntroPreferenceProvider,
      Provider<ThemeDataCollector> collectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contentPlayPreferenceProvider = contentPlayPreferenceProvider;
    this.featureIntroPreferenceProvider = featureIntroPreferenceProvider;
    this.collectorProvider = collectorProvider;
  }

  @Override
  public ThemeRepository get() {
    // Argument order must match the module method's parameter order. The four types here are all
    // distinct, so a mismatch would fail to compile rather than silently swap values.
    return provideThemeRepository(module, contextProvider.get(), contentPlayPreferenceProvider.get(), featureIntroPreferenceProvider.get(), collectorProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideThemeRepositoryFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider,
      Provider<ContentPlayPreference> contentPlayPreferenceProvider,
      Provider<FeatureIntroPreference> featureIntroPreferenceProvider,
      Provider<ThemeDataCollector> collectorProvider) {
    return new LivingDecorApplicationModule_ProvideThemeRepositoryFactory(module, contextProvider, contentPlayPreferenceProvider, featureIntroPreferenceProvider, collectorProvider);
  }

  public static ThemeRepository provideThemeRepository(LivingDecorApplicationModule instance,
      Context context, ContentPlayPreference contentPlayPreference,
      FeatureIntroPreference featureIntroPreference, ThemeDataCollector collector) {
    return Preconditions.checkNotNullFromProvides(instance.provideThemeRepository(context, contentPlayPreference, featureIntroPreference, collector));
  }
}
