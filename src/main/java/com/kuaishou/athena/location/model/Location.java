package com.kuaishou.athena.location.model;

/** A position fix in degrees, sent with each request as text. */
public final class Location {
  public final double latitude;
  public final double longitude;

  public Location(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public String getLatitudeString() {
    return String.valueOf(latitude);
  }

  public String getLongitudeString() {
    return String.valueOf(longitude);
  }
}
