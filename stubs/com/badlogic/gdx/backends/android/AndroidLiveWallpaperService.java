// Stand-in for libGDX's AndroidLiveWallpaperService: Android's wallpaper callbacks become the
// listener's create, resize, render, pause, resume and dispose, its offset and preview changes and
// its touches. Frames run on the main looper while the wallpaper is visible. It fills Gdx with this
// stand-in's input and GL, libGDX's headless graphics and files (assets are on the class path), and
// an application that posts its runnables to the main looper.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
  final Handler handler = new Handler(Looper.getMainLooper());
  ApplicationListener listener;
  AndroidInput input;
  float deltaTime;
  boolean created = false;

  @Override
  public void onCreate(){
    super.onCreate();
    onCreateApplication();
  }

  public abstract void onCreateApplication();

  public void initialize(ApplicationListener listener){
    this.listener = listener;
    GdxNativesLoader.load();
    Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
        (proxy, method, args) -> {
          switch (method.getName()){
            case "getApplicationListener": return listener;
            case "getType": return Application.ApplicationType.Android;
            case "postRunnable": handler.post((Runnable) args[0]); break;
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
          }
          // Every other Application call answers null or does nothing, for instance log and
          // getPreferences, where libGDX's Android application logs and returns preferences.
          return null;
        });
    Gdx.graphics = new MockGraphics(){
      @Override
      public float getDeltaTime(){
        return deltaTime;
      }
    };
    Gdx.input = input = new AndroidInput(this);
    Gdx.gl = Gdx.gl20 = AndroidGL20.create();
    Gdx.files = new HeadlessFiles();
  }

  @Override
  public Engine onCreateEngine(){
    return new AndroidWallpaperEngine();
  }

  @Override
  public void onDestroy(){
    listener.dispose();
    super.onDestroy();
  }

  public class AndroidWallpaperEngine extends Engine {
    long lastFrameTime;
    final Runnable frame = new Runnable(){
      @Override
      public void run(){
        long now = SystemClock.uptimeMillis();
        deltaTime = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        listener.render();
        // Reposts every 16 ms on the main looper; libGDX instead renders on the GL surface's own
        // thread.
        handler.postDelayed(this, 16);
      }
    };

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height){
      if (!created){
        created = true;
        listener.create();
      }
      listener.resize(width, height);
    }

    @Override
    public void onVisibilityChanged(boolean visible){
      handler.removeCallbacks(frame);
      if (visible){
        if (listener instanceof AndroidWallpaperListener)
          ((AndroidWallpaperListener) listener).previewStateChange(isPreview());
        listener.resume();
        input.registerSensorListeners();
        lastFrameTime = SystemClock.uptimeMillis();
        handler.post(frame);
      }else {
        listener.pause();
        input.unregisterSensorListeners();
      }
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset){
      if (listener instanceof AndroidWallpaperListener)
        ((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public void onTouchEvent(MotionEvent event){
      InputProcessor processor = input.getInputProcessor();
      if (processor == null)
        return;
      int x = (int) event.getX(), y = (int) event.getY();
      // Only the first pointer, as pointer 0 and button 0, and only down, move and up; libGDX's
      // Android input also tracks further pointers.
      switch (event.getActionMasked()){
        case MotionEvent.ACTION_DOWN:
          processor.touchDown(x, y, 0, 0);
          break;
        case MotionEvent.ACTION_MOVE:
          processor.touchDragged(x, y, 0);
          break;
        case MotionEvent.ACTION_UP:
          processor.touchUp(x, y, 0, 0);
          break;
      }
    }
  }
}
