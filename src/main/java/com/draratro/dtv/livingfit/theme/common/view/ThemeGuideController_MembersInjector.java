/*
 * Sets the displayStateWatcher field of a ThemeGuideController. Each injectMembers call asks the
 * Provider once and passes the value to injectDisplayStateWatcher.
 */
package com.draratro.dtv.livingfit.theme.common.view;

import com.draratro.dtv.livingfit.DisplayStateWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeGuideController_MembersInjector implements MembersInjector<ThemeGuideController> {
  private final Provider<DisplayStateWatcher> displayStateWatcherProvider;

  public ThemeGuideController_MembersInjector(Provider<DisplayStateWatcher> displayStateWatcherProvider) {
    this.displayStateWatcherProvider = displayStateWatcherProvider;
  }

  public static MembersInjector<ThemeGuideController> create(Provider<DisplayStateWatcher> displayStateWatcherProvider) {
    return new ThemeGuideController_MembersInjector(displayStateWatcherProvider);
  }

  @Override
  public void injectMembers(ThemeGuideController instance) {
    injectDisplayStateWatcher(instance, displayStateWatcherProvider.get());
  }

  /**
   * Direct assignment means the field must not be private; a null watcher is stored as is.
   */
  public static void injectDisplayStateWatcher(ThemeGuideController instance, DisplayStateWatcher displayStateWatcher) {
    instance.displayStateWatcher = displayStateWatcher;
  }
}
