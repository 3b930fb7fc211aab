/*
 * Registers TipsNotificationReceiver for Dagger Android injection by binding the factory of a
 * subcomponent with no modules into the class-keyed injector map. The receiver's injected fields
 * come from the parent component's bindings.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.notification.TipsNotificationReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent.class
)
public abstract class BuildersModule_ContributeTipsNotificationReceiver {
  private BuildersModule_ContributeTipsNotificationReceiver() {}

  /**
   * Binds only aliases the subcomponent factory as the map's value type, so the method has no body
   * and builds nothing itself.
   */
  @Binds
  @IntoMap
  @ClassKey(TipsNotificationReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TipsNotificationReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface TipsNotificationReceiverSubcomponent extends AndroidInjector<TipsNotificationReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TipsNotificationReceiver> {}
  }
}
