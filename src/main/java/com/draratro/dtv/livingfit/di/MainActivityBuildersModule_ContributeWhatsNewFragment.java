/*
 * Provides WhatsNewFragment's member injection through Dagger's class-keyed AndroidInjector
 * factory map, backed by the subcomponent declared at the end of this module.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.introduction.WhatsNewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeWhatsNewFragment {
  private MainActivityBuildersModule_ContributeWhatsNewFragment() {}

  /**
   * The key must be the fragment's own class, since dispatching looks up the entry by the runtime
   * class of the instance being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(WhatsNewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WhatsNewFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WhatsNewFragmentSubcomponent extends AndroidInjector<WhatsNewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WhatsNewFragment> {}
  }
}
