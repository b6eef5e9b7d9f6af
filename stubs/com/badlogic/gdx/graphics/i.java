// Stand-in for libGDX's OrthographicCamera, under the name the code uses. It keeps what it is
// given; with no renderer there is nothing to compute.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.h;

public class i {
  /** position */
  public final Vector3 a = new Vector3();
  /** combined */
  public final h f = new h();
  /** viewportWidth, viewportHeight */
  public float j, k;

  public i(float viewportWidth, float viewportHeight){
    j = viewportWidth;
    k = viewportHeight;
  }

  /** update */
  public void a(){
  }
}
