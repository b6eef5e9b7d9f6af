package com.jallezo.livewallpaper.galaxy2;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen. It writes the "settings" preferences that GalaxyWallpaper reads.
 */
public class SettingsActivity extends PreferenceActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    getPreferenceManager().setSharedPreferencesName("settings");
    addPreferencesFromResource(R.xml.settings);
  }
}
