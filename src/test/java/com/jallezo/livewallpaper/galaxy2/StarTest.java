/*
 * Exercises Star alone, with no wallpaper running.
 */
package com.jallezo.livewallpaper.galaxy2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class StarTest {
  @Test
  public void fadesSnapToTheEndThenLoopBack(){
    Star star = new Star(0, 0, 4, 4);
    star.startOpacityFade(0.4f, 1f, 1f, true);
    star.startScaleFade(0.5f, 1f, 1f, true);
    // Halfway through 1 s fades from 0.4 and 0.5 toward 1: 0.4 + 0.6 * 0.5 = 0.7 and 0.5 + 0.5 *
    // 0.5 = 0.75.
    star.updateOpacity(0.5f);
    star.updateScale(0.5f);
    assertEquals(0.7f, star.opacity, 1e-6);
    assertEquals(0.75f, star.scale, 1e-6);
    star.updateOpacity(0.7f);
    star.updateScale(0.7f);
    assertEquals(1f, star.opacity, 0);
    assertEquals(1f, star.scale, 0);
    // The loop restarts from 0.4 and 0.5 without carrying the 0.2 s overshoot, so 0.5 s gives 0.7
    // and 0.75 again.
    star.updateOpacity(0.5f);
    star.updateScale(0.5f);
    assertEquals(0.7f, star.opacity, 1e-6);
    assertEquals(0.75f, star.scale, 1e-6);
  }

  @Test
  public void moveTowardTargetEasesATenthOfTheWay(){
    Star star = new Star(100, 0, 1, 1);
    star.location.x = 0;
    // Each call closes a tenth of the gap to x 100: 0 + 10, 10 + 9, 19 + 8.1.
    float[] expected = {10f, 19f, 27.1f};
    for (float x : expected) {
      star.moveTowardTarget(new Vector2());
      assertEquals(x, star.location.x, 1e-4);
    }
  }
}
