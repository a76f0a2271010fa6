package com.jaltevio.discover;

/**
 * Menu resource ids of the discover module.
 */
public final class MenuIds {
  /**
   * Compile-time constants: callers inline them, so changing one requires recompiling the callers.
   */
  public static final int example_menu = 0x7f0e0001;

  public static final int example_menu2 = 0x7f0e0002;

  public static final int menu_followed_tags = 0x7f0e0004;
}
