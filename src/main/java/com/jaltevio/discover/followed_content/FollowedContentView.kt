/*
 * Declares the two display toggles a view offers: edit mode and loading.
 */
package com.jaltevio.discover.followed_content

interface FollowedContentView {
    fun setEditMode(isEditMode: Boolean)
    fun setLoading(isLoading: Boolean)
}
