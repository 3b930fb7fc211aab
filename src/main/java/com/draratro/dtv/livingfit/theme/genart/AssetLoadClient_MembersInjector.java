/*
 * Sets the one errorStateUtil field of an AssetLoadClient. Each injectMembers call takes one value
 * from the Provider and hands it to injectErrorStateUtil, which writes the field directly, so it
 * must not be private; null is stored unchecked.
 */
package com.draratro.dtv.livingfit.theme.genart;

import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetLoadClient_MembersInjector implements MembersInjector<AssetLoadClient> {
  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  public AssetLoadClient_MembersInjector(Provider<ErrorStateUtil> errorStateUtilProvider) {
    this.errorStateUtilProvider = errorStateUtilProvider;
  }

  public static MembersInjector<AssetLoadClient> create(Provider<ErrorStateUtil> errorStateUtilProvider) {
    return new AssetLoadClient_MembersInjector(errorStateUtilProvider);
  }

  @Override
  public void injectMembers(AssetLoadClient instance) {
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
  }

  public static void injectErrorStateUtil(AssetLoadClient instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }
}
