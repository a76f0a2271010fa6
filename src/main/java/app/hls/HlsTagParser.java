package app.hls;

import app.event.DateRangeSegment;
import app.event.MetadataCueEvent;
import app.event.ProgramDateTimeSegment;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.source.MessageSource;

/**
 * Reads the timed-metadata tags of an HLS media playlist's tag lines into cue events. Starts are in
 * seconds: a program date time starts where the segment it precedes starts (the EXTINF durations
 * before it), a date range at its START-DATE measured against the playlist's first program date
 * time; both are moved on by elapsed, the seconds the playlist has moved on since the item's first
 * one. A date range in a playlist without a program date time cannot be placed and is left out, as
 * is a tag whose date does not parse.
 */
public final class HlsTagParser {
    private static final String SEGMENT = "#EXTINF:";
    private static final String PROGRAM_DATE_TIME = "#EXT-X-PROGRAM-DATE-TIME:";
    private static final String DATE_RANGE = "#EXT-X-DATERANGE:";
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(?:\"([^\"]*)\"|([^,]*))");

    private HlsTagParser() {
    }

    public static List<MetadataCueEvent> parseTags(List<String> tags, MessageSource player, long elapsed) {
        List<MetadataCueEvent> cues = new ArrayList<>();
        // The wall-clock time of the playlist's start in ms, from its first program date time.
        Long originMs = null;
        double offset = 0;
        for (String tag : tags) {
            if (tag.startsWith(SEGMENT)) {
                offset += segmentDuration(tag);
            } else if (originMs == null && tag.startsWith(PROGRAM_DATE_TIME)) {
                try {
                    originMs = Util.parseXsDateTime(tag.substring(PROGRAM_DATE_TIME.length())) - (long) (offset * 1000);
                } catch (ParserException e) {
                    // Not a date: the next program date time may anchor the playlist.
                }
            }
        }

        offset = 0;
        for (int index = 0; index < tags.size(); index++) {
            String tag = tags.get(index);
            if (tag.startsWith(SEGMENT)) {
                offset += segmentDuration(tag);
            } else if (tag.startsWith(PROGRAM_DATE_TIME)) {
                String value = tag.substring(PROGRAM_DATE_TIME.length());
                try {
                    Date dateTime = new Date(Util.parseXsDateTime(value));
                    double start = elapsed + offset;
                    cues.add(new ProgramDateTimeSegment(player, value, start, start + nextSegmentDuration(tags, index), dateTime, tag));
                } catch (ParserException e) {
                    // Left out, see the class comment.
                }
            } else if (tag.startsWith(DATE_RANGE) && originMs != null) {
                Map<String, String> attributes = new LinkedHashMap<>();
                Matcher matcher = ATTRIBUTE.matcher(tag.substring(DATE_RANGE.length()));
                while (matcher.find()) {
                    attributes.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
                }
                String id = attributes.get("ID");
                String startDate = attributes.get("START-DATE");
                if (id == null || startDate == null) {
                    continue;
                }
                try {
                    long startMs = Util.parseXsDateTime(startDate);
                    String endDate = attributes.get("END-DATE");
                    Date end = endDate != null ? new Date(Util.parseXsDateTime(endDate)) : null;
                    double duration;
                    if (attributes.containsKey("DURATION")) {
                        duration = Double.parseDouble(attributes.get("DURATION"));
                    } else if (end != null) {
                        duration = (end.getTime() - startMs) / 1000.0;
                    } else {
                        duration = 0;
                    }
                    double start = elapsed + (startMs - originMs) / 1000.0;
                    String label = attributes.containsKey("CLASS") ? attributes.get("CLASS") : "";
                    cues.add(new DateRangeSegment(player, attributes, id, start, start + duration, label, end, duration, tag));
                } catch (ParserException | NumberFormatException e) {
                    // Left out, see the class comment.
                }
            }
        }
        return cues;
    }

    /** The duration in seconds of the segment a tag at index precedes; 0 if none follows. */
    private static double nextSegmentDuration(List<String> tags, int index) {
        for (int next = index + 1; next < tags.size(); next++) {
            if (tags.get(next).startsWith(SEGMENT)) {
                return segmentDuration(tags.get(next));
            }
        }
        return 0;
    }

    /** "#EXTINF:6.006,title" gives 6.006. */
    private static double segmentDuration(String tag) {
        String value = tag.substring(SEGMENT.length());
        int comma = value.indexOf(',');
        return Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
    }
}
