/*
 * Draws a star sprite that fades its opacity and scale between two values and eases toward a
 * target shifted by tilt. Each update call adds elapsed time and interpolates linearly; at the end
 * it holds the end value and, when loop is set, swaps start and end, so the value goes back and
 * forth. Each call to moveTowardTarget closes a tenth of the gap between the location and the
 * target minus the offset.
 */
package com.jallezo.livewallpaper.galaxy2;

import com.jallezo.common.GameObject;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Star extends GameObject {
  TextureRegion texture;
  float size = 1f;
  /**
   * Shared by both fades, so whichever start method runs last sets it.
   */
  boolean loop = false;
  
  // Opacity
  float opacity = 1f;
  float startOpacity = 1f;
  float endOpacity = 1f;
  float opacityDelta = 0f;
  float fadeDuration = 0f;
  float fadeElapsed = 0f;
  float fadeProgress = 0f;
  
  // Scale
  float scale = 1f;
  float startScale = 1f;
  float endScale = 1f;
  float scaleDelta = 0f;
  float scaleDuration = 0f;
  float scaleElapsed = 0f;
  float scaleProgress = 0f;

  Vector2 velocity = new Vector2();
  
  Random random = new Random();
  
  final Vector2 position;
  final Vector2 target;
  
  public Star(float x, float y, float width, float height){
    super(x, y, width, height);
    position = new Vector2(x, y);
    target = new Vector2(x, y);
  }

  /**
   * For example, with target 100, offset 6 and location 100, the aim is 94 and the location
   * becomes 99.4.
   */
  public void moveTowardTarget(Vector2 offset){
    position.set(target.x-offset.x, target.y-offset.y);
    this.location.x = this.location.x + (position.x - this.location.x) * 0.1f;
    this.location.y = this.location.y + (position.y - this.location.y) * 0.1f;
  }
  
  public void updateOpacity(float deltaTime){    
    fadeElapsed += deltaTime;
    fadeProgress = fadeElapsed/fadeDuration;
    
    if (fadeElapsed>=fadeDuration){
      opacity = endOpacity;
      // The reversed fade keeps the same duration, and elapsed restarts at 0, so any overshoot
      // past the end is dropped.
      if (loop) setOpacityFade(endOpacity, startOpacity, fadeDuration);
    }else {
      // For example, a fade from 0.4 to 0.9 over 1 s gives 0.65 halfway through.
      opacity = startOpacity + opacityDelta*fadeProgress;
    }
  }
  
  public void startOpacityFade(float startOpacity, float endOpacity, float duration, boolean loop){
    this.setOpacityFade(startOpacity, endOpacity, duration);
    this.loop = loop;
  }
  
  public void setOpacityFade(float startOpacity, float endOpacity, float duration){
    this.opacity = startOpacity;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
    this.opacityDelta = endOpacity - startOpacity;
    this.fadeElapsed = 0;
    this.fadeDuration = duration;
  }
  
  public void updateScale(float deltaTime){    
    scaleElapsed += deltaTime;
    scaleProgress = scaleElapsed/scaleDuration;
    
    if (scaleElapsed>=scaleDuration){
      scale = endScale;
      // Scale loops the same way as opacity and shares the loop flag.
      if (loop) setScaleFade(endScale, startScale, scaleDuration);
    }else {
      scale = startScale + scaleDelta*scaleProgress;
    }
  }
  
  public void startScaleFade(float startScale, float endScale, float duration, boolean loop){
    this.setScaleFade(startScale, endScale, duration);
    this.loop = loop;
  }
  
  public void setScaleFade(float startScale, float endScale, float duration){
    this.scale = startScale;
    this.startScale = startScale;
    this.endScale = endScale;
    this.scaleDelta = endScale - startScale;
    this.scaleElapsed = 0;
    this.scaleDuration = duration;
  }
  
  public void draw(SpriteBatch spriteBatch){
    spriteBatch.setColor(1f, 1f, 1f, opacity);
    // The origin is at the centre of the bounds, so scaling grows and shrinks the sprite around
    // its middle while location stays its corner.
    spriteBatch.draw
      (
        texture, 
        this.location.x, 
        this.location.y, 
        this.bounds.width/2f, 
        this.bounds.height/2f, 
        bounds.width, 
        bounds.height, 
        scale, 
        scale, 
        0
     );
  }
  
  public void randomize(){
    // Sets a downward motion of 120 to 200 and a downward acceleration of 0.01 to about 2.
    motion.set(0f, -(120f+random.nextFloat()*80));
    acceleration.set(0, -(0.01f+random.nextFloat()*2f));
    
    opacity = 0.2f + 0.4f*random.nextFloat();
    fadeElapsed = 0f;
    size = 1f + 4f*random.nextFloat();
  }
}
