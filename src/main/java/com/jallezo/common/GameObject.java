package com.jallezo.common;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.g;

/**
 * Something placed on the screen: where it is, its bounds, and how it moves.
 */
public class GameObject {
  public final g location;
  public final Rectangle bounds;
  public final g motion = new g();
  public final g acceleration = new g();

  public GameObject(float x, float y, float width, float height){
    location = new g(x, y);
    bounds = new Rectangle(x, y, width, height);
  }
}
