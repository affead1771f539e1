/*
 * Holds a constant array of four integer ids in a fixed order.
 */
package com.beltetec.loibaihat;

public final class StyleableIds {
  public static final int[] ids = {
    2130968644, 2130969463, 2130969471, 2130969472
  };
}
