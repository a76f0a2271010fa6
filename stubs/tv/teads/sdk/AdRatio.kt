package tv.teads.sdk

/**
 * Stand-in for the Teads SDK (not served): the width-to-height ratio of a served ad. The stand-in
 * serves no ads, so the app only receives this type in listener signatures.
 */
class AdRatio(val widthToHeight: Float)
