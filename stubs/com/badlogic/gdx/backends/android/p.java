// Stand-in for libGDX's AndroidWallpaperListener, under the name the code uses.
package com.badlogic.gdx.backends.android;

public interface p {
  /** offsetChange */
  void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);
  /** previewStateChange */
  void a(boolean isPreview);
}
