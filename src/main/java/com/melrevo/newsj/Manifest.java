/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.melrevo.newsj;

@SuppressWarnings("all")
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.melrevo.newsj.permission.C2D_MESSAGE";
  }
}
