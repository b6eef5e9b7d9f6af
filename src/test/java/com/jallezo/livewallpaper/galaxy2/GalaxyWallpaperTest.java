/*
 * Drives a whole GalaxyWallpaper through WallpaperRun: start() builds the service on an 800x480
 * surface, and most actions are followed by frame() so the wallpaper renders and applies them.
 * Checks read the wallpaper's fields and the draws AndroidGL20 recorded for the last frame. Most
 * expected numbers follow from that surface: the 1024 background, its 50 margin and the centred x
 * of -162.
 */
package com.jallezo.livewallpaper.galaxy2;

import static com.jallezo.livewallpaper.galaxy2.WallpaperRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

/** The wallpaper's behaviour, each from the service's start, then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GalaxyWallpaperTest {
  /** The galaxy's x when centred: 400 - (1024 + 2 * 50) / 2. */
  static final float CENTRED = -162;

  /** Where the galaxy is drawn: its offset, shifted by the tilt. */
  static float galaxyX(){
    return wallpaper().galaxy.offset.x + wallpaper().galaxy.tilt.x;
  }

  @Test
  public void showDrawsTheGalaxyThenTheStars(){
    start();
    // Draw 0 is the galaxy: one sprite from the galaxy texture with blending off; every later draw
    // holds stars.
    AndroidGL20.Draw galaxy = AndroidGL20.draws.get(0);
    assertEquals(wallpaper().config.galaxyTexture.getTexture().getTextureObjectHandle(), galaxy.texture());
    assertEquals("galaxy3.png", image(wallpaper().config.galaxyTexture));
    assertEquals(1, galaxy.sprites());
    assertFalse(galaxy.blending());
    // 1124 is the 1024 background side for 800x480 plus a 50 margin on each side.
    assertEquals(1124, wallpaper().galaxy.size.x, 0);
    assertEquals(CENTRED, galaxyX(), 0);
    // 30 + 80 star sprites; the 80 part stays when the quantity setting becomes 10 in the settings
    // test.
    assertEquals(30 + 80, sprites(1));
    // Stars are drawn additively, source alpha onto ONE, so they brighten what lies beneath.
    for (AndroidGL20.Draw star : AndroidGL20.draws.subList(1, AndroidGL20.draws.size()))
      assertTrue(star.blending() && star.src() == GL20.GL_SRC_ALPHA && star.dst() == GL20.GL_ONE);
  }

  @Test
  public void starsTwinkleAtTheSpeedSetting(){
    start();
    Star star = wallpaper().stars[0];
    float opacity = star.opacity, scale = star.scale;
    frame();
    assertNotEquals(opacity, star.opacity, 1e-4);
    assertNotEquals(scale, star.scale, 1e-4);
    // The 16 ms frame gives 0.016 s, scaled by 1.6.
    assertEquals(0.016f * 1.6f, wallpaper().delta, 1e-4);
  }

  @Test
  public void tiltMovesTheGalaxyAndTheStarsByRotation(){
    start();
    Star small = wallpaper().stars[70], large = wallpaper().stars[100];
    float smallX = small.location.x, largeX = large.location.x;
    tilt(1, 2);
    frame();
    // Rotation 0 on a portrait screen: the natural orientation is portrait; tilt = (x, y) * movement 5.
    assertEquals(CENTRED + 5, galaxyX(), 1e-3);
    // Each star eases a tenth of the way toward its target pushed against the tilt: tilt.x 5 moves
    // the galaxy +5 but aims the small star 0.3 * 5 = 1.5 and the large one 0.6 * 5 = 3 to the
    // left.
    assertEquals(smallX + (small.target.x - 0.3f * 5 - smallX) * 0.1f, small.location.x, 1e-3);
    assertEquals(largeX + (large.target.x - 0.6f * 5 - largeX) * 0.1f, large.location.x, 1e-3);
    // AndroidInput reports this as 90 degrees.
    shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
    frame();
    // Rotation 90 on a portrait screen: the natural orientation is landscape; tilt = (-x, -y) * 5.
    assertEquals(CENTRED - 5, galaxyX(), 1e-3);
  }

  @Test
  public void homeScreenOffsetsMoveTheGalaxyFromTheFifth(){
    WallpaperService.Engine engine = start();
    for (int i = 0; i < 4; i++)
      engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
    frame();
    assertEquals(CENTRED, galaxyX(), 0);
    engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
    frame();
    // The fifth offset places it: (800 - 1024) * 0.25 - 50 = -56 - 50 = -106.
    assertEquals((800 - 1024) * 0.25f - 50, galaxyX(), 0);
    ShadowEngine.preview = true;
    engine.onVisibilityChanged(false);
    // Becoming visible again passes isPreview() true to the wallpaper; after that, offsets leave
    // the galaxy centred.
    engine.onVisibilityChanged(true);
    engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
    frame();
    assertEquals(CENTRED, galaxyX(), 0);
  }

  @Test
  public void dragScrollsUpToMaxScrollAndTheEdgeUntilOffsetsCome(){
    WallpaperService.Engine engine = start();
    GalaxyGroup galaxy = wallpaper().galaxy;
    // maxScroll is (1024 - 800) / 4 = 56, so a drag stops after 9 steps of 6.
    drag(engine, 12, 10);
    assertEquals(CENTRED + 54, galaxy.offset.x, 0);
    drag(engine, 12, 10);
    assertEquals(CENTRED + 108, galaxy.offset.x, 0);
    drag(engine, 12, 10);
    // The third drag stops only 4 past -54, at -50, which is CENTRED + 2 * 56.
    assertEquals(-50, galaxy.offset.x, 0);
    for (int i = 0; i < 5; i++)
      engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
    // Once offsets have come, the galaxy ends a drag at the offset position, -106, not at the
    // edge.
    drag(engine, 12, -10);
    assertEquals((800 - 1024) * 0.25f - 50, galaxy.offset.x, 0);
  }

  @Test
  public void settingsScreenChangesReachTheRunningWallpaper(){
    start();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    ((EditTextPreference) settings.findPreference("quantity")).setText("10");
    ((ListPreference) settings.findPreference("color")).setValue("1");
    ((CheckBoxPreference) settings.findPreference("smooth")).setChecked(false);
    // One frame is enough for all three changes to show.
    frame();
    assertEquals(10 + 80, sprites(1));
    assertEquals("galaxy1.png", image(wallpaper().config.galaxyTexture));
    assertEquals(TextureFilter.Nearest, wallpaper().config.galaxyTexture.getTexture().getMinFilter());
  }

  @Test
  public void aFrameWaitsOutTheFpsDelay(){
    start();
    wallpaper().preferences.edit().putString("fps", "4").commit();
    long began = System.currentTimeMillis();
    frame();
    // At 4 fps a frame lasts 250 ms. The looper's 16 ms is simulated time, so this much wall-clock
    // time means the frame itself waited.
    assertTrue(System.currentTimeMillis() - began >= 240);
  }

  @Test
  public void aResizeIntoTheOtherOrientationRebuilds(){
    WallpaperService.Engine engine = start();
    Star[] stars = wallpaper().stars;
    engine.onSurfaceChanged(null, 0, 800, 480);
    frame();
    // Same orientation: the stars array is kept, not rebuilt.
    assertSame(stars, wallpaper().stars);
    // Landscape configuration, so the next resize changes orientation.
    RuntimeEnvironment.setQualifiers("+land");
    engine.onSurfaceChanged(null, 0, 480, 800);
    frame();
    assertNotSame(stars, wallpaper().stars);
  }

  @Test
  public void pauseResumeAndDestroyReachTheWallpaper(){
    WallpaperService.Engine engine = start();
    GalaxyWallpaper wallpaper = wallpaper();
    engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
    engine.onVisibilityChanged(false);
    assertEquals(0, wallpaper.idleFrames);
    frame();
    // Hiding removes the frame callback, so nothing draws until the wallpaper is visible again.
    assertTrue(AndroidGL20.draws.isEmpty());
    engine.onVisibilityChanged(true);
    frame();
    assertFalse(AndroidGL20.draws.isEmpty());
    assertEquals(1, ShaderProgram.getNumManagedShaderPrograms());
    service.onDestroy();
    // Destroying the service disposes the wallpaper, after which no managed shader program is
    // left.
    assertEquals(0, ShaderProgram.getNumManagedShaderPrograms());
  }

  @Test
  public void dragInTheOtherDirectionRestartsItsTotal(){
    start();
    GalaxyWallpaper.TouchHandler touch = wallpaper().touchHandler;
    for (int i = 0; i < 3; i++)
      touch.pan(0f, 0f, 10f, 0f);
    // The first step back only resets the total; the next ones move.
    for (int i = 0; i < 3; i++)
      touch.pan(0f, 0f, -10f, 0f);
    // Three steps right move 6 each, 18; the first step left only resets the drag total and the
    // other two move -6 each, so 18 - 12.
    assertEquals(CENTRED + 18 - 12, wallpaper().galaxy.offset.x, 0);
  }

  @Test
  public void eachSettingKeyRebuildsOrAppliesLive(){
    start();
    GalaxyWallpaper wallpaper = wallpaper();
    wallpaper.preferences.edit().putString("speed", "2").putString("fps", "10")
        .putBoolean("scrolling", false).putString("other", "1").commit();
    // speed, fps, scrolling and "other" are applied without sending the wallpaper back to Setup;
    // frameDelay is 1000 / 10 = 100 ms.
    assertEquals(GalaxyWallpaper.State.Running, wallpaper.state);
    assertEquals(2f, wallpaper.speed, 0);
    assertEquals(100, wallpaper.frameDelay);
    assertFalse(wallpaper.scrolling);
    wallpaper.preferences.edit().putString("movement", "3").commit();
    // A movement change, unlike the others, puts it back into Setup.
    assertEquals(GalaxyWallpaper.State.Setup, wallpaper.state);
    assertEquals(3f, wallpaper.movement, 0);
  }
}
