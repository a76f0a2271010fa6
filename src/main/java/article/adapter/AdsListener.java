package article.adapter;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.jaltevio.domain.model.Content;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Views and ads the article adapter keeps per content item, in one cache per cache version. A
 * holder registers the provider of its version, which creates that version's cache; entries are
 * then read and written by version and content.
 */
public class AdsListener {

    private final Map<Integer, Cache<Content, Object>> caches = new HashMap<>();

    /**
     * Creates the cache of the provider's version unless one exists already, so a provider that is
     * registered on every bind keeps its entries.
     */
    @SuppressWarnings("unchecked")
    public void addCacheProvider(ViewCacheKeyProvider<?> provider) {
        int version = provider.getCacheVersion();
        if (!caches.containsKey(version)) {
            caches.put(version, (Cache<Content, Object>) provider.createCache());
        }
    }

    /**
     * The value kept for the content under the version, or null when there is none.
     */
    public Object getCached(int version, Content content) {
        Cache<Content, Object> cache = caches.get(version);
        return cache == null ? null : cache.getIfPresent(content);
    }

    /**
     * Keeps the value for the content under the version; a version without a registered provider
     * gets a plain cache.
     */
    public void putCached(int version, Content content, Object value) {
        Cache<Content, Object> cache = caches.get(version);
        if (cache == null) {
            cache = CacheBuilder.newBuilder().build();
            caches.put(version, cache);
        }
        cache.put(content, value);
    }

    /**
     * Drops every version's cache and what it keeps.
     */
    public void clear() {
        for (Cache<Content, Object> cache : caches.values()) {
            cache.invalidateAll();
        }
        caches.clear();
    }

    /**
     * Makes a new, empty AdsListener for each screen that asks.
     */
    public static class Factory {

        @Inject
        public Factory() {
        }

        public AdsListener create() {
            return new AdsListener();
        }
    }

    /**
     * Creates the cache of one version.
     */
    public interface ViewCacheKeyProvider<T> {

        int getCacheVersion();

        Cache<Content, T> createCache();
    }
}
