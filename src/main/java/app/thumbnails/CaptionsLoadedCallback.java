/*
 * Receives the downloaded VTT text for a thumbnails track, parses it into cues on the
 * ThumbnailManager, then queues one image request per distinct image URL. Each image result goes
 * to ThumbnailLoadedCallback or ThumbnailErrorCallback, which store into or log against the
 * manager's bitmap map. A response whose track is no longer current is dropped before parsing.
 */
package app.thumbnails;

import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

final class CaptionsLoadedCallback
        implements Response.Listener
{
    /**
     * Shared by all instances and created lazily on the first accepted response, from the
     * application context rather than the manager's own context.
     */
    private static RequestQueue imageQueue;

    final ThumbnailManager thumbnailManager;
    // The track this response answers: the manager's current one when the request was made.
    final String vttUrl;

    CaptionsLoadedCallback(ThumbnailManager thumbnailManager)
    {
        this.thumbnailManager = thumbnailManager;
        this.vttUrl = thumbnailManager.currentUrl;
    }

    @Override
    public final void onResponse(Object result)
    {
        String vttData = (String)result;
        ThumbnailManager thumbnailManager = this.thumbnailManager;
        VttParser vttParser = thumbnailManager.parser;
        String vttUrl = this.vttUrl;
        // A response for an earlier item's track arrives too late: its cues are not this item's.
        if (!vttUrl.equals(thumbnailManager.currentUrl))
        {
            return;
        }

        ArrayList<ThumbnailCue> nCues = new ArrayList<>();
        VttParser.parseCues(vttData, vttUrl, nCues);
        // The list is replaced, not appended to, so no cues from an earlier track remain once this
        // track's cues are in.
        thumbnailManager.cues = nCues;

        // Each distinct image (sprite sheet) is requested only once.
        List<String> urls = new ArrayList<>();
        for (ThumbnailCue cue : thumbnailManager.cues)
        {
            if (!urls.contains(cue.url))
            {
                urls.add(cue.url);
            }
        }

        if (imageQueue == null)
        {
            imageQueue = Volley.newRequestQueue(thumbnailManager.context.getApplicationContext());
        }
        for (String url : urls)
        {
            // Maximum width and height of 0 mean Volley does not scale the decoded image down.
            // Each request gets callbacks bound to its own URL, which becomes the key in the
            // bitmap map.
            imageQueue.add(
                    new ImageRequest(
                            url,
                            new ThumbnailLoadedCallback(thumbnailManager, url),
                            0,
                            0,
                            ImageView.ScaleType.CENTER,
                            null,
                            new ThumbnailErrorCallback(thumbnailManager, url)
                    )
            );
        }
    }
}
