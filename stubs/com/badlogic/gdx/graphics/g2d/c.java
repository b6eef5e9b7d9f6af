// Stand-in for libGDX's TextureRegion, under the name the code uses: the whole of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class c {
  final Texture texture;

  public c(Texture texture){
    this.texture = texture;
  }

  public Texture getTexture(){
    return texture;
  }
}
