// Stand-in for libGDX's Matrix4, under the name the code uses: with no renderer it holds nothing.
package com.badlogic.gdx.math;

public class h {
}
