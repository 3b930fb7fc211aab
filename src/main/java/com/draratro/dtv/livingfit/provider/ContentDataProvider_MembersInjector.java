/*
 * Sets the themeRepository field of a ContentDataProvider from a provider that is resolved on each
 * injectMembers call.
 */
package com.draratro.dtv.livingfit.provider;

import com.draratro.dtv.livingfit.theme.ThemeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentDataProvider_MembersInjector implements MembersInjector<ContentDataProvider> {
  private final Provider<ThemeRepository> themeRepositoryProvider;

  public ContentDataProvider_MembersInjector(Provider<ThemeRepository> themeRepositoryProvider) {
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  public static MembersInjector<ContentDataProvider> create(Provider<ThemeRepository> themeRepositoryProvider) {
    return new ContentDataProvider_MembersInjector(themeRepositoryProvider);
  }

  @Override
  public void injectMembers(ContentDataProvider instance) {
    injectThemeRepository(instance, themeRepositoryProvider.get());
  }

  public static void injectThemeRepository(ContentDataProvider instance, ThemeRepository themeRepository) {
    // Writes the lateinit backing field directly; until this runs, reading themeRepository in
    // Kotlin throws UninitializedPropertyAccessException.
    instance.themeRepository = themeRepository;
  }
}
