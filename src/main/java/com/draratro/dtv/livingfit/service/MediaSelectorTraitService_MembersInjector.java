/*
 * Sets the single collector field of a MediaSelectorTraitService. Each injectMembers call asks the
 * ThemeDataCollector Provider once and passes the result to injectCollector, which assigns the
 * field directly, so that field must not be private.
 */
package com.draratro.dtv.livingfit.service;

import com.draratro.dtv.livingfit.theme.ThemeDataCollector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaSelectorTraitService_MembersInjector implements MembersInjector<MediaSelectorTraitService> {
  private final Provider<ThemeDataCollector> collectorProvider;

  public MediaSelectorTraitService_MembersInjector(Provider<ThemeDataCollector> collectorProvider) {
    this.collectorProvider = collectorProvider;
  }

  public static MembersInjector<MediaSelectorTraitService> create(Provider<ThemeDataCollector> collectorProvider) {
    return new MediaSelectorTraitService_MembersInjector(collectorProvider);
  }

  @Override
  public void injectMembers(MediaSelectorTraitService instance) {
    injectCollector(instance, collectorProvider.get());
  }

  /**
   * Stores the argument unchecked; a null collector is written as is.
   */
  public static void injectCollector(MediaSelectorTraitService instance, ThemeDataCollector collector) {
    instance.collector = collector;
  }
}
