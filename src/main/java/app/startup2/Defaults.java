/*
 * Holds a single boxed Boolean constant whose value is false.
 */
package app.startup2;

public final class Defaults {
    public static final Boolean DEFAULT_FLAG = false;
}
