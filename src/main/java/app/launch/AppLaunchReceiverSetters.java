/*
 * Static setters that each assign one injected dependency to an AppLaunchReceiver field: two
 * repositories, a scheduler provider, a topic store and a topic request manager. The field each
 * writes follows from its parameter type, not from the method name; setMetricsReporter, for
 * example, writes topicStore.
 */
package app.launch;

import com.jaltevio.news.data.util.AppLaunchReceiver;

import app.repository.ArticleRepository;
import app.repository.TopicRepository;
import app.rx.SchedulerProvider;
import app.topic2.TopicRequestManager;
import app.topic2.TopicStore;

public final class AppLaunchReceiverSetters {
    public static void setSessionListener(AppLaunchReceiver instance, ArticleRepository param) {
        instance.articleRepository = param;
    }

    public static void setHandler(AppLaunchReceiver instance, SchedulerProvider param) {
        instance.schedulerProvider = param;
    }

    public static void setMetricsReporter(AppLaunchReceiver instance, TopicStore param) {
        instance.topicStore = param;
    }

    public static void setAppConfig(AppLaunchReceiver instance, TopicRepository param) {
        instance.topicRepository = param;
    }

    public static void setAnalytics(AppLaunchReceiver instance, TopicRequestManager param) {
        instance.topicRequestManager = param;
    }
}
