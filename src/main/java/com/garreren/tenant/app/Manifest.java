/*
 * Holds the custom push-message permission name as a string constant inside a nested permission
 * class.
 */
package com.garreren.tenant.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.garreren.tenant.app.permission.JPUSH_MESSAGE";
  }
}
