package com.jaltevio.topic.ui.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivitySingleTopicBinding
import app.repository.TopicRepository
import app.teaser.TopicFragment
import app.ui.helpers.SnackbarHelper
import javax.inject.Inject
import podcast.ui.PodcastsView

/**
 * One topic's teaser list on its own screen, opened from a tag tap or a launcher shortcut. The
 * toolbar shows the topic name; the list is a TopicFragment in the container.
 */
class SingleTopicActivity : SingleTopicBaseActivity(), PodcastsView {

    @Inject
    lateinit var topicRepository: TopicRepository

    private lateinit var binding: ActivitySingleTopicBinding

    private lateinit var topicKey: String

    override val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        topicKey = intent.getStringExtra(EXTRA_TOPIC_KEY) ?: ""

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra(EXTRA_TOPIC_NAME) ?: ""
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // On re-creation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, TopicFragment.newInstance(topicKey, true))
                .commit()
        }
    }

    /**
     * Pull to refresh: the topic is fetched again even if it is not stale.
     */
    override fun onRefresh() {
        topicRepository.updateTopic(topicKey, true)
    }

    override fun showError(error: String) {
        showErrorMessage(error)
    }

    override fun showMessage2(message: String) {
        showMessage(message)
    }

    /**
     * Nothing on this screen shows a topic's update state (no tabs); the page redraws its own list.
     */
    override fun onTopicUpdated(topicKey: String) = Unit

    override fun showErrorMessage(message: String) {
        SnackbarHelper.showError(binding.coordinator, message)
    }

    override fun showAction(message: String, btnMessage: String, listener: View.OnClickListener) {
        SnackbarHelper.showActionSnackbar(binding.coordinator, null, message, btnMessage, listener)
    }

    override fun showMessage(message: String) {
        SnackbarHelper.showMessage(binding.coordinator, message)
    }

    companion object {
        private const val EXTRA_TOPIC_KEY = "topic_key"
        private const val EXTRA_TOPIC_NAME = "topic_name"

        fun buildIntent(context: Context, topicKey: String, topicName: String): Intent =
            Intent(context, SingleTopicActivity::class.java)
                .putExtra(EXTRA_TOPIC_KEY, topicKey)
                .putExtra(EXTRA_TOPIC_NAME, topicName)
    }
}
