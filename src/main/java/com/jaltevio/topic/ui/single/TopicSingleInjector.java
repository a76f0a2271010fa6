package com.jaltevio.topic.ui.single;

/**
 * SingleTopicBaseActivity.inject() casts generatedComponent() to this type.
 */
public interface TopicSingleInjector {
    void injectSingleTopicActivity(SingleTopicActivity singleTopicActivity);
}
