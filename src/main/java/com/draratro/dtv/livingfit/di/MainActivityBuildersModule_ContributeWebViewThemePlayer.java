/*
 * Registers WebViewThemePlayer for member injection by mapping its class to the Factory of the
 * subcomponent below in Dagger's multibound injector-factory map.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.WebViewThemePlayer;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeWebViewThemePlayer {
  private MainActivityBuildersModule_ContributeWebViewThemePlayer() {}

  @Binds
  @IntoMap
  @ClassKey(WebViewThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebViewThemePlayerSubcomponent.Factory builder);

  /**
   * Each factory create call builds a new instance of this subcomponent for one
   * WebViewThemePlayer; since it declares no modules, every binding it uses comes from the parent
   * component.
   */
  @Subcomponent
  public interface WebViewThemePlayerSubcomponent extends AndroidInjector<WebViewThemePlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewThemePlayer> {}
  }
}
