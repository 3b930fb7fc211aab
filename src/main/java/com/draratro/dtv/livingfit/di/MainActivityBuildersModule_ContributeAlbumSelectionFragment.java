/*
 * Registers a member injector for AlbumSelectionFragment. The @Binds method puts the nested
 * subcomponent's factory into the AndroidInjector factory map under the fragment's class key. The
 * module's subcomponents attribute attaches that subcomponent to whichever parent component
 * installs this module.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeAlbumSelectionFragment {
  private MainActivityBuildersModule_ContributeAlbumSelectionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AlbumSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AlbumSelectionFragmentSubcomponent.Factory builder);

  /**
   * With no modules listed, it injects only bindings inherited from its parent.
   */
  @Subcomponent
  public interface AlbumSelectionFragmentSubcomponent extends AndroidInjector<AlbumSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlbumSelectionFragment> {}
  }
}
