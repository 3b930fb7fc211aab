/*
 * Contributes an injector factory for UnityWebGLProvider to Dagger's map keyed by class; the
 * injecting subcomponent declared here resolves that object's dependencies from the parent
 * component that installs this module.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeUnityWebGLProvider {
  private MainActivityBuildersModule_ContributeUnityWebGLProvider() {}

  /**
   * Without this binding the subcomponent stays declared but unreachable, and a dispatching
   * injector asked to inject a UnityWebGLProvider would find no factory for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(UnityWebGLProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnityWebGLProviderSubcomponent.Factory builder);

  @Subcomponent
  public interface UnityWebGLProviderSubcomponent extends AndroidInjector<UnityWebGLProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnityWebGLProvider> {}
  }
}
