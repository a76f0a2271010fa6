package ads.omsdk;

import adtypes.AdPosition;

import e0.d_2;

public final class PositionMapper {
  /**
   * PRE, MID and POST map to roll positions; anything else gives STANDALONE, never null.
   */
  public static d_2 mapPosition(AdPosition position) {
    d_2 mapped = d_2.STANDALONE;
    switch (position) {
      case PRE:
        mapped = d_2.PREROLL;
        break;
      case MID:
        mapped = d_2.MIDROLL;
        break;
      case POST:
        mapped = d_2.POSTROLL;
        break;
      default:
        break;
    } 
    return mapped;
  }
}
