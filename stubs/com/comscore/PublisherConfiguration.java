package com.comscore;

/**
 * Stand-in for the Comscore SDK's publisher configuration, which is not served: it keeps the
 * publisher id it was built with.
 */
public final class PublisherConfiguration {
    private final String publisherId;

    private PublisherConfiguration(Builder builder) {
        this.publisherId = builder.publisherId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public static final class Builder {
        private String publisherId;

        public Builder() {
        }

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
