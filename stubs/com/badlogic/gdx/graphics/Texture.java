// Stand-in for libGDX's Texture: opens its image from the app's assets, so that a missing one
// fails as on a device, and keeps its filter. Nothing is uploaded: no machine here has GL.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.e_2;

import java.io.IOException;

public class Texture {
  public enum TextureFilter { Nearest, Linear }

  public final String path;
  public TextureFilter minFilter = TextureFilter.Nearest;
  public TextureFilter magFilter = TextureFilter.Nearest;

  public Texture(String path){
    this.path = path;
    try {
      e_2.app.getAssets().open(path).close();
    } catch (IOException e) {
      throw new RuntimeException("Couldn't load file: " + path, e);
    }
  }

  public void setFilter(TextureFilter minFilter, TextureFilter magFilter){
    this.minFilter = minFilter;
    this.magFilter = magFilter;
  }
}
