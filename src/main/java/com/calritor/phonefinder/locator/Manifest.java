/*
 * Holds two permission names as compile-time string constants: one built on this package's own
 * name and one platform permission.
 */
package com.calritor.phonefinder.locator;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.calritor.phonefinder.locator.permission.C2D_MESSAGE";
    public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
  }
}
