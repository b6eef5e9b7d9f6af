/*
 * Shared driver for the wallpaper tests and a runnable demo: start builds the service through
 * AndroidLiveWallpaperService, and frame, tilt and drag feed it the looper time, accelerometer
 * events and touches Android would. Frames run only when the main looper is stepped, so a helper
 * whose effect should show needs a frame() after it. AndroidGL20.draws is static and keeps growing
 * until cleared, which start and frame do.
 */
package com.jallezo.livewallpaper.galaxy2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the wallpaper as Android does and prints what its frames draw: run it with
 * mvn -q test -Dtest=WallpaperRun
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRun {
  static WallpaperService service;

  /** Android's part: the service with an accelerometer, its engine on an 800x480 surface, visible, and the first frame. */
  static WallpaperService.Engine start(){
    // Reset here because it is static and an earlier test may have set it true.
    ShadowEngine.preview = false;
    AndroidGL20.draws.clear();
    service = Robolectric.setupService(GalaxyWallpaperService.class);
    // AndroidInput registers a listener only when getDefaultSensor finds an accelerometer, so one
    // is added before the engine becomes visible.
    shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    WallpaperService.Engine engine = service.onCreateEngine();
    // The first surface change creates the wallpaper, then resizes it to 800x480.
    engine.onSurfaceChanged(null, 0, 800, 480);
    engine.onVisibilityChanged(true);
    // Runs the frame that becoming visible posted.
    shadowOf(Looper.getMainLooper()).idle();
    return engine;
  }

  static SensorManager sensors(){
    return (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
  }

  static GalaxyWallpaper wallpaper(){
    // The listener that AndroidLiveWallpaperService handed to Gdx.app, cast to the wallpaper.
    return (GalaxyWallpaper) Gdx.app.getApplicationListener();
  }

  static String image(TextureRegion region){
    // Name of the file the texture was loaded from, such as galaxy3.png.
    return ((FileTextureData) region.getTexture().getTextureData()).getFileHandle().name();
  }

  /** How many sprites the frame's draws hold, from the given draw on. */
  static int sprites(int from){
    return AndroidGL20.draws.subList(from, AndroidGL20.draws.size()).stream().mapToInt(AndroidGL20.Draw::sprites).sum();
  }

  /** Runs the next frame, recording only its draws. */
  static void frame(){
    AndroidGL20.draws.clear();
    // Advancing 16 ms runs the pending frame once, since each frame reposts itself 16 ms later.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
  }

  static void tilt(float x, float y){
    Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    shadowOf(sensors()).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, 9.8f}).build());
  }

  /** A finger goes down, moves right by step the given number of times, and lifts. */
  static void drag(WallpaperService.Engine engine, int moves, float step){
    // Touches reach the wallpaper only through the processor it set, as ints at the event's x and
    // y.
    engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
    for (int i = 1; i <= moves; i++)
      engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400 + i * step, 240, 0));
    engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400 + moves * step, 240, 0));
  }

  static void print(String what){
    GalaxyGroup galaxy = wallpaper().galaxy;
    Star[] stars = wallpaper().stars;
    // The drawn position is offset plus tilt, added on a copy so the real offset is left as it is.
    System.out.println(what + ": " + image(wallpaper().config.galaxyTexture) + " at " + galaxy.offset.cpy().add(galaxy.tilt)
        + ", " + galaxy.size + " big, " + AndroidGL20.draws.get(0) + ",\n  then " + sprites(1) + " stars in "
        + (AndroidGL20.draws.size() - 1) + " draws, the first " + AndroidGL20.draws.get(1) + ",\n  star 0 at "
        + stars[0].location + ", scale " + stars[0].scale + ", opacity " + stars[0].opacity);
  }

  @Test
  public void run(){
    WallpaperService.Engine engine = start();
    print("First frame");
    frame();
    print("Next frame");
    tilt(2, 1);
    frame();
    print("Tilted by (2, 1)");
    drag(engine, 5, 10);
    frame();
    print("Dragged right");
    for (int i = 0; i < 5; i++)
      engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
    frame();
    print("Home screen at offset 0.25");
  }
}
