/*
 * Hooks GuideMessageView into member injection, so a view instance can have its fields filled
 * after construction. The factory bound below is found by the view's class and creates a
 * subcomponent around that view for the injection.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.GuideMessageView;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers GuideMessageView for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeGuideMessageView {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeGuideMessageView() {}

  @Binds
  @IntoMap
  @ClassKey(GuideMessageView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GuideMessageViewSubcomponent.Factory builder);

  /**
   * Declares no modules; its bindings are those of the parent plus the injected view.
   */
  @Subcomponent
  public interface GuideMessageViewSubcomponent extends AndroidInjector<GuideMessageView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GuideMessageView> {}
  }
}
