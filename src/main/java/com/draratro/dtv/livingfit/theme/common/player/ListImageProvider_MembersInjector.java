/*
 * Sets the one errorStateUtil field of a ListImageProvider. Each injectMembers call takes one
 * value from the Provider and passes it to injectErrorStateUtil, which assigns the field directly,
 * so it must not be private; null is stored unchecked.
 */
package com.draratro.dtv.livingfit.theme.common.player;

import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListImageProvider_MembersInjector implements MembersInjector<ListImageProvider> {
  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  public ListImageProvider_MembersInjector(Provider<ErrorStateUtil> errorStateUtilProvider) {
    this.errorStateUtilProvider = errorStateUtilProvider;
  }

  public static MembersInjector<ListImageProvider> create(Provider<ErrorStateUtil> errorStateUtilProvider) {
    return new ListImageProvider_MembersInjector(errorStateUtilProvider);
  }

  @Override
  public void injectMembers(ListImageProvider instance) {
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
  }

  public static void injectErrorStateUtil(ListImageProvider instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }
}
