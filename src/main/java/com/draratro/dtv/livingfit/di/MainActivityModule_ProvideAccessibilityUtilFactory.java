/*
 * Adapts MainActivityModule.provideAccessibilityUtil() to Dagger's Factory interface; get() calls
 * the module method afresh on every call and keeps nothing, and checkNotNullFromProvides turns a
 * null result into a NullPointerException.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideAccessibilityUtilFactory implements Factory<AccessibilityUtil> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideAccessibilityUtilFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public AccessibilityUtil get() {
    return provideAccessibilityUtil(module);
  }

  public static MainActivityModule_ProvideAccessibilityUtilFactory create(MainActivityModule module) {
    return new MainActivityModule_ProvideAccessibilityUtilFactory(module);
  }

  /**
   * Static so a component can call the module method directly, without creating a Factory object.
   */
  public static AccessibilityUtil provideAccessibilityUtil(MainActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccessibilityUtil());
  }
}
