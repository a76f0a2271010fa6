package tortafen

/**
 * key, name, restUrl and category have no default. build throws NullPointerException if any of
 * them is unset or was set to null. The other fields fall back to the defaults below.
 */
class TortaFenBuilder {

    private var key: String? = null
    private var name: String? = null
    private var type = ""
    private var restUrl: String? = null
    private var category: String? = null
    /**
     * Used when setCount is never called.
     */
    private var count = 20
    /**
     * iconText, adId and videoAdId start as empty strings, so a built TortaFen never has a null
     * iconText even though that field allows one.
     */
    private var iconText = ""
    private var eTag: String? = null
    private var adId = ""
    private var videoAdId = ""
    private var userSelected = false
    private var selectable = false
    private var deprecated = false
    private var defaultSelection = false

    fun setKey(key: String?): TortaFenBuilder {
        this.key = key
        return this
    }

    fun setName(name: String?): TortaFenBuilder {
        this.name = name
        return this
    }

    fun setType(type: String): TortaFenBuilder {
        this.type = type
        return this
    }

    fun setRestUrl(restUrl: String?): TortaFenBuilder {
        this.restUrl = restUrl
        return this
    }

    fun setCategory(category: String?): TortaFenBuilder {
        this.category = category
        return this
    }

    fun setCount(count: Int): TortaFenBuilder {
        this.count = count
        return this
    }

    fun setIconText(iconText: String): TortaFenBuilder {
        this.iconText = iconText
        return this
    }

    /**
     * eTag is the only optional string passed through to TortaFen as null.
     */
    fun setETag(eTag: String?): TortaFenBuilder {
        this.eTag = eTag
        return this
    }

    fun setAdId(adId: String): TortaFenBuilder {
        this.adId = adId
        return this
    }

    fun setVideoAdId(videoAdId: String): TortaFenBuilder {
        this.videoAdId = videoAdId
        return this
    }

    fun setUserSelected(userSelected: Boolean): TortaFenBuilder {
        this.userSelected = userSelected
        return this
    }

    fun setSelectable(selectable: Boolean): TortaFenBuilder {
        this.selectable = selectable
        return this
    }

    fun setDeprecated(deprecated: Boolean): TortaFenBuilder {
        this.deprecated = deprecated
        return this
    }

    @Suppress("UNUSED")
    fun setDefaultSelection(defaultSelection: Boolean): TortaFenBuilder {
        this.defaultSelection = defaultSelection
        return this
    }

    /**
     * Each call creates a new TortaFen from the current state. The builder can be reused, and later
     * setter calls don't change instances already built.
     */
    fun build(): TortaFen {
        return TortaFen(
                key!!,
                name!!,
                type,
                restUrl!!,
                category!!,
                count,
                iconText,
                eTag,
                adId,
                videoAdId,
                userSelected,
                selectable,
                deprecated,
                defaultSelection
        )
    }
}
