/*
 * Sets the one errorStateUtil field of a CommonThemeCache. Each injectMembers call asks the
 * Provider once and passes the value to injectErrorStateUtil, which assigns the field directly, so
 * it must not be private; a null value is stored unchecked.
 */
package com.draratro.dtv.livingfit.theme.common.model;

import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonThemeCache_MembersInjector implements MembersInjector<CommonThemeCache> {
  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  public CommonThemeCache_MembersInjector(Provider<ErrorStateUtil> errorStateUtilProvider) {
    this.errorStateUtilProvider = errorStateUtilProvider;
  }

  public static MembersInjector<CommonThemeCache> create(Provider<ErrorStateUtil> errorStateUtilProvider) {
    return new CommonThemeCache_MembersInjector(errorStateUtilProvider);
  }

  @Override
  public void injectMembers(CommonThemeCache instance) {
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
  }

  public static void injectErrorStateUtil(CommonThemeCache instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }
}
