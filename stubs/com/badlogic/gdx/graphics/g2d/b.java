// Stand-in for libGDX's SpriteBatch, under the name the code uses. No machine here has GL, so it
// draws nothing: it records each draw in draws, which a run reads and clears.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

public class b {
  public record Draw(String image, float x, float y, float width, float height, float scale,
      float alpha, boolean blending, int src, int dst) {}

  public static final List<Draw> draws = new ArrayList<>();

  float alpha = 1f;
  boolean blending = true;
  int src = 770;
  int dst = 771;
  public boolean disposed = false;

  /** setProjectionMatrix */
  public void a(com.badlogic.gdx.math.h projection){
  }

  /** begin */
  public void b(){
  }

  /** end */
  public void d(){
  }

  /** dispose */
  public void c(){
    disposed = true;
  }

  /** disableBlending */
  public void f(){
    blending = false;
  }

  /** enableBlending */
  public void g(){
    blending = true;
  }

  /** setBlendFunction */
  public void a(int src, int dst){
    this.src = src;
    this.dst = dst;
  }

  /** setColor */
  public void a(float red, float green, float blue, float alpha){
    this.alpha = alpha;
  }

  /** draw */
  public void a(c region, float x, float y, float originX, float originY, float width, float height,
      float scaleX, float scaleY, float rotation){
    draws.add(new Draw(region.texture.path, x, y, width, height, scaleX, alpha, blending, src, dst));
  }
}
