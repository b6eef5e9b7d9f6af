// Stand-in for libGDX's Graphics: the time the last frame took, set by the wallpaper engine.
package com.badlogic.gdx;

public class Graphics {
  public float deltaTime;

  /** getDeltaTime */
  public float c(){
    return deltaTime;
  }
}
