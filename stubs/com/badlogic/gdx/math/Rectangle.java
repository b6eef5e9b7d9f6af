// Stand-in for libGDX's Rectangle, with its width and height under the names the code uses.
package com.badlogic.gdx.math;

public class Rectangle {
  public float x, y;
  /** width, height */
  public float e, f_3;

  public Rectangle(float x, float y, float width, float height){
    this.x = x;
    this.y = y;
    e = width;
    f_3 = height;
  }
}
