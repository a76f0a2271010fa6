/*
 * Hosts the followed tags or authors list for the FollowedType taken from the intent. On
 * recreation it reuses the fragment already in the container and registers itself as that
 * fragment's callback. Edit mode is owned by the fragment: the menu item and Back only ask it to
 * toggle, and it reports the result through setEditMode, which updates the menu title. The
 * activity never changes editMode by itself.
 */
package com.jaltevio.discover.followed_content

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import app.discover.followedauthors.FollowedAuthorsFragment
import app.tags.FollowedTagsFragment
import app.topics.ListItem
import com.jaltevio.discover.R

/**
 * Hosts the followed tags or followed authors list, chosen by the FollowedType extra, with an
 * edit toggle in the toolbar.
 */
class FollowedContentActivity : FollowedContentActivityBase(), FollowedContentView {

    private lateinit var fragment: FollowedContentFragment

    private var editMode = false

    /**
     * A missing or wrong-typed extra falls back to Topics, the tags list; the extra is re-read on
     * every access.
     */
    private val followedType: ListItem.FollowedType
        get() = intent.getSerializableExtra(EXTRA_FOLLOWED_TYPE) as? ListItem.FollowedType
            ?: ListItem.FollowedType.Topics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followed_content)
        setSupportActionBar(findViewById<Toolbar>(R.id.followed_content_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Authors gets the authors title; any other type gets the tags title.
        title = getString(
            if (followedType == ListItem.FollowedType.Authors) R.string.discover_authors_title
            else R.string.discover_tags_title
        )

        // A recreated activity gets its fragment back from the fragment manager.
        fragment = supportFragmentManager.findFragmentById(R.id.followed_content_container)
            as? FollowedContentFragment ?: createFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.followed_content_container, it)
                    .commit()
            }
        // Runs for new and restored fragments alike, so the fragment reports to this activity
        // instance.
        fragment.setCallback(this)
    }

    /**
     * Topics maps to the followed tags fragment.
     */
    private fun createFragment(): FollowedContentFragment = when (followedType) {
        ListItem.FollowedType.Authors -> FollowedAuthorsFragment.newInstance()
        ListItem.FollowedType.Topics -> FollowedTagsFragment.newInstance()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_followed_tags, menu)
        return true
    }

    /**
     * The title follows editMode; setEditMode's invalidateOptionsMenu call brings this method back
     * round.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.followed_content_edit)?.setTitle(
            if (editMode) R.string.discover_followed_done else R.string.discover_followed_edit
        )
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.followed_content_edit -> {
            // The fragment decides the new mode and reports it back through setEditMode.
            fragment.toggleEditMode()
            true
        }
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back leaves edit mode first; only outside edit mode does it close the screen.
        if (editMode) {
            fragment.toggleEditMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only a real change rebuilds the menu; repeated reports of the same mode are ignored.
     */
    override fun setEditMode(isEditMode: Boolean) {
        if (editMode != isEditMode) {
            editMode = isEditMode
            invalidateOptionsMenu()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        findViewById<ProgressBar>(R.id.followed_content_progress).visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    companion object {
        private const val EXTRA_FOLLOWED_TYPE = "followed_type"

        /**
         * The type travels as a Serializable extra and is read back by followedType.
         */
        fun buildIntent(activity: Activity, followedType: ListItem.FollowedType): Intent =
            Intent(activity, FollowedContentActivity::class.java)
                .putExtra(EXTRA_FOLLOWED_TYPE, followedType)
    }
}
