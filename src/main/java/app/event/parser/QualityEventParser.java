/*
 * Turns quality event names and their payloads into level-list, level-change and current-quality
 * events, with a static QualityLevelParser handling the level JSON. Every field is read with opt*
 * accessors, so a missing key gives a default or null here instead of a JSONException. Other
 * constants return null.
 */
package app.event.parser;

import app.event.LevelsChangedEvent;
import app.event.VolumeEvent2;
import app.event.QualityLevelChangedEvent;
import app.event.PlayerEvent;
import app.eventtypes.QualityEvent;
import app.json.QualityLevelParser;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QualityEventParser extends DbMigrationUtils {

    private static final QualityLevelParser qualityParser = new QualityLevelParser();

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        QualityEvent event = (QualityEvent) eventName;
        switch (event) {
            case LEVELS:
                // optJSONArray returns null when levels is absent or not an array, and that null
                // is passed on to parseLevels.
                JSONArray levels = data.optJSONArray("levels");
                int currentQuality = data.optInt("currentQuality", -1);
                List<QualityLevel> qualityLevels = qualityParser.parseLevels(levels);
                return new LevelsChangedEvent(getPlayer(), qualityLevels, currentQuality);
            case VISUAL_QUALITY:
                // Only a mode of "manual", in any letter case, selects MANUAL. A missing mode
                // reads as an empty string and, like any other value, falls back to AUTO.
                QualityLevelChangedEvent.QualityMode mode = data.optString("mode").equalsIgnoreCase("manual")
                        ? QualityLevelChangedEvent.QualityMode.MANUAL : QualityLevelChangedEvent.QualityMode.AUTO;
                String reason = data.optString("reason");
                // The reason text is matched case-insensitively, so "API" gives API and "user"
                // gives UNKNOWN.
                QualityLevelChangedEvent.QualityChangeSource qualityChangeSource = reason.equalsIgnoreCase("initial choice") ? QualityLevelChangedEvent.QualityChangeSource.INITIAL :
                        reason.equalsIgnoreCase("api") ? QualityLevelChangedEvent.QualityChangeSource.API :
                                reason.equalsIgnoreCase("auto") ? QualityLevelChangedEvent.QualityChangeSource.AUTO : QualityLevelChangedEvent.QualityChangeSource.UNKNOWN;

                JSONObject levelObject = data.optJSONObject("level");
                QualityLevel level = qualityParser.parseLevel(levelObject);
                return new QualityLevelChangedEvent(getPlayer(), mode, qualityChangeSource, level);
            case LEVELS_CHANGED:
                // Unlike LEVELS, a missing currentQuality defaults to 0 here rather than -1.
                currentQuality = data.optInt("currentQuality", 0);
                return new VolumeEvent2(getPlayer(), currentQuality);
        }

        return null;
    }
}
