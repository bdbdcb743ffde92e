/*
 * Stand-in for the component runtime's LocationSensor, written from the compiled screen Screen1's
 * use: it listens to the platform's GPS provider and keeps the last fix.
 */
package com.google.appinventor.components.runtime;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

public class LocationSensor implements Component {
  private final Form form;
  private Location fix;

  public LocationSensor(Form form) {
    this.form = form;
  }

  @Override
  public Form getForm() {
    return form;
  }

  /** Listens for fixes when the app may read the location; without it there is no fix. */
  public void Initialize() {
    if (form.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      ((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
          LocationManager.GPS_PROVIDER, 0, 0, location -> fix = location, Looper.getMainLooper());
    }
  }

  public boolean HasLongitudeLatitude() {
    return fix != null;
  }

  public double Latitude() {
    return fix == null ? 0 : fix.getLatitude();
  }

  public double Longitude() {
    return fix == null ? 0 : fix.getLongitude();
  }
}
