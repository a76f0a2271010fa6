package app.topics

/**
 * Where a change to the followed topics came from, so a screen can skip its own updates.
 */
enum class TopicsUpdatedOrigin {
    CONFIG_REQUEST,
    DISCOVER,
    TOPIC_DETAIL,
    AUTHOR_DIALOG,
    AUTHOR_FOLLOWED,
}
