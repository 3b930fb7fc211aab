/*
 * Lets GooglePhotosThemePlayer be injected through the class-keyed injector map of its parent
 * component. Each request creates a new subcomponent for the given instance and fills its @Inject
 * members from the parent's bindings.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.googlephotos.GooglePhotosThemePlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers GooglePhotosThemePlayer for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeGooglePhotosThemePlayer {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeGooglePhotosThemePlayer() {}

  /**
   * Binding the same class key from another module of the same component is rejected at build time
   * as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(GooglePhotosThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GooglePhotosThemePlayerSubcomponent.Factory builder);

  @Subcomponent
  public interface GooglePhotosThemePlayerSubcomponent extends AndroidInjector<GooglePhotosThemePlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GooglePhotosThemePlayer> {}
  }
}
