/*
 * Fills a FeatureIntroItemView's accessibilityUtil field. The stored provider is asked once per
 * injectMembers call, and the static setter writes the field directly.
 */
package com.draratro.dtv.livingfit.view.introduction;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureIntroItemView_MembersInjector implements MembersInjector<FeatureIntroItemView> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public FeatureIntroItemView_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<FeatureIntroItemView> create(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new FeatureIntroItemView_MembersInjector(accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(FeatureIntroItemView instance) {
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  /**
   * Can set the field without a provider; the value is stored unchecked.
   */
  public static void injectAccessibilityUtil(FeatureIntroItemView instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }
}
