// Stand-in for libGDX's ApplicationListener, under the name the code uses.
package com.badlogic.gdx;

public interface b_2 {
  /** create */
  void a();
  /** resize */
  void a(int width, int height);
  /** render */
  void c();
  /** pause */
  void d();
  /** resume */
  void e();
  /** dispose */
  void f();
}
