/*
 * Fills six dependency fields of a FeatureIntroFragment from providers stored at construction or
 * by the static create factory. The fields cover intro preference, accessibility, theme option
 * preference, theme repository, log upload and what's-new repository. Each injectMembers call
 * reads each provider once and writes the fields in the order of the constructor parameters. The
 * static per-field setters do the writes and can be used alone. They assign the fields directly,
 * so those fields must be reachable from this package.
 */
package com.draratro.dtv.livingfit.view.introduction;

import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureIntroFragment_MembersInjector implements MembersInjector<FeatureIntroFragment> {
  private final Provider<FeatureIntroPreference> featureIntroPreferenceProvider;

  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  /**
   * The providers are only stored here; none is called until injectMembers.
   */
  public FeatureIntroFragment_MembersInjector(Provider<FeatureIntroPreference> featureIntroPreferenceProvider, Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    this.featureIntroPreferenceProvider = featureIntroPreferenceProvider;
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface, so callers depend only on
   * the interface.
   */
  public static MembersInjector<FeatureIntroFragment> create(Provider<FeatureIntroPreference> featureIntroPreferenceProvider, Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    return new FeatureIntroFragment_MembersInjector(featureIntroPreferenceProvider, accessibilityUtilProvider, themeOptionPreferenceProvider, themeRepositoryProvider, logUploadUtilProvider, whatsNewRepositoryProvider);
  }

  @Override
  public void injectMembers(FeatureIntroFragment instance) {
    // One get() per provider per call, in this order. A provider that throws stops the sequence,
    // leaving the later fields unset on the instance.
    injectFeatureIntroPreference(instance, featureIntroPreferenceProvider.get());
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
    injectThemeRepository(instance, themeRepositoryProvider.get());
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
    injectWhatsNewRepository(instance, whatsNewRepositoryProvider.get());
  }

  /**
   * Each static setter below is a plain assignment with no null check; calling one alone changes
   * only that field.
   */
  public static void injectFeatureIntroPreference(FeatureIntroFragment instance, FeatureIntroPreference featureIntroPreference) {
    instance.featureIntroPreference = featureIntroPreference;
  }

  public static void injectAccessibilityUtil(FeatureIntroFragment instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }

  public static void injectThemeOptionPreference(FeatureIntroFragment instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }

  public static void injectThemeRepository(FeatureIntroFragment instance, ThemeRepository themeRepository) {
    instance.themeRepository = themeRepository;
  }

  public static void injectLogUploadUtil(FeatureIntroFragment instance, LogUploadUtil logUploadUtil) {
    instance.logUploadUtil = logUploadUtil;
  }

  public static void injectWhatsNewRepository(FeatureIntroFragment instance, WhatsNewRepository whatsNewRepository) {
    instance.whatsNewRepository = whatsNewRepository;
  }
}
