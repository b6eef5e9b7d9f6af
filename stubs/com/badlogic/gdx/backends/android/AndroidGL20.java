// Stand-in for the GPU that libGDX draws with, since no machine here has GL: a GL20 that draws
// nothing. Each call that asks for a number gets a new non-zero name, each status query 1 (done).
// It records each draw with the texture bound and the blending set, for a run to read.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

public class AndroidGL20 implements InvocationHandler {
  /** A draw of sprites quads from one texture. */
  public record Draw(int texture, int sprites, boolean blending, int src, int dst) {}

  public static final List<Draw> draws = new ArrayList<>();
  int names = 0;
  int texture = 0;
  boolean blending = false;
  int src = GL20.GL_SRC_ALPHA;
  int dst = GL20.GL_ONE_MINUS_SRC_ALPHA;

  public static GL20 create(){
    return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, new AndroidGL20());
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args){
    switch (method.getName()){
      case "glBindTexture":
        texture = (int) args[1];
        break;
      case "glEnable":
      case "glDisable":
        if ((int) args[0] == GL20.GL_BLEND)
          blending = method.getName().equals("glEnable");
        break;
      case "glBlendFuncSeparate":
        src = (int) args[0];
        dst = (int) args[1];
        break;
      case "glDrawElements":
        draws.add(new Draw(texture, (int) args[1] / 6, blending, src, dst));
        break;
    }
    if (args != null && args[args.length - 1] instanceof IntBuffer)
      ((IntBuffer) args[args.length - 1]).put(0, 1);
    Class<?> type = method.getReturnType();
    return type == int.class ? ++names : type == boolean.class ? false : type == String.class ? "" : null;
  }
}
