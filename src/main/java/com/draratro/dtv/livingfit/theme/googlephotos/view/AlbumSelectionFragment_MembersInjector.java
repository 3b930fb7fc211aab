/*
 * Sets the injected fields of an AlbumSelectionFragment, namely the photo client, the preference
 * and the accessibility helper, from three providers. These are stored at construction and read
 * only when injectMembers is called.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.view;

import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumSelectionFragment_MembersInjector implements MembersInjector<AlbumSelectionFragment> {
  /**
   * Not resolved here. get() runs in injectMembers.
   */
  private final Provider<GooglePhotosClient> googlePhotosClientProvider;

  private final Provider<GooglePhotosPreference> googlePhotosPreferenceProvider;

  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  public AlbumSelectionFragment_MembersInjector(Provider<GooglePhotosClient> googlePhotosClientProvider, Provider<GooglePhotosPreference> googlePhotosPreferenceProvider, Provider<AccessibilityUtil> accessibilityUtilProvider) {
    this.googlePhotosClientProvider = googlePhotosClientProvider;
    this.googlePhotosPreferenceProvider = googlePhotosPreferenceProvider;
    this.accessibilityUtilProvider = accessibilityUtilProvider;
  }

  /**
   * Equivalent to the constructor. The distinct Provider type arguments make a wrong argument
   * order a compile error.
   */
  public static MembersInjector<AlbumSelectionFragment> create(Provider<GooglePhotosClient> googlePhotosClientProvider, Provider<GooglePhotosPreference> googlePhotosPreferenceProvider, Provider<AccessibilityUtil> accessibilityUtilProvider) {
    return new AlbumSelectionFragment_MembersInjector(googlePhotosClientProvider, googlePhotosPreferenceProvider, accessibilityUtilProvider);
  }

  /**
   * Asks each of the three providers once per call, in the order below. If a get() throws, only
   * the fields before it are set. A null instance throws NullPointerException after the client
   * provider has been asked.
   */
  @Override
  public void injectMembers(AlbumSelectionFragment instance) {
    injectGooglePhotosClient(instance, googlePhotosClientProvider.get());
    injectGooglePhotosPreference(instance, googlePhotosPreferenceProvider.get());
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
  }

  /**
   * Direct field write, so the field must be visible from this package. It can also be called
   * alone.
   */
  public static void injectGooglePhotosClient(AlbumSelectionFragment instance, GooglePhotosClient googlePhotosClient) {
    instance.googlePhotosClient = googlePhotosClient;
  }

  public static void injectGooglePhotosPreference(AlbumSelectionFragment instance, GooglePhotosPreference googlePhotosPreference) {
    instance.googlePhotosPreference = googlePhotosPreference;
  }

  public static void injectAccessibilityUtil(AlbumSelectionFragment instance, AccessibilityUtil accessibilityUtil) {
    // Same direct write. A repeated injection replaces the helper already held.
    instance.accessibilityUtil = accessibilityUtil;
  }
}
