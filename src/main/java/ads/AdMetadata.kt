package ads

/**
 * Ad metadata that an ItemEvent carries as given.
 */
interface AdMetadata
