/*
 * Sets the three injected fields of a PreferenceFragment: its accessibility helper, log uploader
 * and setting item provider. The constructor, or the static create, keeps one Provider per field.
 * injectMembers asks each Provider for a value and hands it to the matching static setter, which
 * assigns the field directly. The setters can also be called alone by code that already holds a
 * value.
 */
package com.draratro.dtv.livingfit.view.setting;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;
import com.draratro.dtv.livingfit.view.setting.item.SettingItemProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceFragment_MembersInjector implements MembersInjector<PreferenceFragment> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  private final Provider<SettingItemProvider> settingItemProviderProvider;

  public PreferenceFragment_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<SettingItemProvider> settingItemProviderProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
    this.settingItemProviderProvider = settingItemProviderProvider;
  }

  public static MembersInjector<PreferenceFragment> create(Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<SettingItemProvider> settingItemProviderProvider) {
    return new PreferenceFragment_MembersInjector(accessibilityUtilProvider, logUploadUtilProvider, settingItemProviderProvider);
  }

  @Override
  public void injectMembers(PreferenceFragment instance) {
    // Fields are set in this order, with one Provider lookup each on every call. If a get throws,
    // the fields after it keep their old values.
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
    injectSettingItemProvider(instance, settingItemProviderProvider.get());
  }

  public static void injectAccessibilityUtil(PreferenceFragment instance, AccessibilityUtil accessibilityUtil) {
    // The fragment's field must be reachable from this package for this assignment to compile.
    instance.accessibilityUtil = accessibilityUtil;
  }

  public static void injectLogUploadUtil(PreferenceFragment instance, LogUploadUtil logUploadUtil) {
    instance.logUploadUtil = logUploadUtil;
  }

  public static void injectSettingItemProvider(PreferenceFragment instance, SettingItemProvider settingItemProvider) {
    instance.settingItemProvider = settingItemProvider;
  }
}
