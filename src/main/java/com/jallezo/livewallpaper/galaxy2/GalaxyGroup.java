package com.jallezo.livewallpaper.galaxy2;

import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.math.g;

/**
 * The galaxy image with its margin, drawn at its offset shifted by the tilt.
 */
public class GalaxyGroup {
  final g offset;
  final g size;
  final g tilt = new g();
  g imageSize;
  float margin;

  public GalaxyGroup(float x, float y, float width, float height){
    offset = new g(x, y);
    size = new g(width, height);
  }

  public void applyTilt(g tilt){
    this.tilt.a(tilt.d, tilt.e);
  }

  public void draw(b spriteBatch, c region){
    spriteBatch.a(1f, 1f, 1f, 1f);
    spriteBatch.a(region, offset.d + tilt.d, offset.e + tilt.e, 0, 0, size.d, size.e, 1, 1, 0);
  }
}
