/*
 * Sets the accessibility helper of a PrivacyPolicyFragment. injectMembers takes a value from the
 * Provider kept by the constructor or create and passes it to the static injectAccessibilityUtil.
 * That setter assigns the field directly and also serves callers that already hold a value.
 */
package com.draratro.dtv.livingfit.view.setting;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyPolicyFragment_MembersInjector implements MembersInjector<PrivacyPolicyFragment> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public PrivacyPolicyFragment_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<PrivacyPolicyFragment> create(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new PrivacyPolicyFragment_MembersInjector(accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(PrivacyPolicyFragment instance) {
    // A new lookup is made on each call.
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  public static void injectAccessibilityUtil(PrivacyPolicyFragment instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }
}
