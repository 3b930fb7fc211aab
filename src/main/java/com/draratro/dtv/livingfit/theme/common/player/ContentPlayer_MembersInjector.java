/*
 * Sets the image renderer factory, error-state helper and volume fade helper fields of a
 * ContentPlayer. injectMembers asks the three Providers in that order and hands each value to a
 * static setter that assigns the field directly, so those fields must not be private.
 */
package com.draratro.dtv.livingfit.theme.common.player;

import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.VolumeFadeHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentPlayer_MembersInjector implements MembersInjector<ContentPlayer> {
  /**
   * ImageRendererFactory lives in this same package, so it needs no import.
   */
  private final Provider<ImageRendererFactory> imageRendererFactoryProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  private final Provider<VolumeFadeHelper> volumeFadeHelperProvider;

  public ContentPlayer_MembersInjector(Provider<ImageRendererFactory> imageRendererFactoryProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<VolumeFadeHelper> volumeFadeHelperProvider) {
    this.imageRendererFactoryProvider = imageRendererFactoryProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
    this.volumeFadeHelperProvider = volumeFadeHelperProvider;
  }

  public static MembersInjector<ContentPlayer> create(Provider<ImageRendererFactory> imageRendererFactoryProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<VolumeFadeHelper> volumeFadeHelperProvider) {
    return new ContentPlayer_MembersInjector(imageRendererFactoryProvider, errorStateUtilProvider, volumeFadeHelperProvider);
  }

  /**
   * Each call asks all three Providers again; a get that throws leaves the later fields unchanged.
   */
  @Override
  public void injectMembers(ContentPlayer instance) {
    injectImageRendererFactory(instance, imageRendererFactoryProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
    injectVolumeFadeHelper(instance, volumeFadeHelperProvider.get());
  }

  public static void injectImageRendererFactory(ContentPlayer instance, ImageRendererFactory imageRendererFactory) {
    instance.imageRendererFactory = imageRendererFactory;
  }

  public static void injectErrorStateUtil(ContentPlayer instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }

  public static void injectVolumeFadeHelper(ContentPlayer instance, VolumeFadeHelper volumeFadeHelper) {
    instance.volumeFadeHelper = volumeFadeHelper;
  }
}
