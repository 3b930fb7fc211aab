/*
 * Lets a GenartMusicSyncThemePlayer have its @Inject members filled from the graph of the
 * component that installs this module. The map entry ties the class to the subcomponent's factory,
 * which builds a new subcomponent around each instance and injects it.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.genart.GenartMusicSyncThemePlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers GenartMusicSyncThemePlayer for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer() {}

  @Binds
  @IntoMap
  @ClassKey(GenartMusicSyncThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GenartMusicSyncThemePlayerSubcomponent.Factory builder);

  /**
   * Names no modules, so everything it injects must already be bound in the parent graph.
   */
  @Subcomponent
  public interface GenartMusicSyncThemePlayerSubcomponent extends AndroidInjector<GenartMusicSyncThemePlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GenartMusicSyncThemePlayer> {}
  }
}
