/*
 * Adapts the module's AlphaClockHeritagePreference provider method to Dagger's Factory interface.
 * The factory keeps the module and a Context provider. Each get() resolves the Context first, then
 * hands both to the static helper, which calls the module and rejects a null result. Building the
 * factory calls neither the provider nor the module.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritagePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LivingDecorApplicationModule_ProvideAlphaClockHeritagePreferenceFactory implements Factory<AlphaClockHeritagePreference> {
  private final LivingDecorApplicationModule module;

  private final Provider<Context> contextProvider;

  public LivingDecorApplicationModule_ProvideAlphaClockHeritagePreferenceFactory(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlphaClockHeritagePreference get() {
    // The Context is fetched on each call, not at construction, so whatever supplies it is
    // consulted only when a preference is actually requested.
    return provideAlphaClockHeritagePreference(module, contextProvider.get());
  }

  public static LivingDecorApplicationModule_ProvideAlphaClockHeritagePreferenceFactory create(
      LivingDecorApplicationModule module, Provider<Context> contextProvider) {
    return new LivingDecorApplicationModule_ProvideAlphaClockHeritagePreferenceFactory(module, contextProvider);
  }

  public static AlphaClockHeritagePreference provideAlphaClockHeritagePreference(
      LivingDecorApplicationModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAlphaClockHeritagePreference(context));
  }
}
