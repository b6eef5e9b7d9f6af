// Stand-in for libGDX's Vector2, under the name the code uses.
package com.badlogic.gdx.math;

public class g {
  /** x, y */
  public float d, e;

  public g(){
  }

  public g(float x, float y){
    d = x;
    e = y;
  }

  /** set */
  public g a(float x, float y){
    d = x;
    e = y;
    return this;
  }

  /** scl */
  public g a(float scalar){
    d *= scalar;
    e *= scalar;
    return this;
  }
}
