package teaser;

import app.teaser.TopicFragment;

/**
 * TopicFragment's base casts its component to this type and calls inject at most once per
 * fragment.
 */
public interface TeaserInjector {
    void injectTopicFragment(TopicFragment topicFragment);
}
