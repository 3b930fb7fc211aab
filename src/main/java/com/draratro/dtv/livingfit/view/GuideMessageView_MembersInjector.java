/*
 * Fills a GuideMessageView's errorStateUtil field. The provider given at construction is asked
 * once per injectMembers call, and the static setter does the write.
 */
package com.draratro.dtv.livingfit.view;

import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideMessageView_MembersInjector implements MembersInjector<GuideMessageView> {
  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  public GuideMessageView_MembersInjector(Provider<ErrorStateUtil> errorStateUtilProvider) {
    this.errorStateUtilProvider = errorStateUtilProvider;
  }

  public static MembersInjector<GuideMessageView> create(Provider<ErrorStateUtil> errorStateUtilProvider) {
    return new GuideMessageView_MembersInjector(errorStateUtilProvider);
  }

  @Override
  public void injectMembers(GuideMessageView instance) {
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
  }

  /**
   * Can be called without a provider; the value is stored unchecked, null included.
   */
  public static void injectErrorStateUtil(GuideMessageView instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }
}
