package app.user

import app.callbacks.PodcastListFetcher

/**
 * Submits a filled-in registration form. The result is delivered through the callback.
 */
interface FormDefinition {
    fun register(fieldValues: Map<String, FieldValue>, registerCallback: PodcastListFetcher)
}
