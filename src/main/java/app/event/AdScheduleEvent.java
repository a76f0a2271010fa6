/*
 * Carries a parsed advertising schedule together with the player, media source, ad config and a
 * set of counts, labels and texts. The constructor tries to turn the given JSON into an
 * AdScheduleEntry through the supplied parser. When that is not possible it leaves the entry null.
 * Every other argument is stored unchanged in a final field.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.JsonParser;
import app.media.AdConfig;
import app.media.MediaSource;
import player.Player;

import org.json.JSONException;
import org.json.JSONObject;

/** Dispatched when an advertising schedule has been parsed */
public class AdScheduleEvent extends PlayerEvent {
    private final int index;
    private final MediaSource source;
    private final AdConfig config;
    private final int count;
    private final int level;
    private final String name;
    private final String title;
    private final String detail;
    private final String tag;
    private final String text;
    private final AdScheduleEntry adSchedule;
    private final int total;
    private final String description;
    private final String subtitle;

    /**
     * An inner class, not a static one, so each instance is tied to an enclosing AdScheduleEvent;
     * the parser's result is cast to this type.
     */
    public class AdScheduleEntry extends AdBreakInfo {

        protected AdScheduleEntry() {
            super(0, null, null, null);
        }
    }

    public AdScheduleEvent(@NonNull Player player,
                           int index,
                           @Nullable JSONObject jsonObject,
                           @Nullable String tag,
                           @Nullable String text,
                           @NonNull MediaSource source,
                           @NonNull AdConfig config,
                           @Nullable String title,
                           int count,
                           int total,
                           @Nullable String description,
                           @Nullable String subtitle,
                           int level,
                           @Nullable String name,
                           @Nullable String detail,
                           @Nullable JsonParser deserializer
    ) {
        super(player);
        // The schedule is parsed only when the JSON object exists and has an adschedule key
        // and a parser is given; otherwise adSchedule stays null.
        if (jsonObject != null && jsonObject.has("adschedule") && deserializer != null) {
            // A local is filled first because the final field must be assigned exactly once, and
            // writing the field in both the try and the catch would break that rule.
            AdScheduleEntry adSchedule;
            try {
                adSchedule = (AdScheduleEntry) deserializer.parse(jsonObject);
            } catch (JSONException e) {
                // A JSON failure is only printed to standard error and yields a null schedule
                // instead of aborting construction.
                e.printStackTrace();
                adSchedule = null;
            }
            this.adSchedule = adSchedule;
        } else {
            this.adSchedule = null;
        }
        this.index = index;
        this.tag = tag;
        this.text = text;
        this.source = source;
        this.config = config;
        this.title = title;
        this.count = count;
        this.total = total;
        this.description = description;
        this.subtitle = subtitle;
        this.level = level;
        this.name = name;
        this.detail = detail;
    }
}
