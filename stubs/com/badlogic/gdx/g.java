// Stand-in for libGDX's Input (Android backend), under the name the code uses: the accelerometer
// from Android's SensorManager, the rotation from the display, and the processor touches go to.
package com.badlogic.gdx;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

public class g implements SensorEventListener {
  /** Orientation */
  public enum a { Landscape, Portrait }

  final Context context;
  final float[] accelerometerValues = new float[3];
  public com.badlogic.gdx.d.a processor;

  public g(Context context){
    this.context = context;
  }

  /** setInputProcessor */
  public void a(com.badlogic.gdx.d.a processor){
    this.processor = processor;
  }

  /** getAccelerometerX */
  public float a(){
    return accelerometerValues[0];
  }

  /** getAccelerometerY */
  public float b(){
    return accelerometerValues[1];
  }

  /** getRotation, in degrees */
  public int d(){
    return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
  }

  /** getNativeOrientation */
  public a e(){
    boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    return (d() % 180 == 0) == landscape ? a.Landscape : a.Portrait;
  }

  public void registerSensorListeners(){
    SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    if (accelerometer != null)
      manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
  }

  public void unregisterSensorListeners(){
    ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
  }

  @Override
  public void onSensorChanged(SensorEvent event){
    System.arraycopy(event.values, 0, accelerometerValues, 0, 3);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy){
  }
}
