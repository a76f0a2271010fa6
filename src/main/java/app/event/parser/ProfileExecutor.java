package app.event.parser;

/**
 * One part of a {@link ComponentBundle}; the bundle only holds it.
 */
public interface ProfileExecutor {
}
