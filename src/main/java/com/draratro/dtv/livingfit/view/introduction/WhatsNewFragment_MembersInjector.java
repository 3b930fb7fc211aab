/*
 * Fills three dependency fields of a WhatsNewFragment from providers stored at construction or by
 * create: the what's-new repository, the log upload helper and the accessibility helper. Each
 * injectMembers call reads each provider once and writes the fields in that order through the
 * static setters. The setters assign directly, so the fields must be reachable from this package.
 */
package com.draratro.dtv.livingfit.view.introduction;

import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatsNewFragment_MembersInjector implements MembersInjector<WhatsNewFragment> {
  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public WhatsNewFragment_MembersInjector(Provider<WhatsNewRepository> whatsNewRepositoryProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  public static MembersInjector<WhatsNewFragment> create(Provider<WhatsNewRepository> whatsNewRepositoryProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new WhatsNewFragment_MembersInjector(whatsNewRepositoryProvider, logUploadUtilProvider, accessibilityUtilProvider);
  }

  @Override
  public void injectMembers(WhatsNewFragment instance) {
    // A provider that throws stops the sequence, so the fields after it stay unset.
    injectWhatsNewRepository(instance, whatsNewRepositoryProvider.get());
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  /**
   * Plain assignments with no null check; each setter changes only its own field.
   */
  public static void injectWhatsNewRepository(WhatsNewFragment instance, WhatsNewRepository whatsNewRepository) {
    instance.whatsNewRepository = whatsNewRepository;
  }

  public static void injectLogUploadUtil(WhatsNewFragment instance, LogUploadUtil logUploadUtil) {
    instance.logUploadUtil = logUploadUtil;
  }

  public static void injectAccessibilityUtil(WhatsNewFragment instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }
}
