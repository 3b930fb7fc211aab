/*
 * Puts a subcomponent factory for PhotoRenderer4k under its class key. An injection request for a
 * renderer instance builds a subcomponent around it and fills its @Inject members from the parent
 * component.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.player.PhotoRenderer4k;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers PhotoRenderer4k for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributePhotoRenderer4k {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributePhotoRenderer4k() {}

  @Binds
  @IntoMap
  @ClassKey(PhotoRenderer4k.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PhotoRenderer4kSubcomponent.Factory builder);

  /**
   * Has no modules of its own; a dependency missing from the parent graph fails the build.
   */
  @Subcomponent
  public interface PhotoRenderer4kSubcomponent extends AndroidInjector<PhotoRenderer4k> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhotoRenderer4k> {}
  }
}
