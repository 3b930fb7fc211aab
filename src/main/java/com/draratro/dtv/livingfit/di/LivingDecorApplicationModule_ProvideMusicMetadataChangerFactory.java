/*
 * Supplies MusicMetadataChanger from a module method with no parameters. The factory holds only
 * the module, and each get() goes straight to the static helper, which null-checks the result.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LivingDecorApplicationModule_ProvideMusicMetadataChangerFactory implements Factory<MusicMetadataChanger> {
  private final LivingDecorApplicationModule module;

  public LivingDecorApplicationModule_ProvideMusicMetadataChangerFactory(
      LivingDecorApplicationModule module) {
    this.module = module;
  }

  @Override
  public MusicMetadataChanger get() {
    return provideMusicMetadataChanger(module);
  }

  public static LivingDecorApplicationModule_ProvideMusicMetadataChangerFactory create(
      LivingDecorApplicationModule module) {
    return new LivingDecorApplicationModule_ProvideMusicMetadataChangerFactory(module);
  }

  public static MusicMetadataChanger provideMusicMetadataChanger(
      LivingDecorApplicationModule instance) {
    // provideMusicMetadataChanger is called on each request, and a null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMusicMetadataChanger());
  }
}
