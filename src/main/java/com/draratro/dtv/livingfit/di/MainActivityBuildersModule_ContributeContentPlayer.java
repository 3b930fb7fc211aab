/*
 * Dagger compiles this into a subcomponent that fills the @Inject members of a ContentPlayer; any
 * component including this module becomes its parent.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.player.ContentPlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers ContentPlayer for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeContentPlayer {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeContentPlayer() {}

  /**
   * Adds the factory to the class-keyed map under ContentPlayer.class; a second entry for that key
   * fails at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(ContentPlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContentPlayerSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives it inject(ContentPlayer).
   */
  @Subcomponent
  public interface ContentPlayerSubcomponent extends AndroidInjector<ContentPlayer> {
    /**
     * Dagger generates this factory; create(instance) builds one subcomponent per injected object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContentPlayer> {}
  }
}
