/*
 * Sets the four fields of an AllThemesSelectionFragment: accessibility helper, info visibility
 * model, log uploader and theme repository. The constructor or create keeps one Provider per
 * field. injectMembers fetches a value from each and passes it to the matching static setter,
 * which assigns the fragment's lateinit field. The fragment asks for injection in onAttach and
 * first reads these fields in onViewCreated, so reading one that was never set throws.
 */
package com.draratro.dtv.livingfit.view.themeselection;

import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllThemesSelectionFragment_MembersInjector implements MembersInjector<AllThemesSelectionFragment> {
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  private final Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  public AllThemesSelectionFragment_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<ThemeRepository> themeRepositoryProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.infoVisibilityModelProvider = infoVisibilityModelProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  public static MembersInjector<AllThemesSelectionFragment> create(Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<ThemeRepository> themeRepositoryProvider) {
    return new AllThemesSelectionFragment_MembersInjector(accessibilityUtilProvider, infoVisibilityModelProvider, logUploadUtilProvider, themeRepositoryProvider);
  }

  @Override
  public void injectMembers(AllThemesSelectionFragment instance) {
    // Set in this order. If a Provider's get throws, the fields after it stay unset and the
    // fragment's later read of them fails.
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
    injectInfoVisibilityModel(instance, infoVisibilityModelProvider.get());
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
    injectThemeRepository(instance, themeRepositoryProvider.get());
  }

  public static void injectAccessibilityUtil(AllThemesSelectionFragment instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }

  public static void injectInfoVisibilityModel(AllThemesSelectionFragment instance, AdditionalInfoVisibilityModel infoVisibilityModel) {
    // The fragment uses this model to request and clear hiding of the extra info while the grid is
    // shown.
    instance.infoVisibilityModel = infoVisibilityModel;
  }

  public static void injectLogUploadUtil(AllThemesSelectionFragment instance, LogUploadUtil logUploadUtil) {
    instance.logUploadUtil = logUploadUtil;
  }

  public static void injectThemeRepository(AllThemesSelectionFragment instance, ThemeRepository themeRepository) {
    // Supplies the fragment with the theme list, the current theme, the new themes and lookups by
    // id.
    instance.themeRepository = themeRepository;
  }
}
