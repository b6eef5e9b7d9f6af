// Stand-in for libGDX's Android input: the accelerometer from Android's SensorManager, the rotation
// from the display, and the processor that touches go to. What it does not cover answers as
// libGDX's headless MockInput does.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

public class AndroidInput extends MockInput implements SensorEventListener {
  final Context context;
  final float[] accelerometerValues = new float[3];
  InputProcessor processor;

  public AndroidInput(Context context){
    this.context = context;
  }

  @Override
  public void setInputProcessor(InputProcessor processor){
    this.processor = processor;
  }

  @Override
  public InputProcessor getInputProcessor(){
    return processor;
  }

  @Override
  public float getAccelerometerX(){
    return accelerometerValues[0];
  }

  @Override
  public float getAccelerometerY(){
    return accelerometerValues[1];
  }

  @Override
  public int getRotation(){
    return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
  }

  @Override
  public Orientation getNativeOrientation(){
    boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    return (getRotation() % 180 == 0) == landscape ? Orientation.Landscape : Orientation.Portrait;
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
    // Copies x and y as given on any device, where libGDX swaps them for a landscape-native
    // device.
    System.arraycopy(event.values, 0, accelerometerValues, 0, 3);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy){
  }
}
