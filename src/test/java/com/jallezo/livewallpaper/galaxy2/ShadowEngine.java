package com.jallezo.livewallpaper.galaxy2;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the one part of the wallpaper host that Robolectric lacks: no host attaches an
 * engine, so isPreview() answers what a run sets here.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowEngine {
  public static boolean preview = false;

  @Implementation
  protected boolean isPreview(){
    return preview;
  }
}
