/*
 * Shared copy-on-write set of cue listeners that HlsCueScheduler notifies as cues are reached.
 */
package app.metadata;

import app.events.MetadataCueListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
	public Set<MetadataCueListener> listeners = new CopyOnWriteArraySet<>();
}
