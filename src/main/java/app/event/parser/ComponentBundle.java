/*
 * Groups one ProfileExecutor and two ProfileComponent references into a holder whose public final
 * fields are set once by the constructor and cannot be reassigned.
 */
package app.event.parser;

public final class ComponentBundle {

    public final ProfileExecutor primary;

    public final ProfileComponent secondary;

    public final ProfileComponent tertiary;

    public ComponentBundle(ProfileExecutor primary,
                           ProfileComponent secondary,
                           ProfileComponent tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
