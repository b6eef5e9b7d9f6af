/*
 * Holds where the galaxy image goes, how big it is drawn and the tilt shift last applied; draw
 * places the region at offset plus tilt, stretched to size, with no scale or rotation.
 */
package com.jallezo.livewallpaper.galaxy2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * The galaxy image with its margin, drawn at its offset shifted by the tilt.
 */
public class GalaxyGroup {
  final Vector2 offset;
  final Vector2 size;
  final Vector2 tilt = new Vector2();
  Vector2 imageSize;
  float margin;

  public GalaxyGroup(float x, float y, float width, float height){
    offset = new Vector2(x, y);
    size = new Vector2(width, height);
  }

  public void applyTilt(Vector2 tilt){
    // Copies the values, so the caller may keep reusing its vector.
    this.tilt.set(tilt);
  }

  public void draw(SpriteBatch spriteBatch, TextureRegion region){
    // Opaque white, so a tint left on the batch by earlier star draws does not shade the galaxy.
    spriteBatch.setColor(1f, 1f, 1f, 1f);
    spriteBatch.draw(region, offset.x + tilt.x, offset.y + tilt.y, 0, 0, size.x, size.y, 1, 1, 0);
  }
}
