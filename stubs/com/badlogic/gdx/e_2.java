// Stand-in for libGDX's Gdx, under the name the code uses: the running application's parts.
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class e_2 {
  public static AndroidLiveWallpaperService app;
  /** graphics */
  public static Graphics b;
  /** input */
  public static g d;
  /** gl */
  public static GL20 h;
}
