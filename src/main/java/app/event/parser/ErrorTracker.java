/*
 * Holds a mutable error count plus a map of exceptions keyed by integer code.
 */
package app.event.parser;

import java.util.HashMap;
import java.util.Map;

public final class ErrorTracker {

    public int errorCount;
    public final Map<Integer, Exception> errorsByCode = new HashMap<>();
}
