/*
 * The outer class is a Dagger Factory whose product is an ImageRendererFactory. It needs only a
 * DebugConfigPreference, with no Context. get() resolves that preference through its provider and
 * passes it, with the module, to a static helper that calls provideImageRendererFactory and
 * rejects null.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.model.DebugConfigPreference;
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideImageRendererFactoryFactory implements Factory<ImageRendererFactory> {
  private final LivingDecorApplicationModule module;

  private final Provider<DebugConfigPreference> debugConfigPreferenceProvider;

  public LivingDecorApplicationModule_ProvideImageRendererFactoryFactory(
      LivingDecorApplicationModule module,
      Provider<DebugConfigPreference> debugConfigPreferenceProvider) {
    this.module = module;
    this.debugConfigPreferenceProvider = debugConfigPreferenceProvider;
  }

  @Override
  public ImageRendererFactory get() {
    // The preference is fetched on each get(), so a later call may be handed a different
    // DebugConfigPreference instance if that binding is unscoped.
    return provideImageRendererFactory(module, debugConfigPreferenceProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideImageRendererFactoryFactory create(
      LivingDecorApplicationModule module,
      Provider<DebugConfigPreference> debugConfigPreferenceProvider) {
    return new LivingDecorApplicationModule_ProvideImageRendererFactoryFactory(module, debugConfigPreferenceProvider);
  }

  public static ImageRendererFactory provideImageRendererFactory(
      LivingDecorApplicationModule instance, DebugConfigPreference debugConfigPreference) {
    // NullPointerException is thrown here when the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideImageRendererFactory(debugConfigPreference));
  }
}
