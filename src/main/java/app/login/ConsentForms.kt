/*
 * Consent ids plus named events, fetched and then resubmitted during login.
 */
package app.login

data class ConsentForms(
    val consentsIds: List<String>,
    val events: List<Event>,
) {
    data class Event(
        val isCustom: Boolean,
        val name: String,
    )
}
