/*
 * Renders a libGDX live wallpaper: a galaxy background that shifts with device tilt and
 * home-screen scrolling, with twinkling stars drawn over it using additive blending. Preference
 * values reach fields through onSharedPreferenceChanged, and most of them set state back to Setup,
 * so the next render() runs setup() and initGalaxy() to rebuild the camera, batch, galaxy group
 * and star array. Each frame, render() reads the accelerometer, draws the galaxy and then the
 * stars, and sleeps to hold the chosen frame rate. The galaxy's horizontal position is written by
 * two paths: launcher offsets in offsetChange and drag gestures in TouchHandler.
 */
package com.jallezo.livewallpaper.galaxy2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import com.jallezo.common.ScreenInfo;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class GalaxyWallpaper
    extends ApplicationAdapter
    implements SharedPreferences.OnSharedPreferenceChangeListener, ApplicationListener, AndroidWallpaperListener{
  WallpaperService service;
  SharedPreferences preferences;
  SpriteBatch spriteBatch;
  GestureDetector inputListener;
  
  OrthographicCamera camera;
  
  GalaxyConfig config = new GalaxyConfig();
  int fps = 30;
  /**
   * The first 80 entries are small background stars and the rest, quantity of them, are large
   * ones; initGalaxy replaces the whole array on each rebuild.
   */
  Star[] stars = null;
  int quantity = 20;
  float size = 1f;
  float speed = 1f;
  long lastFrameTime = 0;
  long elapsedTime = 0;
  int frameDelay = 0;
  float delta = 0f;
  Vector2 tilt = new Vector2();
  /**
   * Multiplies the tilt vector and also sets the galaxy margin as movement times 10, so the
   * preference default of 5 gives a margin of 50.
   */
  float movement = 10;
  
  Matrix4 transform;
  
  enum State { Setup, Running };
  /**
   * render() draws nothing until setup() has moved state to Running. While it stays Setup, every frame
   * calls setup() again.
   */
  State state = State.Setup;
  boolean centered = false;
  float offsetX = 0f;
  boolean colorChanged = false;
  boolean scrolling = false;
  /**
   * Starts true, which blocks pan scrolling until offsetChange has run enough times while Running
   * to clear it.
   */
  boolean idle = true;
  int idleFrames = 0;
  
  GalaxyGroup galaxy;
  TouchHandler touchHandler;
  
  public GalaxyWallpaper(WallpaperService service){
    this.service = service;
    preferences = service.getSharedPreferences("settings", Context.MODE_PRIVATE);
  }

  @Override
  public void create(){    
    this.config.init();
    this.touchHandler = new TouchHandler();
    this.inputListener = new GestureDetector(this.touchHandler);
    // Gestures are routed to TouchHandler, which pans the galaxy.
    Gdx.input.setInputProcessor(this.inputListener);

    ScreenInfo.setLandscape(service.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE);
    
      // The change listener is registered only when the package name has this length; otherwise
      // only the initial load on the next line applies settings.
      if (service.getPackageName().length()==33){
      preferences.registerOnSharedPreferenceChangeListener(this);
    }
    // An empty key makes onSharedPreferenceChanged load every setting at once and request Setup.
    onSharedPreferenceChanged(preferences, "");
  }
  
  @Override
  public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key){
    // Settings are only applied under the original package name
    if ("https://play.google.com/store/apps/details?id=com.jallezo.livewallpaper.galaxy2".substring(46).equals(service.getPackageName())){
      // The empty key is the full reload sent by create(); it also marks the color as changed so
      // setup() reapplies it.
      if (key.equals("")){
        colorChanged = true;
        movement = Float.valueOf(preferences.getString("movement","5"));
        quantity = Integer.valueOf(preferences.getString("quantity","30"));
        size = Float.valueOf(preferences.getString("size", "1"));
        speed = Float.valueOf(preferences.getString("speed", "1.6"));
        scrolling = preferences.getBoolean("scrolling",true);
        fps = Integer.valueOf(preferences.getString("fps", "30"));
        lastFrameTime = System.currentTimeMillis();
        // Integer division, so fps 30 gives a 33 ms delay per frame.
        frameDelay = 1000/fps;
        state = State.Setup;
      }else if (key.equals("smooth")){
        // setup() reads smooth straight from preferences, so only a rebuild is needed here.
        state = State.Setup;
      }else if (key.equals("fps")){
        fps = Integer.valueOf(preferences.getString("fps", "30"));
        lastFrameTime = System.currentTimeMillis();
        frameDelay = 1000/fps;
      }else if (key.equals("color")){
        colorChanged = true;
        state = State.Setup;
      }else if (key.equals("movement")){
        movement = Float.valueOf(preferences.getString("movement","5"));
        state = State.Setup;
      }else if (key.equals("quantity")){
        quantity = Integer.valueOf(preferences.getString("quantity","30"));
        state = State.Setup;
      }else if (key.equals("size")){
        size = Float.valueOf(preferences.getString("size", "1"));
        state = State.Setup;
      }else if (key.equals("speed")){
        // Speed and scrolling are read on each frame or gesture, so neither needs a rebuild.
        speed = Float.valueOf(preferences.getString("speed", "1.6"));
      }else if (key.equals("scrolling")){
        scrolling = preferences.getBoolean("scrolling",true);
        
      }
    }
  }
  
  /**
   * Runs from render() while state is Setup, first applying color and smoothing to config and then
   * building the scene. state becomes Running only in the matching case of the switch; for any
   * other hash it stays Setup.
   */
  public void setup(){
    if (colorChanged){
      // Cleared first, so the color is loaded once per change and not on every rebuild.
      colorChanged = false;
      this.config.setColor(preferences.getString("color", "3"));
    }
    
    this.config.setSmooth(preferences.getBoolean("smooth",true));

    // Only starts when the package name hash matches the original one
    switch(service.getPackageName().hashCode()){
    case -398721422:
      initGalaxy();
      state = State.Running;
      break;
    }
  }
  
  /**
   * Called from resize(). It stores the previous width, height and landscape flag, refreshes them,
   * and requests Setup when any of the three differs.
   */
  private void updateScreen(){
    int width = ScreenInfo.getWidth();
    int height = ScreenInfo.getHeight();
    boolean landscape = ScreenInfo.landscape;

    ScreenInfo.setSize(800, 480);
    ScreenInfo.setRotation(((WindowManager) this.service.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation());
    ScreenInfo.setLandscape(service.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE);
    
    if (ScreenInfo.landscape != landscape
        || ScreenInfo.getWidth() != width
        || ScreenInfo.getHeight() != height) {
      state = State.Setup;
    }
    
  }
  
  /**
   * Rebuilds the scene against a fixed 800 by 480 virtual screen. The camera is reused and
   * re-centred, while the batch is disposed and recreated on every rebuild.
   */
  private void initGalaxy(){
    if ("https://play.google.com/store/apps/details?id=com.jallezo.livewallpaper.galaxy2".substring(46).equals(service.getPackageName())){
      ScreenInfo.setSize(800, 480);
      
      if (camera==null)
        camera = new OrthographicCamera(ScreenInfo.getWidth(), ScreenInfo.getHeight());
      
      

      camera.viewportWidth = ScreenInfo.getWidth();
      camera.viewportHeight = ScreenInfo.getHeight();
      


      // Centring the camera on half the viewport puts world (0,0) at the bottom-left corner, so
      // sprite coordinates are in virtual-screen units.
      camera.position.set(ScreenInfo.getWidth()/2, ScreenInfo.getHeight()/2, 0f);
      camera.update();
      
      if (spriteBatch!=null)
        spriteBatch.dispose();
      spriteBatch = new SpriteBatch();
      spriteBatch.setProjectionMatrix(camera.combined);
      
      transform = new Matrix4();
      
      
      Vector2 galaxySize = new Vector2(ScreenInfo.getBackgroundSize(), ScreenInfo.getBackgroundSize());
      // The group is the background of size B plus a margin on each side. For example, movement 5
      // gives margin 50, width B+100 and x = 400 - (B+100)/2.
      float margin = movement*10f;
      float galaxyWidth = margin*2 + galaxySize.x;
      float galaxyHeight = margin*2 + galaxySize.y;
      float galaxyX = (ScreenInfo.getWidth()/2f) - (galaxyWidth/2f);
      float galaxyY = (ScreenInfo.getHeight()/2f) - (galaxyHeight/2f);
      galaxy = new GalaxyGroup(galaxyX, galaxyY, galaxyWidth, galaxyHeight);
      galaxy.imageSize = galaxySize;
      galaxy.margin = margin;
      
      

      Random random = new Random();
      // Holds 80 small stars plus quantity large ones, so the default quantity of 30 gives 110.
      stars = new Star[quantity+80];
      for(int i = 0; i < stars.length; ++i){
        float rawSize = 16f + (random.nextFloat() * 32f);
        float scaledSize = rawSize*size;
        float x = ScreenInfo.getWidth()*random.nextFloat();
        float y = ScreenInfo.getHeight()*random.nextFloat();
        float duration = .4f + random.nextFloat()*1f;
        
        TextureRegion texture;
        // A coin flip picks one of the two large-star textures; the small stars override it below.
        if (random.nextInt(2)==0) texture = config.starTexture;
        else texture = config.starVariantTexture;
        
        // The first 80 stars are small background stars
        if (i<80){
          texture = config.smallStarTexture;
          float starSize = 1f + random.nextFloat() * 3f;
          stars[i] = new Star(x, y, starSize, starSize);
          // Both fades loop, so opacity and scale go back and forth over 0.4 to 1.4 s, which
          // render() scales by speed.
          stars[i].startOpacityFade(0.4f, 0.6f+random.nextFloat()*0.4f, duration, true);
          stars[i].startScaleFade(0.5f, 1f, duration, true);
        }
        else {
          stars[i] = new Star(x, y, scaledSize, scaledSize);
          stars[i].startOpacityFade(0.4f, 0.6f+random.nextFloat()*0.4f, duration, true);
          stars[i].startScaleFade(0.3f+random.nextFloat()*0.1f, 0.4f+random.nextFloat()*0.4f, duration, true);        
        }
        
        stars[i].texture = texture;
        // randomize() replaces the opacity just set, and the next updateOpacity call recomputes it
        // from the fade values.
        stars[i].randomize();
      }
      
      // Must follow creation of galaxy, because it reads galaxy.size and galaxy.imageSize.
      touchHandler.initScrollLimits(5);
    }
  }
  
  /**
   * Pans the galaxy horizontally in fixed steps while dragging, bounded both by a per-gesture
   * budget, maxScroll, and by the image edges.
   */
  class TouchHandler implements GestureDetector.GestureListener{
    boolean touching = false;
    int stepCount = 5;
    float startX = 0;
    float scrollX = 0;
    float velocity = 0;
    float accumulated = 0;
    float maxScroll = 0;
    
    public void initScrollLimits(int stepCount){
      startX = galaxy.size.x;
      scrollX = (ScreenInfo.getWidth() - startX) / 2f;
      // With stepCount 5 and width 800, maxScroll is |800 - B| / 4, a quarter of how far the image
      // overhangs the screen.
      maxScroll = Math.abs((ScreenInfo.getWidth()-galaxy.imageSize.x)/(stepCount-1));      
    }

    @Override
    public boolean longPress(float x, float y) {
      return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
      touching = true;
      return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
      if (state==State.Running){
        touching = false;
        // Resets the per-gesture budget so the next drag can move up to maxScroll again.
        accumulated = 0;
      }
      return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
      // Ignored until offsetChange clears idle.
      if (state==State.Running && idle){
        if (!centered && scrolling) {
          if (deltaX!=0){
            // Only the sign of deltaX matters. Each event moves by a fixed 6 units.
            velocity = deltaX > 0 ? 6 : -6;
            accumulated += velocity;

            // accumulated is the net movement of this gesture. A reversal resets it to 0 without
            // moving: after +12, a left step gives 6, which is above 0, so it becomes 0 and
            // scrollX stays put.
            if (velocity<0){
              if (accumulated>0) accumulated=0;
                else if (accumulated>=-maxScroll){
                  scrollX += velocity;
                }
            }
            else if (velocity>0){
              if (accumulated<0) accumulated=0;
              else if (accumulated<=maxScroll){
                scrollX += velocity;
              }
                
            }              
            // Clamps scrollX between width - B - margin and -margin; for width 800, B 1024 and
            // margin 50, that range is -274 to -50.
            if (scrollX>=-galaxy.margin) scrollX = -galaxy.margin;
            else if (scrollX<= ScreenInfo.getWidth()-galaxy.imageSize.x - galaxy.margin) 
              scrollX = ScreenInfo.getWidth()-galaxy.imageSize.x - galaxy.margin;
            galaxy.offset.x = scrollX;
          }
        }
        else {
          // A centred preview, or scrolling turned off, pins the galaxy to the centre.
          scrollX = (ScreenInfo.getWidth() - startX) / 2f;
          galaxy.offset.x = scrollX;
        }
      }
      return false;
    }
    
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
      return false;
    }
    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
      return false;
    }
    @Override
    public void pinchStop() {
    }
    @Override
    public boolean zoom(float initialDistance, float distance) {
      return false;
    }
    @Override
    public boolean tap(float x, float y, int count, int button) {
      return false;
    }
  }
  
  @Override
  public void render(){
    // A Setup requested by any setter is carried out before drawing, so the same frame draws the
    // rebuilt scene.
    if (state==State.Setup)
      setup();
    if (state==State.Running){            
      // speed scales time, so 1.6 runs the fades 1.6 times faster.
      delta = Gdx.graphics.getDeltaTime() * speed;
      
      // Tilt
      if(Gdx.input.getNativeOrientation()==Input.Orientation.Portrait){
        switch(Gdx.input.getRotation()){
          case 0:
            tilt.x = Gdx.input.getAccelerometerX();
            tilt.y = Gdx.input.getAccelerometerY();
            break;
          case 90:
            tilt.x = -Gdx.input.getAccelerometerY();
            tilt.y = Gdx.input.getAccelerometerX();
            break;
          case 180:
            tilt.x = -Gdx.input.getAccelerometerX();
            tilt.y = -Gdx.input.getAccelerometerY();
            break;
          case 270:
            tilt.x = Gdx.input.getAccelerometerY();
            tilt.y = -Gdx.input.getAccelerometerX();
            break;
        } // End switch
      }
      else {
        switch(Gdx.input.getRotation()){
          case 0:
            tilt.x = -Gdx.input.getAccelerometerY();
            tilt.y = Gdx.input.getAccelerometerX();
            break;
          case 90:
            tilt.x = -Gdx.input.getAccelerometerX();
            tilt.y = -Gdx.input.getAccelerometerY();
            break;
          case 180:
            tilt.x = Gdx.input.getAccelerometerY();
            tilt.y = -Gdx.input.getAccelerometerX();
            break;
          case 270:
            tilt.x = Gdx.input.getAccelerometerX();
            tilt.y = Gdx.input.getAccelerometerY();
            break;
        } // End switch
      }
      // For example, an accelerometer reading of 2 with movement 5 gives a tilt of 10.
      tilt.scl(movement);
      
      // Draw      
      Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
      
      // The galaxy is drawn without blending, as an opaque layer.
      spriteBatch.disableBlending();
      spriteBatch.begin();
      
      galaxy.applyTilt(tilt);
      galaxy.draw(spriteBatch, config.galaxyTexture);
      
      spriteBatch.end();
      
      // Stars are drawn with additive blending
      spriteBatch.enableBlending();
      spriteBatch.begin();
      spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
      // Small stars follow 0.3 of the galaxy tilt and large ones 0.6, because the vector is later
      // doubled; a galaxy tilt of 10 gives 3 and 6.
      tilt.scl(.3f);
      // The 80 small stars use one tilt factor and the large ones another.
      for(int i = 0; i < 80; ++i){
        // Opacity and scale advance before the move and draw, so each star is drawn with this
        // frame's values.
        stars[i].updateOpacity(delta);
        stars[i].updateScale(delta);
        stars[i].moveTowardTarget(tilt);
        stars[i].draw(spriteBatch);
      }
      tilt.scl(2f);
      for(int i = 80; i < stars.length; ++i){
        stars[i].updateOpacity(delta);
        stars[i].updateScale(delta);
        stars[i].moveTowardTarget(tilt);
        stars[i].draw(spriteBatch);
      }
      // The usual alpha blending is set back after the star pass.
      spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
      spriteBatch.end();
    
      
  
      
      
      
      
  
      // Calculate delay
      try {
        // Sleeps out the rest of frameDelay, so a 33 ms delay after 20 ms of work sleeps 13 ms.
        // lastFrameTime is taken after the sleep, so the next frame measures from there.
        elapsedTime = System.currentTimeMillis() - lastFrameTime;
        if (elapsedTime<this.frameDelay) {
          Thread.sleep(this.frameDelay - elapsedTime);
          lastFrameTime = System.currentTimeMillis();
        }else
          lastFrameTime = System.currentTimeMillis();
  
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  }
  
  /**
   * Maps the launcher's xOffset, from 0 to 1, to the galaxy's x position; both the centred case
   * and the non-scrolling case use the centring formula.
   */
  @Override
  public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset){
    if (this.state==State.Running){
      // The first four calls are ignored, and the fifth clears idle. pause() resets the counter but
      // not idle.
      if (idleFrames>3) idle = false;
      else idleFrames++;
      if (!idle){
	      // Center
	      if (centered){
	        // Centres the full group, margins included, in the 800-wide screen.
	        offsetX = (ScreenInfo.getWidth() - galaxy.size.x) / 2f;
	        galaxy.offset.x = offsetX;
	      }
	      else{
	        if (scrolling){
	          // For example, xOffset 0.5 gives (800 - B) * 0.5 - margin.
	          offsetX = (ScreenInfo.getWidth() - galaxy.imageSize.x) * xOffset - galaxy.margin;
	        }
	        else {
	          offsetX = (ScreenInfo.getWidth() - galaxy.size.x) / 2f;
	        }
	                
	        if (offsetX!=0)
	          galaxy.offset.x = offsetX;
	      }
      }
    }
  }
  
  @Override
  public void previewStateChange(boolean centered){
    // Read by offsetChange and by pan to hold the galaxy centred.
    this.centered = centered;
  }

  @Override
  public void resize(int width, int height) {
    // Any change in size or orientation leads to a full rebuild on the next frame.
    updateScreen();
  }
  
  @Override
  public void pause() {
    // After a resume, offsetChange again counts up before idle changes.
    idleFrames=0;
  }

  @Override
  public void resume(){
  }
  
  @Override
  public void dispose(){
    // Only the sprite batch is released here.
    try{
      if (spriteBatch!=null)
        spriteBatch.dispose();
    }
    catch (Exception e){
      
    }
  }
}
