/*
 * Translates the player's ad-break position into the measurement library's Position: PRE, MID and
 * POST map to preroll, midroll and postroll, and any other value stays STANDALONE.
 */
package ads.omsdk;

import com.iab.omid.library.jwplayer.adsession.media.Position;
import com.jwplayer.pub.api.media.ads.AdPosition;

public final class PositionMapper {
  public static Position mapPosition(AdPosition position) {
    Position mapped = Position.STANDALONE;
    switch (position) {
      case PRE:
        mapped = Position.PREROLL;
        break;
      case MID:
        mapped = Position.MIDROLL;
        break;
      case POST:
        mapped = Position.POSTROLL;
        break;
      default:
        break;
    } 
    return mapped;
  }
}
