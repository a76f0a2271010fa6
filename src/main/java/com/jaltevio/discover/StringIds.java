package com.jaltevio.discover;

/**
 * String resource ids of the discover module.
 */
public final class StringIds {
  /**
   * Compile-time constants that are inlined into callers, so a changed value needs the callers
   * recompiled.
   */
  public static final int follow_a_tags = 0x7f120000;

  public static final int follow_an_authors = 0x7f120001;

  public static final int keep = 0x7f120002;
}
