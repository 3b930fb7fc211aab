/*
 * Builds a DisplayStateWatcher from MainActivityModule using a FeatureIntroPreference and a
 * WhatsNewRepository. The constructor stores the module and two providers; each get() pulls one
 * value from each provider, passes them to the module method and returns its result, throwing
 * NullPointerException through checkNotNullFromProvides when that result is null. Nothing is
 * cached between calls.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideDisplayStateWatcherFactory implements Factory<DisplayStateWatcher> {
  private final MainActivityModule module;

  /**
   * Held as a Provider rather than a value, so the preference is resolved only when get() runs,
   * not when the factory is made.
   */
  private final Provider<FeatureIntroPreference> featureIntroPreferenceProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  public MainActivityModule_ProvideDisplayStateWatcherFactory(MainActivityModule module,
      Provider<FeatureIntroPreference> featureIntroPreferenceProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    this.module = module;
    this.featureIntroPreferenceProvider = featureIntroPreferenceProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
  }

  @Override
  public DisplayStateWatcher get() {
    // Java evaluates arguments left to right, so the preference provider is asked before the
    // repository provider, and a failure in the first stops the second from running.
    return provideDisplayStateWatcher(module, featureIntroPreferenceProvider.get(), whatsNewRepositoryProvider.get());
  }

  public static MainActivityModule_ProvideDisplayStateWatcherFactory create(MainActivityModule module,
      Provider<FeatureIntroPreference> featureIntroPreferenceProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider) {
    return new MainActivityModule_ProvideDisplayStateWatcherFactory(module, featureIntroPreferenceProvider, whatsNewRepositoryProvider);
  }

  public static DisplayStateWatcher provideDisplayStateWatcher(MainActivityModule instance,
      FeatureIntroPreference featureIntroPreference, WhatsNewRepository whatsNewRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDisplayStateWatcher(featureIntroPreference, whatsNewRepository));
  }
}
