/*
 * Sets the error-state helper, accessibility helper and display state watcher fields of a
 * PreparationView. injectMembers calls get on the three Providers in that order and passes each
 * value to a static inject method that writes one field directly. Nothing is cached, so each
 * injection call asks the Providers again.
 */
package com.draratro.dtv.livingfit.theme.common.view;

import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreparationView_MembersInjector implements MembersInjector<PreparationView> {
  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  private final Provider<DisplayStateWatcher> displayStateWatcherProvider;

  public PreparationView_MembersInjector(Provider<ErrorStateUtil> errorStateUtilProvider, Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<DisplayStateWatcher> displayStateWatcherProvider) {
    this.errorStateUtilProvider = errorStateUtilProvider;
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.displayStateWatcherProvider = displayStateWatcherProvider;
  }

  public static MembersInjector<PreparationView> create(Provider<ErrorStateUtil> errorStateUtilProvider, Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<DisplayStateWatcher> displayStateWatcherProvider) {
    return new PreparationView_MembersInjector(errorStateUtilProvider, accessibilityUtilProvider, displayStateWatcherProvider);
  }

  /**
   * A get that throws leaves the fields after it at their earlier values.
   */
  @Override
  public void injectMembers(PreparationView instance) {
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
    injectDisplayStateWatcher(instance, displayStateWatcherProvider.get());
  }

  /**
   * The field is written directly, so it must not be private in PreparationView; null is stored
   * unchecked, as in the two setters below.
   */
  public static void injectErrorStateUtil(PreparationView instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }

  public static void injectAccessibilityUtil(PreparationView instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }

  public static void injectDisplayStateWatcher(PreparationView instance, DisplayStateWatcher displayStateWatcher) {
    instance.displayStateWatcher = displayStateWatcher;
  }
}
