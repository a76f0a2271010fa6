/*
 * Holds three fixed int ids. They are set in a static block, so they are not compile-time
 * constants.
 */
package app.resources2;

public final class StringIds
{
    public static final int tw__time_hours;
    public static final int tw__time_mins;
    public static final int tw__time_secs;

    static
    {
        tw__time_hours = 2131820548;
        tw__time_mins = 2131820549;
        tw__time_secs = 2131820550;
    }
}
