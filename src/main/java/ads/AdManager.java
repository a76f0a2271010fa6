package ads;

import adview.AdPlayerView;

/**
 * The player's ads; adPlayerView is the view an ad plays in, null while there is none.
 */
public final class AdManager {
    public AdPlayerView adPlayerView;
}
