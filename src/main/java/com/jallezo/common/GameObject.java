package com.jallezo.common;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Something placed on the screen: where it is, its bounds, and how it moves.
 */
public class GameObject {
  public final Vector2 location;
  public final Rectangle bounds;
  public final Vector2 motion = new Vector2();
  public final Vector2 acceleration = new Vector2();

  public GameObject(float x, float y, float width, float height){
    location = new Vector2(x, y);
    bounds = new Rectangle(x, y, width, height);
  }
}
