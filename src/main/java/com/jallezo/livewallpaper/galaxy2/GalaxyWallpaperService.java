package com.jallezo.livewallpaper.galaxy2;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper service that Android starts: it runs a GalaxyWallpaper.
 */
public class GalaxyWallpaperService extends AndroidLiveWallpaperService {
  @Override
  public void onCreateApplication(){
    initialize(new GalaxyWallpaper(this));
  }
}
