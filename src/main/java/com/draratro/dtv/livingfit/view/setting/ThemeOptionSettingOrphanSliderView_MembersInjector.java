/*
 * Sets the accessibility helper of a ThemeOptionSettingOrphanSliderView. The Provider stored by
 * the constructor or create is asked for a value on each injectMembers call. The static
 * injectAccessibilityUtil then writes that value into the view's field, and the setter can also be
 * used alone.
 */
package com.draratro.dtv.livingfit.view.setting;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeOptionSettingOrphanSliderView_MembersInjector implements MembersInjector<ThemeOptionSettingOrphanSliderView> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public ThemeOptionSettingOrphanSliderView_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<ThemeOptionSettingOrphanSliderView> create(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new ThemeOptionSettingOrphanSliderView_MembersInjector(accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(ThemeOptionSettingOrphanSliderView instance) {
    // The value is fetched at injection time, not when the Provider was stored.
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  public static void injectAccessibilityUtil(ThemeOptionSettingOrphanSliderView instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }
}
