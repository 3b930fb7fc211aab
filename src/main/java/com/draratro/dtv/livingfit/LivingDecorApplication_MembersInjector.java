/*
 * Fills the injectable fields of a LivingDecorApplication from two providers, one for the
 * dispatching Android injector and one for the ThemeRepository. injectMembers takes one value from
 * each provider in turn. The first goes to the dagger.android helper and the second is assigned
 * directly to the application's themeRepository field.
 */
package com.draratro.dtv.livingfit;

import com.draratro.dtv.livingfit.theme.ThemeRepository;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LivingDecorApplication_MembersInjector
    implements MembersInjector<LivingDecorApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  public LivingDecorApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  public static MembersInjector<LivingDecorApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    return new LivingDecorApplication_MembersInjector(
        androidInjectorProvider, themeRepositoryProvider);
  }

  @Override
  public void injectMembers(LivingDecorApplication instance) {
    // The Android injector goes through the dagger.android helper, so the instance must be a type
    // that helper accepts. This step runs first, so if the theme provider then throws, this field
    // is already set.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectThemeRepository(instance, themeRepositoryProvider.get());
  }

  public static void injectThemeRepository(
      LivingDecorApplication instance, ThemeRepository themeRepository) {
    instance.themeRepository = themeRepository;
  }
}
