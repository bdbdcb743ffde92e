/* Stand-in for the part of the component runtime that the compiled screen Screen1 uses: written from its callers. */
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** The activity a screen is; it records the mode of the screen being created. */
public class AppInventorCompatActivity extends Activity {
  static boolean classicMode;

  public static void setClassicModeFromYail(boolean classic) {
    classicMode = classic;
  }
}
