/*
 * Plain stand-in for the live-testing companion's error channel, which is not part of this app:
 * it logs the text it is handed.
 */
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
  public static void sendError(String error) {
    Log.e("RetValManager", String.valueOf(error));
  }
}
