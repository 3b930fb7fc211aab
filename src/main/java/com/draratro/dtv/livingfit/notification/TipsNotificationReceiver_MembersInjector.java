/*
 * Fills the tipsNotificationRepository field of a TipsNotificationReceiver after the receiver is
 * constructed. injectMembers resolves the provider once per call and assigns the value through the
 * static injectTipsNotificationRepository, which writes the field directly.
 */
package com.draratro.dtv.livingfit.notification;


import dagger.MembersInjector;

import javax.inject.Provider;

public final class TipsNotificationReceiver_MembersInjector implements MembersInjector<TipsNotificationReceiver> {
  private final Provider<TipsNotificationRepository> tipsNotificationRepositoryProvider;

  public TipsNotificationReceiver_MembersInjector(Provider<TipsNotificationRepository> tipsNotificationRepositoryProvider) {
    this.tipsNotificationRepositoryProvider = tipsNotificationRepositoryProvider;
  }

  public static MembersInjector<TipsNotificationReceiver> create(Provider<TipsNotificationRepository> tipsNotificationRepositoryProvider) {
    return new TipsNotificationReceiver_MembersInjector(tipsNotificationRepositoryProvider);
  }

  @Override
  public void injectMembers(TipsNotificationReceiver instance) {
    injectTipsNotificationRepository(instance, tipsNotificationRepositoryProvider.get());
  }

  public static void injectTipsNotificationRepository(TipsNotificationReceiver instance, TipsNotificationRepository tipsNotificationRepository) {
    // A direct field write, so the field cannot be private. Nothing checks for null, and an
    // earlier value is simply overwritten.
    instance.tipsNotificationRepository = tipsNotificationRepository;
  }
}
