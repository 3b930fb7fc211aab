/*
 * Sets the one errorStateUtil field of a PhotoRenderer4k. Each injectMembers call takes one value
 * from the Provider and passes it to injectErrorStateUtil, which writes the field directly, so it
 * must not be private; a null value is kept as is.
 */
package com.draratro.dtv.livingfit.theme.common.player;

import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoRenderer4k_MembersInjector implements MembersInjector<PhotoRenderer4k> {
  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  public PhotoRenderer4k_MembersInjector(Provider<ErrorStateUtil> errorStateUtilProvider) {
    this.errorStateUtilProvider = errorStateUtilProvider;
  }

  public static MembersInjector<PhotoRenderer4k> create(Provider<ErrorStateUtil> errorStateUtilProvider) {
    return new PhotoRenderer4k_MembersInjector(errorStateUtilProvider);
  }

  @Override
  public void injectMembers(PhotoRenderer4k instance) {
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
  }

  public static void injectErrorStateUtil(PhotoRenderer4k instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }
}
