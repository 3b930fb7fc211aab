package com.draratro.dtv.livingfit.theme.unitywebgl;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityThemePlayer_MembersInjector implements MembersInjector<UnityThemePlayer> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public UnityThemePlayer_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<UnityThemePlayer> create(Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new UnityThemePlayer_MembersInjector(accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(UnityThemePlayer instance) {
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  public static void injectAccessibilityUtil(UnityThemePlayer instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }
}
