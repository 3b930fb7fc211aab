/*
 * Fills the five dependency fields of a DebugConfigProvider through Dagger's MembersInjector
 * contract. One Provider per field is kept from construction; injectMembers pulls a value from
 * each in a fixed order and hands it to the matching static inject method, which writes the field
 * directly. Nothing is cached here, so every injectMembers call asks each Provider again and the
 * target holds whatever they return at that moment.
 */
package com.draratro.dtv.livingfit.provider;

import com.draratro.dtv.livingfit.model.DebugConfigPreference;
import com.draratro.dtv.livingfit.model.LivingDecorPreference;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;
import com.draratro.dtv.livingfit.theme.ThemeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugConfigProvider_MembersInjector implements MembersInjector<DebugConfigProvider> {
  /**
   * Providers are only held here and not called until injectMembers runs, so building this
   * injector does not create any preference or repository object.
   */
  private final Provider<LivingDecorPreference> livingDecorPreferenceProvider;

  private final Provider<FeatureIntroPreference> featureIntroPreferenceProvider;

  private final Provider<DebugConfigPreference> debugConfigPreferenceProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  /**
   * No null checks: a null Provider is accepted here and only fails with a NullPointerException
   * when injectMembers calls get on it.
   */
  public DebugConfigProvider_MembersInjector(Provider<LivingDecorPreference> livingDecorPreferenceProvider, Provider<FeatureIntroPreference> featureIntroPreferenceProvider, Provider<DebugConfigPreference> debugConfigPreferenceProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    this.livingDecorPreferenceProvider = livingDecorPreferenceProvider;
    this.featureIntroPreferenceProvider = featureIntroPreferenceProvider;
    this.debugConfigPreferenceProvider = debugConfigPreferenceProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
  }

  /**
   * Only forwards to the constructor, with the same argument order.
   */
  public static MembersInjector<DebugConfigProvider> create(Provider<LivingDecorPreference> livingDecorPreferenceProvider, Provider<FeatureIntroPreference> featureIntroPreferenceProvider, Provider<DebugConfigPreference> debugConfigPreferenceProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    return new DebugConfigProvider_MembersInjector(livingDecorPreferenceProvider, featureIntroPreferenceProvider, debugConfigPreferenceProvider, themeRepositoryProvider, whatsNewRepositoryProvider);
  }

  /**
   * Calls get on each Provider in field order; if one get throws, the fields before it are already
   * set and the ones after keep their earlier values.
   */
  @Override
  public void injectMembers(DebugConfigProvider instance) {
    injectLivingDecorPreference(instance, livingDecorPreferenceProvider.get());
    injectFeatureIntroPreference(instance, featureIntroPreferenceProvider.get());
    injectDebugConfigPreference(instance, debugConfigPreferenceProvider.get());
    injectThemeRepository(instance, themeRepositoryProvider.get());
    injectWhatsNewRepository(instance, whatsNewRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible from this package rather than private; a
   * null argument is stored as is. The four setters below work the same way.
   */
  public static void injectLivingDecorPreference(DebugConfigProvider instance, LivingDecorPreference livingDecorPreference) {
    instance.livingDecorPreference = livingDecorPreference;
  }

  public static void injectFeatureIntroPreference(DebugConfigProvider instance, FeatureIntroPreference featureIntroPreference) {
    instance.featureIntroPreference = featureIntroPreference;
  }

  public static void injectDebugConfigPreference(DebugConfigProvider instance, DebugConfigPreference debugConfigPreference) {
    instance.debugConfigPreference = debugConfigPreference;
  }

  public static void injectThemeRepository(DebugConfigProvider instance, ThemeRepository themeRepository) {
    instance.themeRepository = themeRepository;
  }

  public static void injectWhatsNewRepository(DebugConfigProvider instance, WhatsNewRepository whatsNewRepository) {
    instance.whatsNewRepository = whatsNewRepository;
  }
}
