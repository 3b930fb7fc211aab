/*
 * Supplies a TipsNotificationRepository whose only input besides the module is a
 * LivingDecorPreference. get() pulls the preference from its provider and forwards it to the
 * static helper. That helper invokes the module method and rejects a null result through
 * Preconditions.checkNotNullFromProvides.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.model.LivingDecorPreference;
import com.draratro.dtv.livingfit.notification.TipsNotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LivingDecorApplicationModule_ProvideTipsNotificationRepositoryFactory implements Factory<TipsNotificationRepository> {
  private final LivingDecorApplicationModule module;

  private final Provider<LivingDecorPreference> livingDecorPreferenceProvider;

  public LivingDecorApplicationModule_ProvideTipsNotificationRepositoryFactory(
      LivingDecorApplicationModule module,
      Provider<LivingDecorPreference> livingDecorPreferenceProvider) {
    this.module = module;
    this.livingDecorPreferenceProvider = livingDecorPreferenceProvider;
  }

  @Override
  public TipsNotificationRepository get() {
    // The preference is fetched on every call, so this factory holds no value between calls.
    return provideTipsNotificationRepository(module, livingDecorPreferenceProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideTipsNotificationRepositoryFactory create(
      LivingDecorApplicationModule module,
      Provider<LivingDecorPreference> livingDecorPreferenceProvider) {
    return new LivingDecorApplicationModule_ProvideTipsNotificationRepositoryFactory(module, livingDecorPreferenceProvider);
  }

  // Callable without a factory instance when the component already has a preference in hand.
  public static TipsNotificationRepository provideTipsNotificationRepository(
      LivingDecorApplicationModule instance, LivingDecorPreference livingDecorPreference) {
    return Preconditions.checkNotNullFromProvides(instance.provideTipsNotificationRepository(livingDecorPreference));
  }
}
