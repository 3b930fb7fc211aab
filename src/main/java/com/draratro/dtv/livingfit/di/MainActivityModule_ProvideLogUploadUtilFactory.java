/*
 * Supplies LogUploadUtil by calling MainActivityModule.provideLogUploadUtil with four
 * dependencies: a Context, a ContentPlayPreference, a ThemeOptionPreference and a DeviceUtil. Each
 * dependency arrives as a Provider, stored at construction and read only inside get(), which asks
 * all four and passes the values on; the static helper then fails with NullPointerException if the
 * module returns null.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import com.draratro.dtv.livingfit.util.DeviceUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideLogUploadUtilFactory implements Factory<LogUploadUtil> {
  private final MainActivityModule module;

  /**
   * Which Context this yields depends on the binding in the enclosing component; this factory only
   * forwards it to the module.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ContentPlayPreference> contentPlayPreferenceProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  public MainActivityModule_ProvideLogUploadUtilFactory(MainActivityModule module,
      Provider<Context> contextProvider,
      Provider<ContentPlayPreference> contentPlayPreferenceProvider,
      Provider<ThemeOptionPreference> themeOptionPreferenceProvider,
      Provider<DeviceUtil> deviceUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contentPlayPreferenceProvider = contentPlayPreferenceProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.deviceUtilProvider = deviceUtilProvider;
  }

  @Override
  public LogUploadUtil get() {
    // The four providers are called left to right, once each per get(), and an exception from any
    // one stops the call before the module method runs.
    return provideLogUploadUtil(module, contextProvider.get(), contentPlayPreferenceProvider.get(), themeOptionPreferenceProvider.get(), deviceUtilProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments in the same order; the component
   * may use either.
   */
  public static MainActivityModule_ProvideLogUploadUtilFactory create(MainActivityModule module,
      Provider<Context> contextProvider,
      Provider<ContentPlayPreference> contentPlayPreferenceProvider,
      Provider<ThemeOptionPreference> themeOptionPreferenceProvider,
      Provider<DeviceUtil> deviceUtilProvider) {
    return new MainActivityModule_ProvideLogUploadUtilFactory(module, contextProvider, contentPlayPreferenceProvider, themeOptionPreferenceProvider, deviceUtilProvider);
  }

  public static LogUploadUtil provideLogUploadUtil(MainActivityModule instance, Context context,
      ContentPlayPreference contentPlayPreference,
      ThemeOptionPreference themeOptionPreference, DeviceUtil deviceUtil) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogUploadUtil(context, contentPlayPreference, themeOptionPreference, deviceUtil));
  }
}
