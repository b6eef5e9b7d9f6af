package com.jallezo.common;

/**
 * Static screen state shared by the wallpaper's parts.
 */
public class ScreenInfo {
  public static boolean landscape = false;
  static int width = 0;
  static int height = 0;
  static int rotation = 0;

  public static void setSize(int width, int height){
    ScreenInfo.width = width;
    ScreenInfo.height = height;
  }

  public static int getWidth(){
    return width;
  }

  public static int getHeight(){
    return height;
  }

  public static void setRotation(int rotation){
    ScreenInfo.rotation = rotation;
  }

  public static void setLandscape(boolean landscape){
    ScreenInfo.landscape = landscape;
  }

  /**
   * The side of the square galaxy image: the smallest power of two above the larger side, so that
   * it is wider than the screen and leaves room to scroll. 800x480 gives 1024.
   */
  public static int getBackgroundSize(){
    return Integer.highestOneBit(Math.max(width, height)) * 2;
  }
}
