package com.comscore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Comscore SDK's configuration, which is not served: it keeps the publisher
 * configurations added to it (one per publisher id; a later one replaces an earlier one).
 */
public final class Configuration {
    private final List<PublisherConfiguration> publishers = new ArrayList<>();

    Configuration() {
    }

    public synchronized void addClient(PublisherConfiguration client) {
        for (int i = 0; i < publishers.size(); i++) {
            String id = publishers.get(i).getPublisherId();
            if (id != null && id.equals(client.getPublisherId())) {
                publishers.set(i, client);
                return;
            }
        }
        publishers.add(client);
    }

    public synchronized List<PublisherConfiguration> getPublisherConfigurations() {
        return new ArrayList<>(publishers);
    }
}
