/*
 * Sets the injected fields of a GooglePhotosProvider from seven providers: network observer, play
 * preference, photo client, request sender, Google Photos preference, error-state helper and
 * log-upload helper. The constructor or create only stores the providers. injectMembers requests
 * one value per provider during each call and passes it to a static setter that assigns the
 * matching field directly. Nothing runs at construction.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.player;

import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GooglePhotosProvider_MembersInjector implements MembersInjector<GooglePhotosProvider> {
  /**
   * Stored as is. get() is called on it only inside injectMembers.
   */
  private final Provider<NetworkStateObserver> networkStateObserverProvider;

  private final Provider<ContentPlayPreference> contentPlayPreferenceProvider;

  private final Provider<GooglePhotosClient> googlePhotosClientProvider;

  private final Provider<GooglePhotosRequestSender> googlePhotosRequestSenderProvider;

  private final Provider<GooglePhotosPreference> googlePhotosPreferenceProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  /**
   * Stores the seven providers without calling any of them, so construction cannot fail on a
   * missing or failing dependency.
   */
  public GooglePhotosProvider_MembersInjector(Provider<NetworkStateObserver> networkStateObserverProvider, Provider<ContentPlayPreference> contentPlayPreferenceProvider, Provider<GooglePhotosClient> googlePhotosClientProvider, Provider<GooglePhotosRequestSender> googlePhotosRequestSenderProvider, Provider<GooglePhotosPreference> googlePhotosPreferenceProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<LogUploadUtil> logUploadUtilProvider) {
    this.networkStateObserverProvider = networkStateObserverProvider;
    this.contentPlayPreferenceProvider = contentPlayPreferenceProvider;
    this.googlePhotosClientProvider = googlePhotosClientProvider;
    this.googlePhotosRequestSenderProvider = googlePhotosRequestSenderProvider;
    this.googlePhotosPreferenceProvider = googlePhotosPreferenceProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
  }

  /**
   * Equivalent to the constructor. Each parameter has its own Provider type argument, so swapping
   * two arguments does not compile.
   */
  public static MembersInjector<GooglePhotosProvider> create(Provider<NetworkStateObserver> networkStateObserverProvider, Provider<ContentPlayPreference> contentPlayPreferenceProvider, Provider<GooglePhotosClient> googlePhotosClientProvider, Provider<GooglePhotosRequestSender> googlePhotosRequestSenderProvider, Provider<GooglePhotosPreference> googlePhotosPreferenceProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<LogUploadUtil> logUploadUtilProvider) {
    return new GooglePhotosProvider_MembersInjector(networkStateObserverProvider, contentPlayPreferenceProvider, googlePhotosClientProvider, googlePhotosRequestSenderProvider, googlePhotosPreferenceProvider, errorStateUtilProvider, logUploadUtilProvider);
  }

  /**
   * Calls get() on all seven providers once per call. A second call can store new objects if a
   * binding is unscoped. A null instance throws NullPointerException at the first write, after the
   * network observer provider has been asked.
   */
  @Override
  public void injectMembers(GooglePhotosProvider instance) {
    // Fields are written top to bottom. If a get() throws, the fields above it are already set and
    // the fields below it keep their previous values.
    injectNetworkStateObserver(instance, networkStateObserverProvider.get());
    injectContentPlayPreference(instance, contentPlayPreferenceProvider.get());
    injectGooglePhotosClient(instance, googlePhotosClientProvider.get());
    injectGooglePhotosRequestSender(instance, googlePhotosRequestSenderProvider.get());
    injectGooglePhotosPreference(instance, googlePhotosPreferenceProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
    // The log-upload helper is set last, so it is the field still unset if any earlier provider
    // fails.
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
  }

  /**
   * Direct assignment, so the target field must be visible from this package. Each setter can be
   * called alone to set a single field.
   */
  public static void injectNetworkStateObserver(GooglePhotosProvider instance, NetworkStateObserver networkStateObserver) {
    instance.networkStateObserver = networkStateObserver;
  }

  public static void injectContentPlayPreference(GooglePhotosProvider instance, ContentPlayPreference contentPlayPreference) {
    instance.contentPlayPreference = contentPlayPreference;
  }

  public static void injectGooglePhotosClient(GooglePhotosProvider instance, GooglePhotosClient googlePhotosClient) {
    instance.googlePhotosClient = googlePhotosClient;
  }

  public static void injectGooglePhotosRequestSender(GooglePhotosProvider instance, GooglePhotosRequestSender googlePhotosRequestSender) {
    // Only this injector sets the request sender here. None of the other GooglePhotos injectors
    // shown has one.
    instance.googlePhotosRequestSender = googlePhotosRequestSender;
  }

  public static void injectGooglePhotosPreference(GooglePhotosProvider instance, GooglePhotosPreference googlePhotosPreference) {
    instance.googlePhotosPreference = googlePhotosPreference;
  }

  public static void injectErrorStateUtil(GooglePhotosProvider instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }

  public static void injectLogUploadUtil(GooglePhotosProvider instance, LogUploadUtil logUploadUtil) {
    // Same direct write. Any helper already held is replaced.
    instance.logUploadUtil = logUploadUtil;
  }
}
