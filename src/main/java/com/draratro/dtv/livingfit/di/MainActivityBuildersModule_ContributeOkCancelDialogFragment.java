/*
 * Wires OkCancelDialogFragment into member injection. When the fragment requests injection, its
 * class selects this factory from the parent component's map, and the resulting subcomponent fills
 * the fragment's @Inject members from the parent's bindings.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.OkCancelDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers OkCancelDialogFragment for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeOkCancelDialogFragment {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeOkCancelDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OkCancelDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OkCancelDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OkCancelDialogFragmentSubcomponent extends AndroidInjector<OkCancelDialogFragment> {
    /**
     * create receives the fragment and makes it a binding inside a new subcomponent; each
     * injection request gets a fresh one.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OkCancelDialogFragment> {}
  }
}
