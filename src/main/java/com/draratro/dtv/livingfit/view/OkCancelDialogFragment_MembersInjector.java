/*
 * Fills an OkCancelDialogFragment's accessibilityUtil field. The provider stored at construction
 * or by create is asked once per injectMembers call, and the static setter writes the field
 * directly.
 */
package com.draratro.dtv.livingfit.view;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OkCancelDialogFragment_MembersInjector implements MembersInjector<OkCancelDialogFragment> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public OkCancelDialogFragment_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<OkCancelDialogFragment> create(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new OkCancelDialogFragment_MembersInjector(accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(OkCancelDialogFragment instance) {
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  /**
   * Can set the field without a provider; the value is stored unchecked.
   */
  public static void injectAccessibilityUtil(OkCancelDialogFragment instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }
}
