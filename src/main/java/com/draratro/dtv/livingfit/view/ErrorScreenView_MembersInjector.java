/*
 * Fills an ErrorScreenView's displayStateWatcher field. The provider given to the constructor or
 * to create is asked once per injectMembers call, and the static setter writes the field directly.
 */
package com.draratro.dtv.livingfit.view;

import com.draratro.dtv.livingfit.DisplayStateWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorScreenView_MembersInjector implements MembersInjector<ErrorScreenView> {
  private final Provider<DisplayStateWatcher> displayStateWatcherProvider;

  public ErrorScreenView_MembersInjector(Provider<DisplayStateWatcher> displayStateWatcherProvider) {
    this.displayStateWatcherProvider = displayStateWatcherProvider;
  }

  public static MembersInjector<ErrorScreenView> create(Provider<DisplayStateWatcher> displayStateWatcherProvider) {
    return new ErrorScreenView_MembersInjector(displayStateWatcherProvider);
  }

  @Override
  public void injectMembers(ErrorScreenView instance) {
    injectDisplayStateWatcher(instance, displayStateWatcherProvider.get());
  }

  /**
   * Usable on its own to set the field without a provider; the value is stored unchecked, null
   * included.
   */
  public static void injectDisplayStateWatcher(ErrorScreenView instance, DisplayStateWatcher displayStateWatcher) {
    instance.displayStateWatcher = displayStateWatcher;
  }
}
