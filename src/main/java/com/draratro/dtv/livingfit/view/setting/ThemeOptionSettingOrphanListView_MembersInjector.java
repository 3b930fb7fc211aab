/*
 * Sets the accessibility helper of a ThemeOptionSettingOrphanListView. The Provider stored by the
 * constructor or create is asked for a value on each injectMembers call. The static
 * injectAccessibilityUtil then writes that value into the view's field, and the setter can also be
 * used alone.
 */
package com.draratro.dtv.livingfit.view.setting;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeOptionSettingOrphanListView_MembersInjector implements MembersInjector<ThemeOptionSettingOrphanListView> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public ThemeOptionSettingOrphanListView_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<ThemeOptionSettingOrphanListView> create(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new ThemeOptionSettingOrphanListView_MembersInjector(accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(ThemeOptionSettingOrphanListView instance) {
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  public static void injectAccessibilityUtil(ThemeOptionSettingOrphanListView instance, AccessibilityUtil accessibilityUtil) {
    // Plain assignment with no check on the value; any earlier value is replaced.
    instance.accessibilityUtil = accessibilityUtil;
  }
}
