/*
 * Fills four fields of a MainDreamService: the Android injector, the DisplayStateWatcher, the
 * LogUploadUtil and the ImageRendererFactory. Providers are stored at construction and read only
 * when injectMembers runs. injectMembers takes one value from each provider and assigns it through
 * the static setter of the same name. All four dependency types also appear in the MainActivity
 * injector, so the service and the activity get these from the same kinds of providers.
 */
package com.draratro.dtv.livingfit;

import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory;
import com.draratro.dtv.livingfit.util.LogUploadUtil;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainDreamService_MembersInjector implements MembersInjector<MainDreamService> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DisplayStateWatcher> displayStateWatcherProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  private final Provider<ImageRendererFactory> imageRendererFactoryProvider;

  public MainDreamService_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DisplayStateWatcher> displayStateWatcherProvider,
      Provider<LogUploadUtil> logUploadUtilProvider,
      Provider<ImageRendererFactory> imageRendererFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.displayStateWatcherProvider = displayStateWatcherProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
    this.imageRendererFactoryProvider = imageRendererFactoryProvider;
  }

  public static MembersInjector<MainDreamService> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DisplayStateWatcher> displayStateWatcherProvider,
      Provider<LogUploadUtil> logUploadUtilProvider,
      Provider<ImageRendererFactory> imageRendererFactoryProvider) {
    return new MainDreamService_MembersInjector(
        androidInjectorProvider,
        displayStateWatcherProvider,
        logUploadUtilProvider,
        imageRendererFactoryProvider);
  }

  @Override
  public void injectMembers(MainDreamService instance) {
    // The order is fixed: if a later provider throws, the earlier fields stay set and the rest are
    // left as they were.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectDisplayStateWatcher(instance, displayStateWatcherProvider.get());
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
    injectImageRendererFactory(instance, imageRendererFactoryProvider.get());
  }

  public static void injectAndroidInjector(
      MainDreamService instance, DispatchingAndroidInjector<Object> androidInjector) {
    // Because these are direct field writes, the fields on MainDreamService must stay reachable
    // from this package under the same names and types, or this class stops compiling.
    instance.androidInjector = androidInjector;
  }

  public static void injectDisplayStateWatcher(
      MainDreamService instance, DisplayStateWatcher displayStateWatcher) {
    instance.displayStateWatcher = displayStateWatcher;
  }

  public static void injectLogUploadUtil(MainDreamService instance, LogUploadUtil logUploadUtil) {
    instance.logUploadUtil = logUploadUtil;
  }

  public static void injectImageRendererFactory(
      MainDreamService instance, ImageRendererFactory imageRendererFactory) {
    instance.imageRendererFactory = imageRendererFactory;
  }
}
