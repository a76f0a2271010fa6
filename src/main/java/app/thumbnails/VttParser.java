/*
 * Turns WebVTT thumbnail text into ThumbnailCue objects. parseCues finds the next "-->" arrow and
 * reads the start and end times on either side of it. It takes the following line as the image
 * reference, then cuts the processed text off the front and loops. It returns when no arrow is
 * left. parseTimestamp converts each time to seconds.
 */
package app.thumbnails;

import java.util.List;

public final class VttParser
{

    /**
     * Accepts hh:mm:ss.fff or mm:ss.fff. For example, 01:02:03.5 gives 3600+120+3.5 = 3723.5
     * seconds, and 02:03.5 gives 123.5 seconds.
     */
    private static double parseTimestamp(String ts) {
        String[] parts = ts.split(":");
        double seconds = 0.0;
        int i = 0;
        if (parts.length == 3) {
            seconds += Double.parseDouble(parts[0]) * 3600.0;
            i = 1;
        }
        seconds += Double.parseDouble(parts[i]) * 60.0 + Double.parseDouble(parts[i + 1]);
        return seconds;
    }

    // Parses WebVTT thumbnail cues; image paths are resolved against the directory of the VTT file.
    static void parseCues(String vttData, String vttUrl, List<ThumbnailCue> outCues) {
        while (true) {
            int arrowIdx = vttData.indexOf("-->");
            if (arrowIdx == -1) {
                return;
            }

            // The start time runs from the previous newline, or from the start of the text, up to
            // the arrow. A cue identifier on an earlier line is therefore left out, and the
            // newline itself is removed by the trim.
            int lineStart = vttData.lastIndexOf('\n', arrowIdx);
            if (lineStart == -1) {
                lineStart = 0;
            }
            int lineEnd = vttData.indexOf('\n', arrowIdx);

            String startTimeStr = vttData.substring(lineStart, arrowIdx);
            String endTimeStr = vttData.substring(arrowIdx + 3, lineEnd);

            String startTimeTrimmed = startTimeStr.trim();
            String endTimeTrimmed = endTimeStr.trim();

            double start = parseTimestamp(startTimeTrimmed);
            double end = parseTimestamp(endTimeTrimmed);

            int nextNewline = vttData.indexOf('\n', lineEnd + 1);
            if (nextNewline == -1) {
                nextNewline = vttData.length();
            }
            // The line after the timing line holds the image reference. The substring starts at
            // that line's newline, which the trim removes.
            String content = vttData.substring(lineEnd, nextNewline).trim();

            ThumbnailCue cue;
            int xywhIdx = content.indexOf("#xywh=");

            if (xywhIdx == -1) {
                // For example, a vttUrl ending in /t/thumbs.vtt with content a.jpg gives the same
                // prefix ending in /t/a.jpg.
                String imageUrl = vttUrl.substring(0, vttUrl.lastIndexOf(47)) + '/' + content;

                cue = new ThumbnailCue(start, end, null, imageUrl);
            } else {
                CropRect crop = new CropRect();

                // Content is a single trimmed line, so no newline is found here and the value runs
                // to the end of content.
                int semicolonIdx = content.indexOf('\n', xywhIdx);
                if (semicolonIdx == -1) {
                    semicolonIdx = content.length();
                }

                // Format: #xywh=x,y,w,h
                String xywhValueStr = content.substring(xywhIdx + 6, semicolonIdx);
                String[] xywhParts = xywhValueStr.split(",");

                // For example, sprite.jpg#xywh=160,90,160,90 gives x 160, y 90, width 160 and
                // height 90.
                crop.x = Integer.parseInt(xywhParts[0]);
                crop.y = Integer.parseInt(xywhParts[1]);
                crop.width = Integer.parseInt(xywhParts[2]);
                crop.height = Integer.parseInt(xywhParts[3]);

                String sprite = content.substring(0, xywhIdx);

                // With single-line content this gives 0, so the sprite name is everything before
                // #xywh=.
                int spriteNameStart = sprite.lastIndexOf('\n') + 1;

                String baseSprite = sprite.substring(spriteNameStart, xywhIdx).trim();

                String spriteUrl = vttUrl.substring(0, vttUrl.lastIndexOf(47)) + '/' + baseSprite;
                cue = new ThumbnailCue(start, end, crop, spriteUrl);
            }

            outCues.add(cue);

            // Everything up to the end of this cue's image line is dropped, so the next arrow
            // search starts after it.
            int i = vttData.indexOf(content);
            String substring = vttData.substring(i + content.length());
            vttData = substring;
        }
    }
}
