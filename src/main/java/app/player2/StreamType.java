/*
 * Plain enum of five stream kinds, with no fields or behavior beyond the constants.
 */
package app.player2;

public enum StreamType {
    LIVE, DVR, VOD, ADS, UNKNOWN
}
