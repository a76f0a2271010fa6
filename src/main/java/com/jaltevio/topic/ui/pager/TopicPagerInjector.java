package com.jaltevio.topic.ui.pager;

/**
 * TopicsPagerFragment's base casts its component to this type and calls inject at most once per
 * fragment.
 */
public interface TopicPagerInjector {
    void injectTopicsPagerFragment(TopicsPagerFragment topicsPagerFragment);
}
