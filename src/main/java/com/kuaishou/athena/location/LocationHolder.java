/*
 * Keeps one LocationService per process. Its last fix is read from enabled providers at start, or
 * requested once from the network provider. Both paths, and the service's own callback, store only
 * latitude and longitude.
 */
package com.kuaishou.athena.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.location.model.Location;
import com.kuaishou.athena.utils.PermissionUtils;

/** Holds the app's location service, which reads the device position from LocationManager. */
public final class LocationHolder {
  private static final LocationService SERVICE = new LocationService();

  public static LocationService getLocationService() {
    return SERVICE;
  }

  /**
   * initialize() takes the last known fix; requestLocation() asks for one new fix. Both do nothing
   * without the location permission. getLastLocation() is null until a fix is known.
   */
  public static final class LocationService implements LocationListener {
    /**
     * Volatile so that a fix written from the main looper is seen by readers on other threads.
     */
    private volatile Location lastLocation;

    public void initialize() {
      LocationManager manager = manager();
      if (manager != null) {
        // Only enabled providers are checked, in the order the manager returns them. The first
        // non-null fix wins, even if a later provider has a newer one.
        for (String provider : manager.getProviders(true)) {
          @SuppressLint("MissingPermission")
          android.location.Location fix = manager.getLastKnownLocation(provider);
          if (fix != null) {
            onLocationChanged(fix);
            return;
          }
        }
      }
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
      LocationManager manager = manager();
      // Only the network provider is asked. If it is disabled, nothing is requested and
      // lastLocation keeps its old value.
      if (manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        // The callback comes on the main looper, so the caller's thread needs no Looper.
        manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
      }
    }

    public Location getLastLocation() {
      return lastLocation;
    }

    private static LocationManager manager() {
      Context context = KwaiApp.getInstance();
      // A null result makes both initialize and requestLocation return without doing anything.
      if (!PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
        return null;
      }
      return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(android.location.Location fix) {
      // Only the coordinates are kept; other data in the fix, such as its accuracy or time, is
      // dropped.
      lastLocation = new Location(fix.getLatitude(), fix.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
  }
}
