// Stand-in for libGDX's AndroidLiveWallpaperService: Android's wallpaper callbacks become the
// listener's create, resize, render, pause, resume and dispose, its offset and preview changes and
// its gestures. Frames run on the main looper while the wallpaper is visible.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.GL20;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.b_2;
import com.badlogic.gdx.e_2;
import com.badlogic.gdx.g;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
  b_2 listener;
  boolean created = false;

  @Override
  public void onCreate(){
    super.onCreate();
    onCreateApplication();
  }

  public abstract void onCreateApplication();

  public void initialize(b_2 listener){
    this.listener = listener;
    e_2.app = this;
    e_2.b = new Graphics();
    e_2.d = new g(this);
    e_2.h = new GL20();
  }

  public b_2 getApplicationListener(){
    return listener;
  }

  @Override
  public Engine onCreateEngine(){
    return new AndroidWallpaperEngine();
  }

  @Override
  public void onDestroy(){
    listener.f();
    super.onDestroy();
  }

  public class AndroidWallpaperEngine extends Engine {
    final Handler handler = new Handler(Looper.getMainLooper());
    long lastFrameTime;
    final Runnable frame = new Runnable(){
      @Override
      public void run(){
        long now = SystemClock.uptimeMillis();
        e_2.b.deltaTime = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        listener.c();
        handler.postDelayed(this, 16);
      }
    };

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height){
      if (!created){
        created = true;
        listener.a();
      }
      listener.a(width, height);
    }

    @Override
    public void onVisibilityChanged(boolean visible){
      handler.removeCallbacks(frame);
      if (visible){
        if (listener instanceof p)
          ((p) listener).a(isPreview());
        listener.e();
        e_2.d.registerSensorListeners();
        lastFrameTime = SystemClock.uptimeMillis();
        handler.post(frame);
      }else {
        listener.d();
        e_2.d.unregisterSensorListeners();
      }
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset){
      if (listener instanceof p)
        ((p) listener).a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public void onTouchEvent(MotionEvent event){
      com.badlogic.gdx.d.a detector = e_2.d.processor;
      if (detector == null)
        return;
      switch (event.getActionMasked()){
        case MotionEvent.ACTION_DOWN:
          detector.touchDown(event.getX(), event.getY(), 0, 0);
          break;
        case MotionEvent.ACTION_MOVE:
          detector.touchDragged(event.getX(), event.getY(), 0);
          break;
        case MotionEvent.ACTION_UP:
          detector.touchUp(event.getX(), event.getY(), 0, 0);
          break;
      }
    }
  }
}
