package com.taboola.android;

/**
 * Stand-in for the Taboola SDK (not served): the publisher a request is made for. It keeps the
 * publisher name it is given (the app's taboola_publisher_id setting).
 */
public class TBLPublisherInfo {
    private final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
