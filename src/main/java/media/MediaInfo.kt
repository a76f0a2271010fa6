package media

/**
 * The media track an ItemEvent or MediaItemEvent describes.
 */
interface MediaInfo
