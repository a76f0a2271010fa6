/*
 * Holds one shared boxed Boolean constant, DISABLED, whose value is false.
 */
package app.setup;

public final class Constants {

    public static final Boolean DISABLED = false;
}
