/*
 * Sets the injected fields of a GooglePhotosPlayer: its preference, renderer factory, network
 * observer and error-state helper. Four providers are held from construction. injectMembers reads
 * each one during the call and hands the value to a static setter that writes the field.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.player;

import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GooglePhotosPlayer_MembersInjector implements MembersInjector<GooglePhotosPlayer> {
  /**
   * Kept unresolved. The value is requested only inside injectMembers.
   */
  private final Provider<GooglePhotosPreference> googlePhotosPreferenceProvider;

  private final Provider<ImageRendererFactory> imageRendererFactoryProvider;

  private final Provider<NetworkStateObserver> networkStateObserverProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  public GooglePhotosPlayer_MembersInjector(Provider<GooglePhotosPreference> googlePhotosPreferenceProvider, Provider<ImageRendererFactory> imageRendererFactoryProvider, Provider<NetworkStateObserver> networkStateObserverProvider, Provider<ErrorStateUtil> errorStateUtilProvider) {
    this.googlePhotosPreferenceProvider = googlePhotosPreferenceProvider;
    this.imageRendererFactoryProvider = imageRendererFactoryProvider;
    this.networkStateObserverProvider = networkStateObserverProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
  }

  /**
   * Same as the constructor. The distinct Provider type arguments make a wrong argument order a
   * compile error.
   */
  public static MembersInjector<GooglePhotosPlayer> create(Provider<GooglePhotosPreference> googlePhotosPreferenceProvider, Provider<ImageRendererFactory> imageRendererFactoryProvider, Provider<NetworkStateObserver> networkStateObserverProvider, Provider<ErrorStateUtil> errorStateUtilProvider) {
    return new GooglePhotosPlayer_MembersInjector(googlePhotosPreferenceProvider, imageRendererFactoryProvider, networkStateObserverProvider, errorStateUtilProvider);
  }

  /**
   * Requests a value from each of the four providers once per call. A null instance throws
   * NullPointerException at the first assignment, after the preference provider has been asked.
   */
  @Override
  public void injectMembers(GooglePhotosPlayer instance) {
    // Order of the writes. A provider that throws leaves the earlier fields set and the later ones
    // untouched.
    injectGooglePhotosPreference(instance, googlePhotosPreferenceProvider.get());
    injectImageRendererFactory(instance, imageRendererFactoryProvider.get());
    injectNetworkStateObserver(instance, networkStateObserverProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
  }

  /**
   * A direct field write, so the field must not be private. It can also be called alone to set
   * just this field.
   */
  public static void injectGooglePhotosPreference(GooglePhotosPlayer instance, GooglePhotosPreference googlePhotosPreference) {
    instance.googlePhotosPreference = googlePhotosPreference;
  }

  public static void injectImageRendererFactory(GooglePhotosPlayer instance, ImageRendererFactory imageRendererFactory) {
    instance.imageRendererFactory = imageRendererFactory;
  }

  public static void injectNetworkStateObserver(GooglePhotosPlayer instance, NetworkStateObserver networkStateObserver) {
    instance.networkStateObserver = networkStateObserver;
  }

  public static void injectErrorStateUtil(GooglePhotosPlayer instance, ErrorStateUtil errorStateUtil) {
    // Replaces any helper already held. Running injectMembers twice overwrites all four fields.
    instance.errorStateUtil = errorStateUtil;
  }
}
