package com.jwplayer.pub.api.configuration;

/**
 * Stand-in for the JW Player SDK (not served): the related-videos settings: the seconds counted
 * down before the first related item plays, and what the player does when the item completes
 * ("show", "hide", "autoplay" or "none").
 */
public class RelatedConfig {
    private final Integer autoplayTimer;
    private final String onComplete;

    public RelatedConfig(Integer autoplayTimer, String onComplete) {
        this.autoplayTimer = autoplayTimer;
        this.onComplete = onComplete;
    }

    public Integer getAutoplayTimer() {
        return autoplayTimer;
    }

    public String getOnComplete() {
        return onComplete;
    }
}
