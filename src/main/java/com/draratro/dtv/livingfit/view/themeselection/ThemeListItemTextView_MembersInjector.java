/*
 * Sets the accessibility helper of a ThemeListItemTextView. injectMembers fetches a value from the
 * Provider given to the constructor or create and passes it to the static setter. That setter
 * assigns the field directly and can also be called on its own.
 */
package com.draratro.dtv.livingfit.view.themeselection;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeListItemTextView_MembersInjector implements MembersInjector<ThemeListItemTextView> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public ThemeListItemTextView_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<ThemeListItemTextView> create(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new ThemeListItemTextView_MembersInjector(accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(ThemeListItemTextView instance) {
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  public static void injectAccessibilityUtil(ThemeListItemTextView instance, AccessibilityUtil accessibilityUtil) {
    // Replaces any value set before, without checks.
    instance.accessibilityUtil = accessibilityUtil;
  }
}
