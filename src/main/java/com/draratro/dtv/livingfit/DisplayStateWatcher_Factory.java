/*
 * Builds DisplayStateWatcher instances for Dagger from a FeatureIntroPreference provider and a
 * WhatsNewRepository provider. The two providers are stored at construction; get() pulls one value
 * from each and hands them to newInstance. newInstance calls the DisplayStateWatcher constructor
 * directly, so its argument order must match that constructor.
 */
package com.draratro.dtv.livingfit;

import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayStateWatcher_Factory implements Factory<DisplayStateWatcher> {
  private final Provider<FeatureIntroPreference> featureIntroPreferenceProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  public DisplayStateWatcher_Factory(
      Provider<FeatureIntroPreference> featureIntroPreferenceProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    this.featureIntroPreferenceProvider = featureIntroPreferenceProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
  }

  @Override
  public DisplayStateWatcher get() {
    // Builds a fresh DisplayStateWatcher on every call and keeps no cache of its own, so each call
    // also asks both providers again.
    return newInstance(featureIntroPreferenceProvider.get(), whatsNewRepositoryProvider.get());
  }

  public static DisplayStateWatcher_Factory create(
      Provider<FeatureIntroPreference> featureIntroPreferenceProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    return new DisplayStateWatcher_Factory(
        featureIntroPreferenceProvider, whatsNewRepositoryProvider);
  }

  public static DisplayStateWatcher newInstance(
      FeatureIntroPreference featureIntroPreference, WhatsNewRepository whatsNewRepository) {
    return new DisplayStateWatcher(featureIntroPreference, whatsNewRepository);
  }
}
