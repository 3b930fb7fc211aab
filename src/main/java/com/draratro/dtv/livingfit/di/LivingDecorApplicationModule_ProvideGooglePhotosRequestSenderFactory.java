/*
 * Supplies GooglePhotosRequestSender by calling a module method that takes no arguments, so the
 * factory depends on the module alone and needs no Provider.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosRequestSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LivingDecorApplicationModule_ProvideGooglePhotosRequestSenderFactory implements Factory<GooglePhotosRequestSender> {
  private final LivingDecorApplicationModule module;

  public LivingDecorApplicationModule_ProvideGooglePhotosRequestSenderFactory(
      LivingDecorApplicationModule module) {
    this.module = module;
  }

  @Override
  public GooglePhotosRequestSender get() {
    // Runs the module method on every call; whether callers share one sender depends on the
    // module, not on this class.
    return provideGooglePhotosRequestSender(module);
  }

  public static LivingDecorApplicationModule_ProvideGooglePhotosRequestSenderFactory create(
      LivingDecorApplicationModule module) {
    return new LivingDecorApplicationModule_ProvideGooglePhotosRequestSenderFactory(module);
  }

  public static GooglePhotosRequestSender provideGooglePhotosRequestSender(
      LivingDecorApplicationModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGooglePhotosRequestSender());
  }
}
