/*
 * Sets the three injected fields of a RecentThemesSelectionFragment: accessibility helper, theme
 * repository and log uploader. The constructor or create keeps one Provider per field.
 * injectMembers passes one value from each to the matching static setter, which writes the field
 * directly. The setters also work alone for a caller that already has the values.
 */
package com.draratro.dtv.livingfit.view.themeselection;

import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentThemesSelectionFragment_MembersInjector implements MembersInjector<RecentThemesSelectionFragment> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  public RecentThemesSelectionFragment_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<LogUploadUtil> logUploadUtilProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
  }

  public static MembersInjector<RecentThemesSelectionFragment> create(Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<LogUploadUtil> logUploadUtilProvider) {
    return new RecentThemesSelectionFragment_MembersInjector(accessibilityUtilProvider, themeRepositoryProvider, logUploadUtilProvider);
  }

  @Override
  public void injectMembers(RecentThemesSelectionFragment instance) {
    // The order is accessibility helper, repository, log uploader; a Provider that throws leaves
    // the later fields as they were.
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
    injectThemeRepository(instance, themeRepositoryProvider.get());
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
  }

  public static void injectAccessibilityUtil(RecentThemesSelectionFragment instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }

  public static void injectThemeRepository(RecentThemesSelectionFragment instance, ThemeRepository themeRepository) {
    // This is a direct field write, so the field must be visible from this package.
    instance.themeRepository = themeRepository;
  }

  public static void injectLogUploadUtil(RecentThemesSelectionFragment instance, LogUploadUtil logUploadUtil) {
    // Last of the three to be set in injectMembers.
    instance.logUploadUtil = logUploadUtil;
  }
}
