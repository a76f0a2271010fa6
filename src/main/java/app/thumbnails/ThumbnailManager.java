/*
 * Loads and serves seek-preview thumbnails for the current playlist item. The manager registers
 * itself for playlist-item events. On each event it clears the bitmaps and requests each
 * thumbnails-kind caption track, and the callbacks for those tracks fill cues and bitmaps.
 * getThumbnail then scans the cues for the requested time. The cues, bitmaps and currentUrl fields
 * are package-visible because those callbacks write them directly.
 */
package app.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.captions.CaptionKind;
import app.event.PlaylistItemEvent;
import app.eventtypes.PlaylistEvent;
import app.events.PlayerEventListener;
import app.events2.PlaylistEventDispatcher;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.jwplayer.pub.api.media.captions.Caption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThumbnailManager implements PlayerEventListener
{
    /**
     * Used to build the string request queue and, through its application context, the shared
     * image queue.
     */
    Context context;
    String currentUrl;
    private PlaylistEventDispatcher eventBus;
    private RequestQueue requestQueue;
    HashMap<String, Bitmap> bitmaps = new HashMap<>();
    List<ThumbnailCue> cues = new ArrayList<>();
    VttParser parser = new VttParser();

    public ThumbnailManager(@NonNull Context context, @NonNull PlaylistEventDispatcher eventBus)
    {
        this.context = context;
        this.eventBus = eventBus;
        eventBus.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    // Returns the (possibly cropped) thumbnail covering the given position, or null if none is loaded.
    public Bitmap getThumbnail(double seconds)
    {
        for (ThumbnailCue cue : cues)
        {
            // Bounds are inclusive at both ends, so at a shared boundary the first cue in list
            // order wins. With cues 0–5 and 5–10, time 5 matches the first cue. A cue whose image
            // has not arrived yet is skipped, and the scan goes on.
            if (seconds >= cue.start && seconds <= cue.end && bitmaps.containsKey(cue.url))
            {
                Bitmap baseBitmap = bitmaps.get(cue.url);
                if (cue.crop != null)
                {
                    if (!isWithin(baseBitmap, cue.crop))
                    {
                        return null;
                    }
                    // A new bitmap is created on each call. For example, crop x=160, y=0, w=160,
                    // h=90 on an 800x450 sheet gives the second tile of the first row.
                    return Bitmap.createBitmap(baseBitmap, cue.crop.x, cue.crop.y, cue.crop.width, cue.crop.height);
                } else
                {
                    return baseBitmap;
                }
            }
        }

        return null;
    }

    private static boolean isWithin(Bitmap bitmap, CropRect crop)
    {
        if (bitmap == null)
        {
            return false;
        }
        // Writing the check as width <= bitmapWidth - x keeps x + width from overflowing. For
        // example, x 160 and width 160 on an 800-wide image passes, since 160 <= 640.
        return crop.x >= 0 && crop.y >= 0 && crop.width > 0 && crop.height > 0
                && crop.x < bitmap.getWidth() && crop.y < bitmap.getHeight()
                && crop.width <= bitmap.getWidth() - crop.x
                && crop.height <= bitmap.getHeight() - crop.y;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event)
    {
        List<Caption> captions = event.getItem().n();
        // Drops the previous item's images. The cues are replaced only when the new track's
        // response is accepted.
        bitmaps.clear();
        for (Caption caption : captions)
        {
            if (caption.g() == CaptionKind.THUMBNAILS)
            {
                // Holds the last thumbnails track seen; only the loaded callback for this track
                // applies its cues, and resolves image paths against it.
                currentUrl = caption.e();
                if (requestQueue == null)
                {
                    // Created once, on the first thumbnails track, and reused after that.
                    requestQueue = Volley.newRequestQueue(context);
                }
                // Method 0 is a GET in Volley. The loaded callback copies currentUrl at this
                // moment, so it can later tell whether its track is still current.
                requestQueue.add(new StringRequest(0, currentUrl, new CaptionsLoadedCallback(this), new CaptionsErrorCallback(this)));
            }
        }

    }
}
