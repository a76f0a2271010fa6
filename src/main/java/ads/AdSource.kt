package ads

/**
 * The ad break an ad event belongs to (AdEvent, AdPodEvent, AdTagEvent, ItemEvent, MediaItemEvent keep it as given).
 */
interface AdSource
