/*
 * Supplies a WhatsNewRepository from a Context, a FeatureIntroPreference and a ThemeRepository.
 * Requesting one through get() therefore also resolves a ThemeRepository first. When that
 * repository comes from the ThemeRepository factory, it in turn pulls its own preferences and
 * ThemeDataCollector, so that chain is built before this repository exists. The static helper
 * calls the module and turns a null result into an exception.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;
import com.draratro.dtv.livingfit.theme.ThemeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LivingDecorApplicationModule_ProvideWhatsNewRepositoryFactory implements Factory<WhatsNewRepository> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FeatureIntroPreference> featureIntroPreferenceProvider;

  // Holding a Provider delays obtaining the ThemeRepository until get() runs rather than at
  // construction.
  private final Provider<ThemeRepository> themeRepositoryProvider;

  public LivingDecorApplicationModule_ProvideWhatsNewRepositoryFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider,
      Provider<FeatureIntroPreference> featureIntroPreferenceProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.featureIntroPreferenceProvider = featureIntroPreferenceProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  @Override
  public WhatsNewRepository get() {
    // Providers are read left to right, so the Context is resolved first and the ThemeRepository
    // last.
    return provideWhatsNewRepository(module, contextProvider.get(), featureIntroPreferenceProvider.get(), themeRepositoryProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideWhatsNewRepositoryFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider,
      Provider<FeatureIntroPreference> featureIntroPreferenceProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    return new LivingDecorApplicationModule_ProvideWhatsNewRepositoryFactory(module, contextProvider, featureIntroPreferenceProvider, themeRepositoryProvider);
  }

  public static WhatsNewRepository provideWhatsNewRepository(LivingDecorApplicationModule instance,
      Context context, FeatureIntroPreference featureIntroPreference,
      ThemeRepository themeRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsNewRepository(context, featureIntroPreference, themeRepository));
  }
}
