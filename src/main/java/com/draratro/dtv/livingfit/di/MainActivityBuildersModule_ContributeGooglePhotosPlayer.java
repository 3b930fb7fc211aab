/*
 * Connects GooglePhotosPlayer to member injection. When an instance asks to be injected, the
 * factory bound into the class-keyed map is looked up, creates a subcomponent holding that
 * instance, and fills its @Inject members.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers GooglePhotosPlayer for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeGooglePhotosPlayer {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeGooglePhotosPlayer() {}

  /**
   * The key is the exact class, so a subclass of GooglePhotosPlayer finds no entry here and needs
   * its own.
   */
  @Binds
  @IntoMap
  @ClassKey(GooglePhotosPlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GooglePhotosPlayerSubcomponent.Factory builder);

  @Subcomponent
  public interface GooglePhotosPlayerSubcomponent extends AndroidInjector<GooglePhotosPlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GooglePhotosPlayer> {}
  }
}
