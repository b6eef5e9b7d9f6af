package com.jallezo.livewallpaper.galaxy2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The wallpaper's textures: three star images, and the galaxy image of the chosen color.
 */
public class GalaxyConfig {
  TextureRegion galaxyTexture;
  TextureRegion starTexture;
  TextureRegion starVariantTexture;
  TextureRegion smallStarTexture;

  public void init(){
    starTexture = load("star.png");
    starVariantTexture = load("star_variant.png");
    smallStarTexture = load("small_star.png");
  }

  /** Color values are "1", "2" and "3"; each has its own galaxy image. */
  public void setColor(String color){
    // The image of the previous color is freed, as the wallpaper frees its old sprite batch.
    if (galaxyTexture != null)
      galaxyTexture.getTexture().dispose();
    galaxyTexture = load("galaxy" + color + ".png");
  }

  public void setSmooth(boolean smooth){
    TextureFilter filter = smooth ? TextureFilter.Linear : TextureFilter.Nearest;
    for (TextureRegion region : new TextureRegion[]{galaxyTexture, starTexture, starVariantTexture, smallStarTexture})
      region.getTexture().setFilter(filter, filter);
  }

  private static TextureRegion load(String path){
    return new TextureRegion(new Texture(path));
  }
}
