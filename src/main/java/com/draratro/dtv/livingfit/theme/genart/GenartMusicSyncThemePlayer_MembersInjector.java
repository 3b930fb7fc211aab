/*
 * Sets the musicChangedListener field of a GenartMusicSyncThemePlayer. MusicChangedListener is in
 * this same package, so it needs no import. Each injectMembers call asks the Provider once.
 */
package com.draratro.dtv.livingfit.theme.genart;


import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenartMusicSyncThemePlayer_MembersInjector implements MembersInjector<GenartMusicSyncThemePlayer> {
  private final Provider<MusicChangedListener> musicChangedListenerProvider;

  public GenartMusicSyncThemePlayer_MembersInjector(Provider<MusicChangedListener> musicChangedListenerProvider) {
    this.musicChangedListenerProvider = musicChangedListenerProvider;
  }

  public static MembersInjector<GenartMusicSyncThemePlayer> create(Provider<MusicChangedListener> musicChangedListenerProvider) {
    return new GenartMusicSyncThemePlayer_MembersInjector(musicChangedListenerProvider);
  }

  @Override
  public void injectMembers(GenartMusicSyncThemePlayer instance) {
    injectMusicChangedListener(instance, musicChangedListenerProvider.get());
  }

  /**
   * Writes the field directly, so it must be visible from this package; a null listener is stored
   * without a check.
   */
  public static void injectMusicChangedListener(GenartMusicSyncThemePlayer instance, MusicChangedListener musicChangedListener) {
    instance.musicChangedListener = musicChangedListener;
  }
}
