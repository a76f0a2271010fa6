package app.topics

/**
 * One row of a followed-content list: a followed author, a followed tag, or the footer spacer.
 * The key identifies the row; selected marks it for deletion in edit mode.
 */
data class ListItem(
    val type: Type,
    val name: String,
    val key: String,
    val imageUrl: String? = null,
    val followed: Boolean = true,
    val selected: Boolean = false,
) {

    /**
     * Followed items are authors (they carry the author's image), Topic items are tags.
     */
    sealed class Type(val viewType: ViewType) {
        sealed class Followed : Type(ViewType.Author) {
            object Item : Followed()
        }

        sealed class Topic : Type(ViewType.Tag) {
            object Item : Topic()
        }

        object Footer : Type(ViewType.Spacing)
    }

    enum class ViewType(val id: Int) {
        Author(0),
        Tag(1),
        Spacing(2),
    }

    /**
     * Which list the followed-content screen opens with.
     */
    enum class FollowedType {
        Topics,
        Authors,
    }

    val id: String
        get() = key

    /**
     * The topic key is what the item is opened and tracked by.
     */
    val url: String
        get() = key

    val title: String
        get() = name

    val isSelected: Boolean
        get() = selected

    val isAuthor: Boolean
        get() = type is Type.Followed

    val viewType: ViewType
        get() = type.viewType

    companion object {
        private val EMPTY = ListItem(Type.Topic.Item, "", "", followed = false)
        private val FOOTER = ListItem(Type.Footer, "", "", followed = false)

        fun empty(): ListItem = EMPTY

        fun footer(): ListItem = FOOTER
    }
}
