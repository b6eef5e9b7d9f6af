// Stand-in for libGDX's ApplicationAdapter, under the name the code uses.
package com.badlogic.gdx;

public abstract class h implements b_2 {
}
