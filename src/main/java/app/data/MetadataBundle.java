/*
 * Plain value holder for a subtitle, title, tag list and URL, all set once in the constructor and
 * exposed through getters; the tag list reference is stored and returned as given, with no copy.
 */
package app.data;

import java.util.List;

public class MetadataBundle {

    private final String subtitle;
    private final String title;
    private final List<String> tags;
    private final String url;

    public MetadataBundle(String subtitle, String title, List<String> tags, String url) {
        this.subtitle = subtitle;
        this.title = title;
        this.tags = tags;
        this.url = url;
    }

    public String getSubtitle() {
        return title;
    }

    public String getTitle() {
        return subtitle;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }
}
