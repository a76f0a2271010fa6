/*
 * Turns a playlistItem(index) call into JavaScript text and hands it to the JsExecutor. For index
 * 3 the executed string is playerInstance.playlistItem(3);.
 */
package app.fennemex;

import app.playback.PlaybackController;
import app.player.provider.JsExecutor;

public final class PlaylistItemController
        implements PlaybackController
{
    private final JsExecutor bridge;

    public PlaylistItemController(JsExecutor bridge)
    {
        this.bridge = bridge;
    }

    @Override
    public final void playlistItem(int index)
    {
        String fragment = String.format("playlistItem(%s);", Integer.valueOf(index));
        bridge.execute(String.format("playerInstance.%s", fragment), true, true);
    }
}
