// Stand-in for libGDX's GestureDetector and its GestureListener (a_2), under the names the code
// uses: a touch down, each drag and the release become touch down, pan (with the move since the
// last point) and pan stop, or a tap when there was no drag.
package com.badlogic.gdx.d;

import com.badlogic.gdx.math.g;

public class a {
  public interface a_2 {
    /** touchDown */
    boolean b(float x, float y, int pointer, int button);
    /** tap */
    boolean c(float x, float y, int count, int button);
    /** longPress */
    boolean a(float x, float y);
    /** fling */
    boolean a(float velocityX, float velocityY, int button);
    /** pan */
    boolean a(float x, float y, float deltaX, float deltaY);
    /** panStop */
    boolean a(float x, float y, int pointer, int button);
    /** zoom */
    boolean b(float initialDistance, float distance);
    /** pinch */
    boolean a(g initialPointer1, g initialPointer2, g pointer1, g pointer2);
  }

  final a_2 listener;
  float lastX, lastY;
  boolean panning = false;

  public a(a_2 listener){
    this.listener = listener;
  }

  public boolean touchDown(float x, float y, int pointer, int button){
    lastX = x;
    lastY = y;
    panning = false;
    return listener.b(x, y, pointer, button);
  }

  public boolean touchDragged(float x, float y, int pointer){
    float deltaX = x - lastX, deltaY = y - lastY;
    lastX = x;
    lastY = y;
    panning = true;
    return listener.a(x, y, deltaX, deltaY);
  }

  public boolean touchUp(float x, float y, int pointer, int button){
    return panning ? listener.a(x, y, pointer, button) : listener.c(x, y, 1, button);
  }
}
