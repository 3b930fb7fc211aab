/*
 * Sets the accessibility helper of a ThemeListItemThumbnailView. injectMembers fetches a value
 * from the Provider given to the constructor or create and passes it to the static setter. That
 * setter assigns the field directly and can also be called on its own.
 */
package com.draratro.dtv.livingfit.view.themeselection;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeListItemThumbnailView_MembersInjector implements MembersInjector<ThemeListItemThumbnailView> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public ThemeListItemThumbnailView_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<ThemeListItemThumbnailView> create(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new ThemeListItemThumbnailView_MembersInjector(accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(ThemeListItemThumbnailView instance) {
    // Each call fetches from the Provider again.
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  public static void injectAccessibilityUtil(ThemeListItemThumbnailView instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }
}
