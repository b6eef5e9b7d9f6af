// Stand-in for libGDX's GL20: no machine here has GL, so these do nothing.
package com.badlogic.gdx;

public class GL20 {
  public void glClearColor(float red, float green, float blue, float alpha){
  }

  public void glClear(int mask){
  }
}
