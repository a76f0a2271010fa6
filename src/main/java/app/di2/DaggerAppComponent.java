/*
 * Wires the app's object graph: Builder takes the application-context module and returns the
 * singleton component, whose provider fields create each shared object on its first get() and pass
 * it to the others. Child components keep a reference to that singleton and read its providers
 * directly, so activities, fragments, views, view models, workers and startup initializers all get
 * the same instances of whatever is held there. Components are made in a chain: retained from
 * singleton, activity from retained, fragment, view and view-model builders from the activity, and
 * view-with-fragment builders from the fragment. Each builder needs its seed object before build.
 * Screen-bound objects such as presenters, stores, dialogs and view models are built anew on every
 * injection, from those singletons plus the activity or fragment at hand.
 */
package app.di2;

import app.ads2.AdLoaderFactory;
import app.teaser.CachedAdvertLoader;
import app.teaser.TeaserAdvertsController;
import java.util.Collections;
import teaser3.ListItem;

import ads.inread.AdFrequencyGate;
import app.article.di.FragmentModule;
import app.article.parse.MoshiArticleParser;
import article.adapter.AdsListener;
import article.domain.CommentsFragment;
import com.jaltevio.article.fragment.ArticleDetailFragment;
import com.jaltevio.article.fragment.ArticleFragmentFieldInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaSubviewFieldInjector;
import com.jaltevio.article.fragment.leadmedia.StandardLeadAffiliateView;
import welnelin.WelneLinFactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import airship.AirshipRepository;
import app.mvi.MviStoreFactory;
import app.teaser.TopicFragment;
import app.topics.TopicsRepository;
import com.jaltevio.discover.DiscoverRepositoryFactory;
import com.jaltevio.notifications.NotificationSettingsFactory;
import com.jaltevio.topic.ui.pager.TopicsPagerExecutor;
import com.jaltevio.topic.ui.pager.TopicsPagerFragment;
import com.jaltevio.topic.ui.pager.TopicsPagerStoreFactory;
import com.jaltevio.topic.ui.single.SingleTopicActivity;
import comments.CommentsCountInteractor;
import notifications.NotificationsRepository;
import app.bookmarks.BookmarkSync;
import app.bookmarks.BookmarksModule;
import app.bookmarks.store.BookmarksExecutor;
import app.bookmarks.store.BookmarksStoreFactory;
import com.jaltevio.bookmarks.ui.BookmarksFragment;
import app.holder.StringHolder;
import com.jaltevio.article.fragment.FrameLayoutFieldInjector;
import com.jaltevio.article.fragment.LiveEventView;
import com.jaltevio.article.fragment.leadmedia.LeadMediaFragmentFieldInjector;
import com.jaltevio.article.fragment.leadmedia.OpinionLeadAffiliateView;
import com.jaltevio.article.pager.ArticleDetailActivity;
import com.jaltevio.article.pager.ArticleDetailActivityFieldInjector;
import com.jaltevio.article.single.SingleArticleActivity;
import com.jaltevio.article.single.SingleArticleFieldInjector;
import com.jaltevio.discover.DiscoverFragmentSetters;
import app.article.LogSink;
import app.article.cache.ArticleCacheImpl;
import app.article.sync.ArticleSaver;
import app.article.sync.InstagramEmbedRepository;
import app.article.sync.RemoteContentProcessor;
import app.articles.ArticleStore;
import app.articles.SqliteArticleStore;
import app.author.AuthorBioFetcher;
import app.author.AuthorBioRepository;
import app.cache.AuthorCache;
import app.cache.ContentStore;
import app.cache.GalleryImageStore;
import app.cache.OnboardingStore;
import app.cache.PhotoGalleryDao;
import app.cache2.ContentCache;
import app.cache2.TopicCache;
import app.cache2.TopicListCache;
import app.comments.network.CommentsApiFactory;
import app.config.ConfigRepository;
import app.config.ConfigurationStorage;
import app.config.update.ConfigurationSaver;
import app.config.update.IconsAndUrlsProcessor;
import app.config.update.OnboardingProcessor;
import app.config.update.TopicsProcessor;
import app.config2.IconDownloader;
import app.di.content.JobManagerModule;
import app.navigation.NavigatorFactory;
import app.repository.Refreshable;
import app.topic.TopicRepositoryImpl;
import app.topic2.TopicFetcher;
import app.topic2.TopicRequestManager;
import app.topic2.TopicStore;
import app.util.TimestampFormatter;
import articlemapping.ArticleMapper;
import com.jaltevio.news.remote.RemoteService;
import com.jaltevio.social.data.InstagramRemoteService;
import comment.counts.CommentCountSource;
import contentjobs.ContentJobManager;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import app.analytics.di.AnalyticsModule;
import app.analytics.FirebaseAnalyticsRepository;
import app.analytics2.ArticleAnalytics;
import app.analytics2.CommentAnalytics;
import app.analytics2.EngagementAnalytics;
import app.analytics2.ErrorAnalytics;
import app.analytics2.NavigationAnalytics;
import app.analytics2.PaywallAnalytics;
import app.analytics2.SessionAnalytics;
import app.analytics2.ShareAnalytics;
import app.analytics2.VideoAnalytics;
import app.article.di.CommonModule;
import app.article.text.FlavorLinkMovementMethod;
import app.auth.ErrorMapper;
import app.auth.SocialProvidersRepository;
import app.auth3.AuthSessionManager;
import app.cache.TopicDao;
import app.cache2.MirrorDatabaseHelper;
import app.cleandb.ActivityCounter;
import app.common.PreferenceStore;
import app.config.update.TopStoriesArticlesCountUpdater;
import app.config3.AppConfigModule;
import app.config3.ConfigProvidersModule;
import app.core.AppInfo;
import app.core.DeviceLayout;
import app.di.ServiceModule;
import app.di.content.DataModule;
import app.repository.FlagAction;
import app.repository.SyncTimeStore;
import com.jaltevio.news.data.jobs.ArticleContentWorker;
import com.jaltevio.news.data.jobs.CleanDbWorker;
import app.stats.DatabaseStatsSource;
import app.di3.DialogFactory;
import app.di4.IdentityModule;
import app.flavor.FlavorConfig;
import app.image.crop.ImageCropConfig;
import app.launch.PodcastMigration;
import app.launch.AppLaunchReceiverSetters;
import app.navigation.AuthNavigator;
import app.network.ImageRatioModule;
import app.network.NetworkModule;
import app.registration.form.FormDefinitionSource;
import app.registration.form.FormFieldsProvider;
import app.remoteconfig.DevRemoteConfigSource;
import app.remoteconfig.RemoteConfigSource;
import app.repository.TopicRepository;
import app.rx.SchedulerProvider;
import app.startup.StartupComponent;
import time.TimeFormatter;
import app.topic.wiring.TopicPresenterFactory;
import app.user.SsoConfig;
import app.wiring.AppFieldSetters;
import article.TextSizeProvider;
import auth.AuthApi;
import auth.ConsentService;
import auth.NoticeRepository;
import auth.NoticeStore;
import auth.PasswordResetService;
import auth.SessionClearer;
import auth.SocialProvidersSource;
import analytics.ChartbeatTracker;
import com.jaltevio.auth.email.LoginEmailActivity;
import com.jaltevio.auth.email.LoginEmailFieldInjector;
import com.jaltevio.auth.email.LoginOrRegisterActivity;
import com.jaltevio.auth.email.LoginOrRegisterFieldInjector;
import com.jaltevio.auth.email.RegisterActivity;
import com.jaltevio.auth.email.RegisterEmailActivity;
import com.jaltevio.auth.email.RegisterEmailFieldInjector;
import com.jaltevio.auth.email.RegisterFieldInjector;
import com.jaltevio.auth.forgotpassword.ForgotPasswordFieldInjector;
import com.jaltevio.auth.forgotpassword.JaltevioForgotPasswordActivity;
import com.jaltevio.auth.updatepassword.UpdatePasswordActivity;
import com.jaltevio.auth.verification.EmailVerificationActivity;
import com.jaltevio.auth.data.api.LoginRadiusRemoteService;
import com.jaltevio.discover.DiscoverFragment;
import com.jaltevio.discover.followed_content.FollowedContentActivity;
import com.jaltevio.gallery.detail.PhotoDetailActivity;
import com.jaltevio.gallery.detail.PhotoDetailFragment;
import com.jaltevio.gallery.detail.PhotoDetailSetters;
import com.jaltevio.gallery.list.PhotoGalleryActivity;
import com.jaltevio.gallery.list.PhotoGallerySetters;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsExecutor;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsViewModel;
import com.jaltevio.myaccount.ui.devoptions.UrlHistoryStore;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthExecutor;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragment;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel;
import com.jaltevio.myaccount.ui.feedback.FeedbackExecutor;
import com.jaltevio.myaccount.ui.feedback.FeedbackViewModel;
import com.jaltevio.myaccount.ui.feedback.FeedbackFragment;
import com.jaltevio.myaccount.ui.myaccount.MyAccountExecutor;
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragment;
import com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel;
import com.jaltevio.myaccount.ui.profile.ProfileActivity;
import com.jaltevio.myaccount.ui.profile.ProfileExecutor;
import com.jaltevio.myaccount.ui.profile.ProfileViewModel;
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity;
import com.jaltevio.news.data.util.AppLaunchReceiver;
import com.jaltevio.notifications.AirshipFlavorConfigurable;
import com.jaltevio.notifications.AirshipRepositoryFactory;
import com.jaltevio.notifications.UAirshipDeepLinkActivity;
import com.solrodor.news.MirrorApp;
import com.solrodor.news.ui.externallink.ExternalLinkActivity;
import com.solrodor.news.initializer.AdIdHelperInitializer;
import com.solrodor.news.initializer.DatabaseResetterInitializer;
import com.solrodor.news.initializer.MigrationsInitializer;
import com.solrodor.news.initializer.PodcastInitializer;
import com.solrodor.news.initializer.RemoteConfigInitializer;
import com.solrodor.news.initializer.ShortcutsInitializer;
import com.solrodor.news.initializer.UrbanAirshipInitializer;
import com.solrodor.news.initializer.UserIdInitializer;
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity;
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivityFieldInjector;
import com.squareup.moshi.Moshi;
import app.tags.FollowedTagsFragment;
import app.discover.followedauthors.FollowedAuthorsFragment;
import app.tags.FollowedTagsViewModelKey;
import com.jaltevio.discover.FollowedAuthorsViewModelProvider;
import com.jaltevio.discover.FollowedContentViewModelFactory;
import com.jaltevio.discover.FollowedTagsViewModelProvider;
import com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel;
import featureflags.FeatureFlags;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import app.core.Logger;
import network.AppDomainMatcher;
import network.NetworkChecker;
import okhttp3.OkHttpClient;
import placeholder.PlaceholderFactory;
import schedulers.SchedulerProviderFactory;
import settings.ApiKeyProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Hand-written counterpart of Hilt's DaggerMirrorApp_HiltComponents_SingletonC: the singleton
 * component holds each app-wide object once (DoubleCheck), and builds the retained, activity,
 * fragment, view and view-model components that the hilt-android component managers ask for.
 * Objects come from the module objects and factories of the tree.
 */
public final class DaggerAppComponent {
    private DaggerAppComponent() {
    }

    /**
     * Each call gives a new Builder, and each build() gives a separate singleton component with
     * its own cached objects, so two components never share instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // A null module throws NullPointerException here, at the setter, rather than later at
            // build time.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public ViewModelInjectorBase build() {
            // Throws IllegalStateException when no module was set. The module is the only source
            // of the Context that every provider below reaches through context().
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }

    /**
     * Field initializers run before the constructor body stores the module. That works only
     * because each DoubleCheck lambda runs at its first get(), not here, so nothing may call get()
     * during field initialization. A lambda can name only providers declared above it, because
     * Java rejects forward references by simple name in field initializers. A new binding
     * therefore goes below everything it uses.
     */
    private static final class SingletonCImpl extends ViewModelInjectorBase {
        private final ApplicationContextModule applicationContextModule;

        /**
         * DoubleCheck runs the wrapped factory under a lock at the first get() and returns that
         * same object on every later get(). If the factory throws, nothing is cached, so the next
         * get() runs it again.
         */
        private final Provider<SchedulerProvider> schedulerProvider =
                DoubleCheck.provider(SchedulerProviderFactory.INSTANCE::createSchedulerProvider);
        /**
         * Built once from the module's context. Many providers below and most screen injections
         * read this one instance.
         */
        private final Provider<FlavorConfig> flavorConfig =
                DoubleCheck.provider(() -> AppConfigModule.INSTANCE.createAppConfig(context()));
        private final Provider<AppInfo> appInfo =
                DoubleCheck.provider(() -> ConfigProvidersModule.INSTANCE.provideAppInfo(context()));
        private final Provider<DeviceLayout> deviceLayout =
                DoubleCheck.provider(() -> ConfigProvidersModule.INSTANCE.provideLayoutConfig(context()));
        private final Provider<SsoConfig> ssoConfig =
                DoubleCheck.provider(() -> ConfigProvidersModule.INSTANCE.provideLiveReachConfig(context()));
        private final Provider<AirshipFlavorConfigurable> airshipFlavorConfig =
                DoubleCheck.provider(() -> ConfigProvidersModule.INSTANCE.provideNotificationConfig(context()));
        /**
         * The same counter goes to the app in injectApp and to every clean-up job built by
         * cleanDbJob.
         */
        private final Provider<ActivityCounter> activityCounter =
                DoubleCheck.provider(DataModule.INSTANCE::createActivityLifecycleCallbacks);
        /**
         * The shared Moshi, used by the embed and login endpoints, the DB-health executor and,
         * extended, by the comments API. The main remote service and the article parser call
         * RemoteService.getMoshi() instead.
         */
        private final Provider<Moshi> moshi = DoubleCheck.provider(DataModule.INSTANCE::createMoshi);
        private final Provider<Logger> crashlyticsLogger =
                DoubleCheck.provider(NetworkModule.INSTANCE::createCrashlyticsLogger);
        private final Provider<NetworkChecker> networkChecker =
                DoubleCheck.provider(() -> NetworkModule.INSTANCE.createCacheStorage(context()));
        /**
         * One HTTP client, built after appInfo and flavorConfig. It carries both Retrofit services
         * below and the login endpoints, so whatever createHttpClient configures applies to all of
         * them.
         */
        private final Provider<OkHttpClient> okHttpClient =
                DoubleCheck.provider(() -> NetworkModule.INSTANCE.createHttpClient(context(), appInfo.get(), flavorConfig.get()));
        private final Provider<PreferenceStore> preferenceStore =
                DoubleCheck.provider(() -> new PreferenceStore(context()));
        /**
         * The single database helper. The DAOs, stores, caches, clean-up job and DB-health stats
         * below all open the database through this instance.
         */
        private final Provider<MirrorDatabaseHelper> mirrorDatabaseHelper =
                DoubleCheck.provider(() -> new MirrorDatabaseHelper(context(), crashlyticsLogger.get()));
        private final Provider<TopicDao> topicDao =
                DoubleCheck.provider(() -> new TopicDao.SqliteTopicDao(mirrorDatabaseHelper.get()));
        /**
         * Resolved once. The article, topic and bookmarks fragments, the remote-config initializer
         * and topStoriesCountUpdater all receive this same object.
         */
        private final Provider<FeatureFlags> featureFlags =
                DoubleCheck.provider(() -> new DevRemoteConfigSource(context()).over(new RemoteConfigSource()));
        /**
         * Shared by TopicsProcessor inside configRepository and by RemoteConfigInitializer, so
         * both work on one updater.
         */
        private final Provider<TopStoriesArticlesCountUpdater> topStoriesCountUpdater =
                DoubleCheck.provider(() -> DataModule.INSTANCE.createRemoteConfig(featureFlags.get(), topicDao.get()));
        /**
         * The id client and random-id helper are created inside the lambda, so only this
         * provider's object holds them. The resulting object also goes to AdIdHelperInitializer,
         * the Firebase repository and videoAnalytics.
         */
        private final Provider<ApiKeyProvider> apiKeyProvider =
                DoubleCheck.provider(() -> IdentityModule.INSTANCE.createRepository(
                        IdentityModule.INSTANCE.createIdClient(),
                        IdentityModule.INSTANCE.createRandomId(),
                        preferenceStore.get(),
                        schedulerProvider.get()));
        /**
         * One repository shared by the push initializer, the deep-link activity,
         * notificationsRepository and the developer-options executor.
         */
        private final Provider<AirshipRepository> airshipRepository =
                DoubleCheck.provider(() -> new AirshipRepositoryFactory().createAirshipRepository(schedulerProvider.get(), airshipFlavorConfig.get()));

        // LoginRadius stack (app/di/ServiceModule).
        private final Provider<ErrorMapper> errorMapper =
                DoubleCheck.provider(() -> ServiceModule.INSTANCE.provideErrorMapper(context()));
        /**
         * The endpoints are built on the shared client and Moshi. The providers repository, login
         * repository and, through it, the auth services all reach the network through this one
         * instance.
         */
        private final Provider<LoginRadiusRemoteService.Endpoints> loginRadiusEndpoints =
                DoubleCheck.provider(() -> ServiceModule.INSTANCE.provideRemoteService(okHttpClient.get(), moshi.get()));
        private final Provider<SocialProvidersRepository> socialProvidersRepository =
                DoubleCheck.provider(() -> ServiceModule.INSTANCE.provideSsoProvidersRepository(ssoConfig.get(), loginRadiusEndpoints.get()));
        /**
         * The same session manager is given to the login repository, to the clear-session service
         * and directly to authRepository.
         */
        private final Provider<AuthSessionManager> authSessionManager =
                DoubleCheck.provider(() -> ServiceModule.INSTANCE.provideSsoTokenUtil(context()));
        /**
         * Its first get() pulls in the four providers above it. The same instance then backs the
         * validation, verification and refresh-token services built into authRepository, as well
         * as every ConsentService made by getSessionService.
         */
        private final Provider<auth2.AuthRepository> loginRadius =
                DoubleCheck.provider(() -> ServiceModule.INSTANCE.provideLoginRadius(context(), ssoConfig.get(),
                        loginRadiusEndpoints.get(), socialProvidersRepository.get(), errorMapper.get(), authSessionManager.get()));
        private final Provider<NoticeStore> noticeStore =
                DoubleCheck.provider(() -> ServiceModule.INSTANCE.provideSsoNoticeStorage(context()));
        /**
         * The profile storage and the clear-session, forgot-password, validation, verification and
         * refresh-token services are built inside this lambda rather than bound. DoubleCheck
         * therefore makes each of them once, and only this repository holds them.
         */
        private final Provider<app.auth4.AuthRepository> authRepository =
                DoubleCheck.provider(() -> ServiceModule.INSTANCE.provideUserProfileRepository(
                        context(),
                        ServiceModule.INSTANCE.provideProfileStorage(context()),
                        ServiceModule.INSTANCE.provideClearSessionService(authSessionManager.get()),
                        ServiceModule.INSTANCE.provideForgotPasswordService(schedulerProvider.get(), errorMapper.get()),
                        ServiceModule.INSTANCE.provideUserValidationService(loginRadius.get()),
                        noticeStore.get(),
                        ServiceModule.INSTANCE.provideAccountVerificationService(loginRadius.get()),
                        loginRadius.get(),
                        authSessionManager.get(),
                        ServiceModule.INSTANCE.provideRefreshTokenService(loginRadius.get())));
        /**
         * Built from the same repository and notice store that screens and initializers receive
         * directly.
         */
        private final Provider<AuthNavigator> authNavigator =
                DoubleCheck.provider(() -> new AuthNavigator(authRepository.get(), noticeStore.get(), context()));

        // Analytics (app/analytics/di/AnalyticsModule).
        private final Provider<FirebaseAnalyticsRepository> firebaseAnalyticsRepository =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createFirebaseAnalyticsRepository(context(),
                        ConfigProvidersModule.INSTANCE.provideAnalyticsConfig(context(), authRepository.get()),
                        flavorConfig.get(), apiKeyProvider.get(), authRepository.get()));
        /**
         * provideAnalyticsConfig is called separately here, in the Firebase repository's lambda
         * and in lifecycleAnalytics. This tracker is then shared by the video, article,
         * engagement, navigation and share analytics.
         */
        private final Provider<ChartbeatTracker> chartbeatTracker =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createChartbeatManager(context(),
                        ConfigProvidersModule.INSTANCE.provideAnalyticsConfig(context(), authRepository.get()), flavorConfig.get()));
        /**
         * The only analytics wrapper that also takes apiKeyProvider. The same instance serves the
         * login and register screens, the user-id initializer, TopicFragment and getSocialLogin.
         */
        private final Provider<VideoAnalytics> videoAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createAdvertisingTracker(firebaseAnalyticsRepository.get(), chartbeatTracker.get(), apiKeyProvider.get()));
        private final Provider<ArticleAnalytics> articleAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createAnalyticsTracker(firebaseAnalyticsRepository.get(), chartbeatTracker.get()));
        private final Provider<EngagementAnalytics> engagementAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createScreenTracker(firebaseAnalyticsRepository.get(), chartbeatTracker.get()));
        private final Provider<NavigationAnalytics> navigationAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createEventTracker(firebaseAnalyticsRepository.get(), chartbeatTracker.get()));
        /**
         * From here to commentAnalytics, each wrapper takes only the Firebase repository, except
         * shareAnalytics, which also takes the second tracker.
         */
        private final Provider<ErrorAnalytics> errorAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createUserTracker(firebaseAnalyticsRepository.get()));
        private final Provider<SessionAnalytics> sessionAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createDeviceTracker(firebaseAnalyticsRepository.get()));
        private final Provider<PaywallAnalytics> paywallAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createSearchTracker(firebaseAnalyticsRepository.get()));
        /**
         * Given to the main presenter and to TopicFragment, in the latter as its topic analytics.
         */
        private final Provider<ShareAnalytics> shareAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createChartbeatTracker(firebaseAnalyticsRepository.get(), chartbeatTracker.get()));
        private final Provider<app.analytics2.SessionTracker> sessionTracker =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createSessionTracker(firebaseAnalyticsRepository.get()));
        private final Provider<CommentAnalytics> commentAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createFirebaseTracker(firebaseAnalyticsRepository.get()));
        /**
         * injectBaseActivity hands these callbacks to every activity that calls it, so all those
         * activities share one instance.
         */
        private final Provider<Application.ActivityLifecycleCallbacks> lifecycleAnalytics =
                DoubleCheck.provider(() -> AnalyticsModule.INSTANCE.createActivityLifecycleCallbacks(
                        ConfigProvidersModule.INSTANCE.provideAnalyticsConfig(context(), authRepository.get())));

        // Article-side shared objects (app/article/di/CommonModule, app/network).
        private final Provider<PlaceholderFactory> placeholderFactory =
                DoubleCheck.provider(CommonModule.INSTANCE::provideCacheStore);
        /**
         * Reads text-size settings through the same PreferenceStore that
         * DatabaseResetterInitializer and the main presenter receive.
         */
        private final Provider<TextSizeProvider> textSizeProvider =
                DoubleCheck.provider(() -> CommonModule.INSTANCE.provideTextSizeProvider(context(), preferenceStore.get()));
        private final Provider<FlavorLinkMovementMethod> linkMovementMethod =
                DoubleCheck.provider(() -> CommonModule.INSTANCE.provideFlavorSettings(flavorConfig.get()));
        private final Provider<TimeFormatter> timeFormatter =
                DoubleCheck.provider(() -> CommonModule.INSTANCE.provideTimeFormatter(context()));
        /**
         * Its first get() also creates flavorConfig and deviceLayout if they are not built yet.
         */
        private final Provider<ImageCropConfig> imageCropConfig =
                DoubleCheck.provider(() -> ImageRatioModule.INSTANCE.createImageRatioResolver(context(), flavorConfig.get(), deviceLayout.get()));

        // Content data layer (app/cache*, app/articles, app/article/sync, app/topic*, app/config*).
        private final Provider<LogSink> logSink = DoubleCheck.provider(LogSink.ForwardingLogSink::new);
        /**
         * The base URL is read from appInfo at the first get() and then stays fixed for the
         * component's life, because DoubleCheck keeps the built service. Converters use
         * RemoteService's own Moshi, and calls are adapted to RxJava 2 types.
         */
        private final Provider<RemoteService.Endpoints> remoteService =
                DoubleCheck.provider(() -> new Retrofit.Builder()
                        .baseUrl(appInfo.get().getBaseUrl())
                        .client(okHttpClient.get())
                        .addConverterFactory(MoshiConverterFactory.create(RemoteService.getMoshi()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(RemoteService.Endpoints.class));
        /**
         * A second Retrofit on the same HTTP client, with its own fixed base URL and the shared
         * Moshi. Only instagramEmbedRepository uses it.
         */
        private final Provider<InstagramRemoteService.Endpoints> instagramService =
                DoubleCheck.provider(() -> new Retrofit.Builder()
                        .baseUrl("https://graph.facebook.com/")
                        .client(okHttpClient.get())
                        .addConverterFactory(MoshiConverterFactory.create(moshi.get()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(InstagramRemoteService.Endpoints.class));
        /**
         * Gets a TimestampFormatter of its own and a domain string read from resources at the
         * first get(). After that the store keeps the string, so a later configuration change does
         * not reach it.
         */
        private final Provider<ArticleStore> articleStore =
                DoubleCheck.provider(() -> new SqliteArticleStore(new TimestampFormatter(), mirrorDatabaseHelper.get(), moshi.get(),
                        context().getString(com.jaltevio.news.remote.R.string.express_domain), flavorConfig.get()));
        private final Provider<ContentStore> contentStore =
                DoubleCheck.provider(() -> new ContentStore(mirrorDatabaseHelper.get(), logSink.get()));
        private final Provider<GalleryImageStore> galleryImageStore =
                DoubleCheck.provider(() -> new GalleryImageStore(mirrorDatabaseHelper.get()));
        private final Provider<PhotoGalleryDao> photoGalleryDao =
                DoubleCheck.provider(() -> new PhotoGalleryDao(mirrorDatabaseHelper.get(), galleryImageStore.get()));
        private final Provider<ArticleMapper> articleMapper =
                DoubleCheck.provider(() -> DataModule.INSTANCE.createFlavorTracker(flavorConfig.get()));
        private final Provider<ContentJobManager> contentJobManager =
                DoubleCheck.provider(() -> JobManagerModule.INSTANCE.createJobManager(context()));
        private final Provider<app.article.cache.ArticleCache> articleContentCache =
                DoubleCheck.provider(() -> new ArticleCacheImpl(logSink.get()));
        /**
         * app.cache2.ArticleCache is a different type from articleContentCache's
         * app.article.cache.ArticleCache; the fully qualified names keep the two apart.
         */
        private final Provider<app.cache2.ArticleCache> topicArticlesCache =
                DoubleCheck.provider(() -> new app.cache2.ArticleCache(topicDao.get(), articleStore.get(), logSink.get()));
        private final Provider<ContentCache> contentCache =
                DoubleCheck.provider(() -> new ContentCache(contentStore.get(), logSink.get()));
        private final Provider<TopicCache> topicCache =
                DoubleCheck.provider(() -> new TopicCache(topicDao.get(), logSink.get()));
        private final Provider<OnboardingStore> onboardingStore =
                DoubleCheck.provider(() -> new OnboardingStore.OnboardingStoreImpl(mirrorDatabaseHelper.get()));
        private final Provider<TopicListCache> topicListCache =
                DoubleCheck.provider(() -> new TopicListCache(onboardingStore.get(), topicDao.get()));
        /**
         * Needs eight singletons, so its first get() can create most of the storage layer: article
         * and content stores, gallery stores, mapper, job manager and the article content cache.
         */
        private final Provider<ArticleSaver> articleSaver =
                DoubleCheck.provider(() -> new ArticleSaver(articleStore.get(), contentStore.get(), photoGalleryDao.get(),
                        galleryImageStore.get(), articleMapper.get(), contentJobManager.get(), articleContentCache.get(), flavorConfig.get()));
        /**
         * The same store is also given to AppLaunchReceiver as its metrics reporter.
         */
        private final Provider<TopicStore> topicStore =
                DoubleCheck.provider(() -> new TopicStore(mirrorDatabaseHelper.get(), articleStore.get(), topicDao.get(),
                        articleSaver.get(), crashlyticsLogger.get()));
        /**
         * The TopicFetcher is created inside the lambda, so only this manager holds it. The
         * manager is also given to AppLaunchReceiver as its analytics.
         */
        private final Provider<TopicRequestManager> topicRequestManager =
                DoubleCheck.provider(() -> new TopicRequestManager.TopicRequestManagerImpl(
                        new TopicFetcher(remoteService.get(), topicStore.get()), contentJobManager.get(), topicArticlesCache.get(),
                        topicListCache.get(), topicCache.get(), appInfo.get(), schedulerProvider.get()));
        /**
         * One preferences wrapper shared by the icons-and-URLs processor, ConfigRepository, the
         * article repository chain and the author-bio fetcher, so all of them work on the same
         * stored URLs.
         */
        private final Provider<ConfigurationStorage> configurationStorage =
                DoubleCheck.provider(() -> new ConfigurationStorage(context()));
        /**
         * Typed as Refreshable although it holds a ConfigRepository. The saver, its three
         * processors and the IconDownloader are built inline, so only this repository owns them.
         * TopicRepositoryImpl, the main presenter and the topics pager executor get this same
         * instance.
         */
        private final Provider<Refreshable> configRepository =
                DoubleCheck.provider(() -> new ConfigRepository(
                        app.di.content.ArticleModule.INSTANCE.createConfigRepository(schedulerProvider.get(), flavorConfig.get(),
                                remoteService.get(),
                                new ConfigurationSaver(mirrorDatabaseHelper.get(),
                                        new IconsAndUrlsProcessor(configurationStorage.get(), new IconDownloader(context(), remoteService.get())),
                                        new OnboardingProcessor(onboardingStore.get(), topicListCache.get(), topicCache.get()),
                                        new TopicsProcessor(topicDao.get(), flavorConfig.get(), topStoriesCountUpdater.get())),
                                appInfo.get()),
                        configurationStorage.get()));
        /**
         * One topic repository shared by initializers, AppLaunchReceiver, notification settings,
         * the Discover repository and most screens below.
         */
        private final Provider<TopicRepository> topicRepository =
                DoubleCheck.provider(() -> new TopicRepositoryImpl(topicRequestManager.get(), topicCache.get(), topicListCache.get(),
                        topicDao.get(), schedulerProvider.get(), flavorConfig.get(), configRepository.get()));
        private final Provider<InstagramEmbedRepository> instagramEmbedRepository =
                DoubleCheck.provider(() -> new InstagramEmbedRepository(instagramService.get(), mirrorDatabaseHelper.get(),
                        contentStore.get(), flavorConfig.get()));
        // Unscoped: a processor holds the article it works on, so each content worker gets its own.
        private final Provider<RemoteContentProcessor> remoteContentProcessor =
                () -> new RemoteContentProcessor(mirrorDatabaseHelper.get(), articleStore.get(), instagramEmbedRepository.get(),
                        photoGalleryDao.get(), galleryImageStore.get(), contentStore.get(), articleMapper.get(),
                        articleContentCache.get(), contentCache.get(), topicArticlesCache.get(), crashlyticsLogger.get());
        /**
         * Three classes named ArticleRepository from different packages nest here: articles wraps
         * the one from ArticleModule, which wraps app.article.sync's. Because this provider is
         * cached, remoteContentProcessor.get() runs once, so the repository keeps one processor
         * for its life while each content worker gets its own.
         */
        private final Provider<app.repository.ArticleRepository> articleRepositoryProvider =
                DoubleCheck.provider(() -> new articles.ArticleRepository(
                        app.di.content.ArticleModule.INSTANCE.createArticleRepository(
                                new app.article.sync.ArticleRepository(remoteService.get(), articleStore.get(), mirrorDatabaseHelper.get(), articleSaver.get()),
                                schedulerProvider.get(), configurationStorage.get(), flavorConfig.get()),
                        topicArticlesCache.get(), contentCache.get(), articleStore.get(), contentStore.get(), photoGalleryDao.get(),
                        instagramEmbedRepository.get(), contentJobManager.get(), remoteContentProcessor.get(),
                        schedulerProvider.get()));
        /**
         * Shared by the author repository chain, the clean-up job and the DB-health stats source.
         */
        private final Provider<AuthorCache> authorCache = DoubleCheck.provider(() -> new AuthorCache(mirrorDatabaseHelper.get()));
        /**
         * The fetcher and bio repository are built inline. authorCache.get() is called twice in
         * the lambda but returns the same cached cache both times.
         */
        private final Provider<app.repository.AuthorRepository> authorRepositoryProvider =
                DoubleCheck.provider(() -> new app.author2.AuthorRepository(
                        new AuthorBioFetcher(new AuthorBioRepository(remoteService.get(), authorCache.get()), schedulerProvider.get(),
                                configurationStorage.get(), flavorConfig.get()),
                        authorCache.get()));
        /**
         * newBuilder starts from the shared Moshi's setup and adds the reflective Kotlin adapter
         * factory, so only the comments API sees that factory and the shared Moshi is left
         * unchanged. The API base URL is read from a string resource once.
         */
        private final Provider<CommentCountSource> commentCountSourceProvider =
                DoubleCheck.provider(() -> CommentsApiFactory.INSTANCE.createCommentsRepository(CommentsApiFactory.INSTANCE.createCommentsApi(
                        moshi.get().newBuilder().add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build(),
                        context().getString(com.jaltevio.ayrshirelive.R.string.viafoura_api_url))));

        /**
         * The same holder goes to both article activities, the topics pager executor and every
         * clean-up job.
         */
        private final Provider<StringHolder> stringHolder = DoubleCheck.provider(DataModule.INSTANCE::createTopicLocker);
        /**
         * provideBookmarksDatabase is called inside the lambda, so this repository holds the
         * database object it got. The DB-health view model calls the same function separately.
         */
        private final Provider<BookmarkSync> bookmarkSync =
                DoubleCheck.provider(() -> BookmarksModule.INSTANCE.provideBookmarksRepository(
                        BookmarksModule.INSTANCE.provideBookmarksDatabase(context()), articleRepositoryProvider.get(),
                        authRepository.get(), schedulerProvider.get()));

        /**
         * Built from the application context, the push repository and the topic repository. My
         * Account, the topics pager and topicsRepository share it.
         */
        private final Provider<NotificationsRepository> notificationsRepository =
                DoubleCheck.provider(() -> new NotificationSettingsFactory().createNotificationSettings(context(),
                        airshipRepository.get(), topicRepository.get()));
        /**
         * The one repository behind DiscoverFragment and both followed-content view models.
         */
        private final Provider<TopicsRepository> topicsRepository =
                DoubleCheck.provider(() -> DiscoverRepositoryFactory.INSTANCE.createDiscoverRepository(topicRepository.get(),
                        authorRepositoryProvider.get(), notificationsRepository.get()));

        /**
         * Runs after all field initializers, so no provider may be read before this assignment.
         */
        SingletonCImpl(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
        }

        /**
         * Returns the context the module was built with, the same object on every call, so every
         * singleton holds that context rather than an activity. Objects that need an activity,
         * such as dialogs and consent managers, are built in ActivityCImpl or FragmentCImpl.
         */
        Context context() {
            return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
        }

        /**
         * Only used to give the view-model factory its Application.
         */
        Application application() {
            return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
        }

        /** The clean-up job (DataModule's ContentRepository), run by CleanDbWorker and the DB-health screen. */
        FlagAction cleanDbJob(SyncTimeStore cleanDbStats) {
            // Not cached: each call builds a new job around the stats store it is given, with the
            // shared database helper, stores, caches, logger, job manager and activity counter. A
            // caller that also reads stats can pass the same store to both, as the DB-health view
            // model does.
            return DataModule.INSTANCE.createContentRepository(mirrorDatabaseHelper.get(), articleStore.get(), stringHolder.get(),
                    topicDao.get(), authorCache.get(), crashlyticsLogger.get(), contentJobManager.get(), activityCounter.get(), cleanDbStats);
        }

        /** The app's workers by class name, as Hilt's @HiltWorker bindings give them to the factory. */
        private HiltWorkerFactory hiltWorkerFactory() {
            // Keys are worker class names from getName(), which is how the factory looks workers
            // up. A worker class without an entry here is not built by this factory.
            Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workers = new HashMap<>();
            // The outer lambda is the map's Provider, and the inner one is the assisted factory
            // that receives the app context and WorkerParameters. Each clean-up worker gets a new
            // job and a new stats store.
            workers.put(CleanDbWorker.class.getName(), () -> (appContext, params) ->
                    new CleanDbWorker(appContext, params, cleanDbJob(DataModule.INSTANCE.createCleanDbStatsRepository(context()))));
            // Each content worker gets its own RemoteContentProcessor, because that provider is
            // unscoped.
            workers.put(ArticleContentWorker.class.getName(), () -> (appContext, params) ->
                    new ArticleContentWorker(appContext, params, remoteContentProcessor.get()));
            // Wraps the map in a HiltWorkerFactory, which WorkManager can use to build these
            // workers with their dependencies.
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workers);
        }

        @Override
        public void injectApp(MirrorApp mirrorApp) {
            // Each call builds a new worker factory. The dispatcher set next is the same activity
            // counter that the clean-up jobs receive.
            AppSetters.setWorkerFactory(mirrorApp, hiltWorkerFactory());
            AppSetters.setAppDispatcher(mirrorApp, activityCounter.get());
        }

        @Override
        public void injectDatabaseResetter(DatabaseResetterInitializer init) {
            // The same preference store that the text-size provider and the main presenter use.
            init.preferenceStore = preferenceStore.get();
        }

        @Override
        public void injectUrbanAirship(UrbanAirshipInitializer init) {
            init.airshipRepository = airshipRepository.get();
        }

        @Override
        public void injectUserId(UserIdInitializer init) {
            init.ssoRepository = authRepository.get();
            // Work the initializer launches on this context runs on the shared IO dispatcher.
            init.ioContext = Dispatchers.getIO();
            init.authAnalyticsRepository = videoAnalytics.get();
        }

        @Override
        public void injectMigrations(MigrationsInitializer init) {
            // The migration is built per injection, over the cached article repository.
            init.podcastMigration = new PodcastMigration(context(), articleRepository(), flavorConfig.get());
        }

        @Override
        public void injectShortcuts(ShortcutsInitializer init) {
            init.topicRepository = topicRepository.get();
            init.schedulerProvider = schedulerProvider.get();
        }

        @Override
        public void injectPodcast(PodcastInitializer init) {
            init.flavorConfig = flavorConfig.get();
            init.topicRepository = topicRepository.get();
            init.articleRepository = articleRepository();
            init.analyticsRepository = sessionAnalytics.get();
            init.schedulerProvider = schedulerProvider.get();
        }

        @Override
        public void injectRemoteConfig(RemoteConfigInitializer init) {
            init.remoteConfig = featureFlags.get();
            // The preferences field receives the topic DAO singleton, the same DAO that the count
            // updater on the next lines was built with.
            init.preferences = topicDao.get();
            init.ioContext = Dispatchers.getIO();
            init.topStoriesArticlesCountUpdater = topStoriesCountUpdater.get();
        }

        @Override
        public void injectAdIdHelper(AdIdHelperInitializer init) {
            init.advertisingIdHelper = apiKeyProvider.get();
        }

        @Override
        public void injectAppLaunchReceiver(AppLaunchReceiver receiver) {
            // All five setters receive singletons, so the receiver shares its repositories, store
            // and manager with the screens.
            AppLaunchReceiverSetters.setSessionListener(receiver, articleRepository());
            AppLaunchReceiverSetters.setHandler(receiver, schedulerProvider.get());
            AppLaunchReceiverSetters.setMetricsReporter(receiver, topicStore.get());
            AppLaunchReceiverSetters.setAppConfig(receiver, topicRepository.get());
            AppLaunchReceiverSetters.setAnalytics(receiver, topicRequestManager.get());
        }

        // ServiceProvider
        @Override
        public AuthNavigator getAuthNavigator() {
            // These ServiceProvider accessors return cached instances, so screens that pull from
            // the entry point and screens injected by ActivityCImpl share objects.
            return authNavigator.get();
        }

        @Override
        public ErrorMapper getErrorMapper() {
            return errorMapper.get();
        }

        @Override
        public auth2.AuthRepository getLoginRadius() {
            return loginRadius.get();
        }

        @Override
        public SchedulerProvider getSchedulerProvider() {
            return schedulerProvider.get();
        }

        @Override
        public ConsentService getSessionService() {
            // Not cached: each call builds a new ConsentService over the shared login repository.
            return ServiceModule.INSTANCE.provideSessionService(loginRadius.get());
        }

        @Override
        public VideoAnalytics getSocialLogin() {
            return videoAnalytics.get();
        }

        @Override
        public SocialProvidersRepository getSsoProvidersRepository() {
            return socialProvidersRepository.get();
        }

        @Override
        public AuthSessionManager getSsoTokenUtil() {
            return authSessionManager.get();
        }

        @Override
        public app.auth4.AuthRepository getUserProfileService() {
            return authRepository.get();
        }

        // ArticleDependencies
        @Override
        public app.repository.ArticleRepository articleRepository() {
            // The ArticleDependencies accessors, like this one, hand out the same cached instances
            // that the component's own inject methods use.
            return articleRepositoryProvider.get();
        }

        @Override
        public PlaceholderFactory cacheStore() {
            return placeholderFactory.get();
        }

        @Override
        public SchedulerProvider schedulerProvider() {
            return schedulerProvider.get();
        }

        @Override
        public TextSizeProvider textSizeProvider() {
            return textSizeProvider.get();
        }

        @Override
        public FlavorLinkMovementMethod flavorSettings() {
            return linkMovementMethod.get();
        }

        @Override
        public ArticleAnalytics analyticsRepository2() {
            return articleAnalytics.get();
        }

        @Override
        public app.repository.AuthorRepository topicRepository() {
            return authorRepositoryProvider.get();
        }

        @Override
        public ImageCropConfig imageRatioResolver() {
            return imageCropConfig.get();
        }

        @Override
        public CommentCountSource remoteSource() {
            return commentCountSourceProvider.get();
        }

        @Override
        public FlavorConfig analyticsTracker() {
            return flavorConfig.get();
        }

        @Override
        public TimeFormatter timeFormatter() {
            return timeFormatter.get();
        }

        // YoutubeDependencies
        @Override
        public FlavorConfig getAnalyticsTracker() {
            return flavorConfig.get();
        }

        @Override
        public CommentAnalytics getAnalyticsRepository() {
            return commentAnalytics.get();
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // An empty set binds no value, so Hilt keeps its default handling of a fragment's
            // getContext.
            return Collections.emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call makes a new builder. Hilt's retained component manager keeps the component
            // it builds across configuration changes of the activity.
            return new ActivityRetainedCBuilder(this);
        }
    }

    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonCImpl singletonC;

        ActivityRetainedCBuilder(SingletonCImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ViewInjectorBase build() {
            // Each build gives a new retained component with its own lifecycle object.
            return new ActivityRetainedCImpl(singletonC);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class ActivityRetainedCImpl extends ViewInjectorBase {
        private final SingletonCImpl singletonC;
        // The lifecycle class is package-private in hilt-android, so it is held as a raw provider.
        private final Provider lifecycleProvider =
                DoubleCheck.provider(ActivityRetainedComponentManager_Lifecycle_Factory.create());

        ActivityRetainedCImpl(SingletonCImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity component built from this retained component takes its objects from
            // the singleton directly.
            return new ActivityCBuilder(singletonC, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast is needed because the provider is raw. DoubleCheck makes every call within
            // this retained component return the same lifecycle.
            return (ActivityRetainedLifecycle) lifecycleProvider.get();
        }
    }

    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl retainedC;
        private Activity activity;

        ActivityCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl retainedC) {
            this.singletonC = singletonC;
            this.retainedC = retainedC;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public InjectableScreenBase build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonC, activity);
        }
    }

    /**
     * Holds the activity given to its builder. Objects that need an activity, such as dialogs,
     * consent managers, link navigators and presenters, are built with it on each inject call,
     * while everything else comes from the singleton s.
     */
    private static final class ActivityCImpl extends InjectableScreenBase {
        private final SingletonCImpl s;
        private final Activity activity;

        ActivityCImpl(SingletonCImpl singletonC, Activity activity) {
            this.s = singletonC;
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Names in this set are the view models that the factory builds through
            // ViewModelCBuilder, and each must match a key in ViewModelCImpl's map; today both
            // hold the same seven. A new set and builder are made on every call, and FragmentCImpl
            // delegates here, so fragments use the same set.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    s.application(), new java.util.HashSet<>(java.util.Arrays.asList(
                            FollowedAuthorsViewModel.class.getName(), FollowedTagsViewModelKey.getViewModelKey(),
                            MyAccountViewModel.class.getName(), DeveloperOptionsViewModel.class.getName(),
                            DbHealthViewModel.class.getName(), FeedbackViewModel.class.getName(),
                            ProfileViewModel.class.getName())),
                    new ViewModelCBuilder(s));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(s, this);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(s);
        }

        /**
         * Gives the shared lifecycle callbacks and scheduler provider to a base activity. Only the
         * main, article-detail, single-article, external-link, followed-content, photo-detail,
         * photo-gallery and deep-link injections call it.
         */
        private void injectBaseActivity(app.wiring.BaseActivity baseActivity) {
            AppFieldSetters.setLifecycleCallbacks(baseActivity, s.lifecycleAnalytics.get());
            AppFieldSetters.setComponent(baseActivity, s.schedulerProvider.get());
        }

        @Override
        public void inject(MainMirrorActivity mainMirrorActivity) {
            injectBaseActivity(mainMirrorActivity);
            // The presenter's constructor asks the activity for its flavour: set it first.
            MainMirrorActivityFieldInjector.injectFlavorConfig(mainMirrorActivity, s.flavorConfig.get());
            // Built on each injection from the activity, a new dialog factory, a new consent
            // manager and ten singletons.
            com.solrodor.news.ui.topic.main.activity.MainMirrorPresenter presenter =
                    TopicPresenterFactory.INSTANCE.createTopicActivityPresenter(
                            activity,
                            s.errorAnalytics.get(),
                            s.shareAnalytics.get(),
                            DialogFactory.INSTANCE.create(activity),
                            s.schedulerProvider.get(),
                            s.networkChecker.get(),
                            s.authRepository.get(),
                            s.authNavigator.get(),
                            s.configRepository.get(),
                            s.topicRepository.get(),
                            s.preferenceStore.get(),
                            s.flavorConfig.get(),
                            app.di.legal.CmpManagerModule.INSTANCE.createCmpManager(activity));
            // One navigator is given both to the intent handler built below and to the activity's
            // own field, so both dispatch links through the same object.
            app.navigatable.LinkDispatcherNavigatable navigator =
                    TopicPresenterFactory.INSTANCE.createLinkDispatcherNavigator(activity);
            MainMirrorActivityFieldInjector.injectPresenter(mainMirrorActivity, presenter);
            MainMirrorActivityFieldInjector.injectIntentHandler(mainMirrorActivity,
                    TopicPresenterFactory.INSTANCE.createTopicPresenter(activity, navigator, s.errorAnalytics.get(),
                            new AppDomainMatcher(s.flavorConfig.get(), s.context())));
            MainMirrorActivityFieldInjector.injectLinkDispatcherNavigatable(mainMirrorActivity, navigator);
            MainMirrorActivityFieldInjector.injectPaywallAnalytics(mainMirrorActivity, s.paywallAnalytics.get());
        }

        /**
         * Receives the same twelve fields as SingleArticleActivity, but through a different
         * injector class. A field added to one screen is not set on the other unless it is added
         * there too.
         */
        @Override
        public void inject(ArticleDetailActivity a) {
            injectBaseActivity(a);
            ArticleDetailActivityFieldInjector.injectArticleAnalytics(a, s.articleAnalytics.get());
            // The navigator comes from NavigatorFactory's accessor rather than from a provider in
            // this component.
            ArticleDetailActivityFieldInjector.injectArticleNavigatable(a, NavigatorFactory.INSTANCE.getAppNavigator());
            ArticleDetailActivityFieldInjector.injectArticleRepository(a, s.articleRepositoryProvider.get());
            ArticleDetailActivityFieldInjector.injectAuthNavigator(a, s.authNavigator.get());
            ArticleDetailActivityFieldInjector.injectEngagementAnalytics(a, s.engagementAnalytics.get());
            ArticleDetailActivityFieldInjector.injectBookmarkSync(a, s.bookmarkSync.get());
            ArticleDetailActivityFieldInjector.injectFlavorConfig(a, s.flavorConfig.get());
            ArticleDetailActivityFieldInjector.injectNetworkChecker(a, s.networkChecker.get());
            ArticleDetailActivityFieldInjector.injectAuthRepository(a, s.authRepository.get());
            ArticleDetailActivityFieldInjector.injectStringHolder(a, s.stringHolder.get());
            ArticleDetailActivityFieldInjector.injectTopicRepository(a, s.topicRepository.get());
            ArticleDetailActivityFieldInjector.injectPreferenceStore(a, s.preferenceStore.get());
        }

        @Override
        public void injectSingleArticleActivity(SingleArticleActivity a) {
            injectBaseActivity(a);
            SingleArticleFieldInjector.injectArticleAnalytics(a, s.articleAnalytics.get());
            SingleArticleFieldInjector.injectArticleNavigatable(a, NavigatorFactory.INSTANCE.getAppNavigator());
            SingleArticleFieldInjector.injectArticleRepository(a, s.articleRepositoryProvider.get());
            SingleArticleFieldInjector.injectAuthNavigator(a, s.authNavigator.get());
            SingleArticleFieldInjector.injectEngagementAnalytics(a, s.engagementAnalytics.get());
            SingleArticleFieldInjector.injectBookmarkSync(a, s.bookmarkSync.get());
            SingleArticleFieldInjector.injectFlavorConfig(a, s.flavorConfig.get());
            SingleArticleFieldInjector.injectNetworkChecker(a, s.networkChecker.get());
            SingleArticleFieldInjector.injectAuthRepository(a, s.authRepository.get());
            SingleArticleFieldInjector.injectStringHolder(a, s.stringHolder.get());
            SingleArticleFieldInjector.injectTopicRepository(a, s.topicRepository.get());
            SingleArticleFieldInjector.injectPreferenceStore(a, s.preferenceStore.get());
        }

        @Override
        public void injectSingleTopicActivity(SingleTopicActivity a) {
            // Only the topic repository is set; this screen gets no base-activity fields.
            a.topicRepository = s.topicRepository.get();
        }

        /**
         * The login, register and forgot-password injections below all receive videoAnalytics as
         * their analytics object, and none of them call injectBaseActivity.
         */
        @Override
        public void injectLoginEmailActivity(LoginEmailActivity a) {
            LoginEmailFieldInjector.injectVideoAnalytics(a, s.videoAnalytics.get());
            LoginEmailFieldInjector.injectAuthNavigator(a, s.authNavigator.get());
        }

        @Override
        public void injectLoginOrRegisterActivity(LoginOrRegisterActivity a) {
            LoginOrRegisterFieldInjector.injectVideoAnalytics(a, s.videoAnalytics.get());
            LoginOrRegisterFieldInjector.injectAuthNavigator(a, s.authNavigator.get());
            LoginOrRegisterFieldInjector.injectErrorMapper(a, s.errorMapper.get());
            LoginOrRegisterFieldInjector.injectLoginProvider(a, s.loginRadius.get());
            LoginOrRegisterFieldInjector.injectSchedulerProvider(a, s.schedulerProvider.get());
            LoginOrRegisterFieldInjector.injectAuthRepository(a, s.authRepository.get());
        }

        @Override
        public void injectRegisterActivity(RegisterActivity a) {
            RegisterFieldInjector.injectVideoAnalytics(a, s.videoAnalytics.get());
            RegisterFieldInjector.injectAuthNavigator(a, s.authNavigator.get());
            RegisterFieldInjector.injectSchedulerProvider(a, s.schedulerProvider.get());
            RegisterFieldInjector.injectAuthRepository(a, s.authRepository.get());
        }

        @Override
        public void injectRegisterEmailActivity(RegisterEmailActivity a) {
            RegisterEmailFieldInjector.injectVideoAnalytics(a, s.videoAnalytics.get());
            RegisterEmailFieldInjector.injectAuthNavigator(a, s.authNavigator.get());
            // The form source is built per injection from the shared login repository, error
            // mapper and schedulers, and the fields provider comes new from
            // provideSsoResultMapper.
            RegisterEmailFieldInjector.injectFormDefinitionSource(a,
                    ServiceModule.INSTANCE.provideUserDetailsService(s.loginRadius.get(), s.errorMapper.get(), s.schedulerProvider.get()));
            RegisterEmailFieldInjector.injectFormFieldsProvider(a, ServiceModule.INSTANCE.provideSsoResultMapper());
            RegisterEmailFieldInjector.injectAuthRepository(a, s.authRepository.get());
        }

        @Override
        public void injectJaltevioForgotPasswordActivity(JaltevioForgotPasswordActivity a) {
            ForgotPasswordFieldInjector.injectVideoAnalytics(a, s.videoAnalytics.get());
            ForgotPasswordFieldInjector.injectAuthRepository(a, s.authRepository.get());
        }

        /**
         * Only the base activity's fields.
         */
        @Override
        public void injectExternalLinkActivity(ExternalLinkActivity a) {
            injectBaseActivity(a);
        }

        /**
         * No injected fields: the screen takes its objects from the ServiceProvider entry point.
         */
        @Override
        public void injectUpdatePasswordActivity(UpdatePasswordActivity a) {
        }

        /**
         * No injected fields.
         */
        @Override
        public void injectEmailVerificationActivity(EmailVerificationActivity a) {
        }

        /**
         * Only the base activity's fields; its fragment is injected by the fragment component.
         */
        @Override
        public void inject(FollowedContentActivity a) {
            injectBaseActivity(a);
        }

        /**
         * No injected fields of its own.
         */
        @Override
        public void inject(PhotoDetailActivity a) {
            injectBaseActivity(a);
        }

        @Override
        public void inject(PhotoGalleryActivity a) {
            injectBaseActivity(a);
            PhotoGallerySetters.setAnalytics(a, s.articleAnalytics.get());
            // articleRepository() returns the same cached instance that other screens get through
            // articleRepositoryProvider.
            PhotoGallerySetters.setArticleRepository(a, s.articleRepository());
            PhotoGallerySetters.setPlaceholderFactory(a, s.placeholderFactory.get());
        }

        /**
         * No injected fields: the profile is its fragment's, from its view model.
         */
        @Override
        public void injectProfileActivity(ProfileActivity a) {
        }

        @Override
        public void injectTermsPolicyActivity(TermsPolicyActivity a) {
            a.flavorConfig = s.flavorConfig.get();
        }

        @Override
        public void injectUAirshipDeepLinkActivity(UAirshipDeepLinkActivity a) {
            injectBaseActivity(a);
            a.articleAnalyticsRepository = s.articleAnalytics.get();
            a.airshipRepository = s.airshipRepository.get();
            // The notifications navigator comes from NavigatorFactory, not from a provider here.
            a.notificationsNavigatable = NavigatorFactory.INSTANCE.getArticleNavigator();
            a.airshipFlavorConfigurable = s.airshipFlavorConfig.get();
        }
    }

    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final SingletonCImpl singletonC;
        private final ActivityCImpl activityC;
        private Fragment fragment;

        FragmentCBuilder(SingletonCImpl singletonC, ActivityCImpl activityC) {
            this.singletonC = singletonC;
            this.activityC = activityC;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentInjectorBase build() {
            // Throws IllegalStateException if no fragment was set.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonC, activityC, fragment);
        }
    }

    /**
     * Holds the fragment its builder got. Screens that need an activity call
     * fragment.requireActivity(), which throws IllegalStateException when the fragment is not
     * attached, so these methods must run while it is attached, as Hilt's injection in onAttach
     * does.
     */
    private static final class FragmentCImpl extends FragmentInjectorBase {
        private final SingletonCImpl s;
        private final ActivityCImpl activityC;
        private final Fragment fragment;

        FragmentCImpl(SingletonCImpl singletonC, ActivityCImpl activityC, Fragment fragment) {
            this.s = singletonC;
            this.activityC = activityC;
            this.fragment = fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse the activity's view-model factory setup, so they get the same key
            // set and a builder on the same singleton.
            return activityC.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // The builder holds no component state, so views injected with a fragment get nothing
            // from this one.
            return new ViewWithFragmentCBuilder();
        }

        @Override
        public void inject(ArticleDetailFragment f) {
            // The analytics object is read once and given both to the presenter and to the ad
            // manager below; both get the cached singleton either way.
            ArticleAnalytics analytics = s.articleAnalytics.get();
            // provideAdSettings is called separately here and for the ad manager below. The ads
            // controller is built per injection around a controller made from flavorConfig.
            ArticleFragmentFieldInjector.injectArticleAdsController(f, FragmentModule.INSTANCE.createTaboolaPresenter(
                    f, CommonModule.INSTANCE.provideTaboolaController(s.flavorConfig.get()), s.networkChecker.get(),
                    ConfigProvidersModule.INSTANCE.provideAdSettings(s.context()), s.schedulerProvider.get(), s.flavorConfig.get()));
            ArticleFragmentFieldInjector.injectContentCacheFactory(f, new AdsListener.Factory());
            ArticleFragmentFieldInjector.injectPresenter(f, FragmentModule.INSTANCE.createArticlePresenter(
                    f, s.articleRepositoryProvider.get(), s.schedulerProvider.get(), s.textSizeProvider.get(),
                    s.topicRepository.get(), analytics, s.imageCropConfig.get(),
                    WelneLinFactory.INSTANCE.createController(s.context()), NavigatorFactory.INSTANCE.getAppNavigator()));
            ArticleFragmentFieldInjector.injectFlavorConfig(f, s.flavorConfig.get());
            ArticleFragmentFieldInjector.injectFeatureFlags(f, s.featureFlags.get());
            ArticleFragmentFieldInjector.injectSchedulerProvider(f, s.schedulerProvider.get());
            ArticleFragmentFieldInjector.injectTeadsAdManager(f, FragmentModule.INSTANCE.createTeadsController(
                    ConfigProvidersModule.INSTANCE.provideAdSettings(s.context()), analytics, new AdFrequencyGate()));
            // The parser uses RemoteService.getMoshi(), as the remote service's converter does,
            // rather than the shared moshi provider.
            ArticleFragmentFieldInjector.injectArticleParser(f, new MoshiArticleParser(RemoteService.getMoshi()));
        }

        @Override
        public void inject(CommentsFragment f) {
            f.schedulerProvider = s.schedulerProvider.get();
            f.ssoRepository = s.authRepository.get();
        }

        @Override
        public void inject(DiscoverFragment f) {
            DiscoverFragmentSetters.setNavigationAnalytics(f, s.navigationAnalytics.get());
            DiscoverFragmentSetters.setAuthNavigator(f, s.authNavigator.get());
            DiscoverFragmentSetters.setDeviceLayout(f, s.deviceLayout.get());
            DiscoverFragmentSetters.setNavigator(f, NavigatorFactory.INSTANCE.getDiscoverNavigator());
            DiscoverFragmentSetters.setTopicsRepository(f, s.topicsRepository.get());
            DiscoverFragmentSetters.setSchedulerProvider(f, s.schedulerProvider.get());
            DiscoverFragmentSetters.setAuthRepository(f, s.authRepository.get());
        }

        @Override
        public void injectAuthorBioDialog(app.author.follow.AuthorBioDialog f) {
            f.analyticsRepository = s.articleAnalytics.get();
            f.authNavigation = s.authNavigator.get();
            f.ssoRepository = s.authRepository.get();
            f.topicRepository = s.topicRepository.get();
            f.authorRepository = s.authorRepositoryProvider.get();
            f.schedulerProvider = s.schedulerProvider.get();
            // analyticsRepository above and analyticsRepo here receive the same cached article
            // analytics.
            f.analyticsRepo = s.articleAnalytics.get();
        }

        @Override
        public void injectAuthorsFollowDialog(app.author.follow.AuthorsFollowDialog f) {
            f.flavorConfig = s.flavorConfig.get();
            f.topicRepository = s.topicRepository.get();
            f.authorRepository = s.authorRepositoryProvider.get();
            f.schedulerProvider = s.schedulerProvider.get();
            f.analyticsRepository = s.articleAnalytics.get();
            f.ssoRepository = s.authRepository.get();
            f.authNavigation = s.authNavigator.get();
        }

        @Override
        public void injectFollowedAuthorsFragment(FollowedAuthorsFragment f) {
            // Both followed-content fragments use the DiscoverNavigator object directly, while
            // DiscoverFragment gets its navigator from NavigatorFactory.
            f.navigation = app.navigation.DiscoverNavigator.INSTANCE;
            f.deviceConfig = s.deviceLayout.get();
            f.schedulerProvider = s.schedulerProvider.get();
        }

        @Override
        public void injectFollowedTagsFragment(FollowedTagsFragment f) {
            f.navigation = app.navigation.DiscoverNavigator.INSTANCE;
            f.deviceConfig = s.deviceLayout.get();
            f.schedulerProvider = s.schedulerProvider.get();
        }

        /**
         * The list's adverts come from the home ad unit of the page's topic, one loaded per ad slot.
         */
        @Override
        public void injectTopicFragment(TopicFragment f) {
            f.remoteConfig = s.featureFlags.get();
            f.imageRatioResolver = s.imageCropConfig.get();
            f.topicNavigation = NavigatorFactory.INSTANCE.getArticleListNavigator();
            f.topicRepository = s.topicRepository.get();
            f.articleRepository = s.articleRepositoryProvider.get();
            f.topicAnalyticsRepository = s.shareAnalytics.get();
            f.authAnalyticsRepository = s.videoAnalytics.get();
            f.bookmarksAnalyticsRepository = s.engagementAnalytics.get();
            f.flavorConfig = s.flavorConfig.get();
            f.deviceConfig = s.deviceLayout.get();
            // Each refresh result gets a new CachedAdvertLoader. Its ad unit id is the topic's ad
            // id, or an empty string when the result has no topic, and its count is the number of
            // AdvertPlaceholder entries among the teaser items. For example, rows [article,
            // placeholder, article, placeholder] give 2. The controller works on the IO scheduler.
            f.teaserListAdvertController = new TeaserAdvertsController(refreshResult -> new CachedAdvertLoader(
                    AdLoaderFactory.INSTANCE.createHomeLoader(s.context(),
                            refreshResult.getTopic() == null ? "" : refreshResult.getTopic().getAds().getAdId(), s.networkChecker.get()),
                    s.networkChecker.get(),
                    Collections.frequency(refreshResult.getTeaserItems(), ListItem.AdvertPlaceholder.INSTANCE)),
                    s.schedulerProvider.get().getIoScheduler());
            f.ssoRepository = s.authRepository.get();
            f.authNavigation = s.authNavigator.get();
            // A new interactor per fragment, over the shared comment-count source.
            f.commentsCountInteractor = new CommentsCountInteractor(s.commentCountSourceProvider.get());
            f.timeFormatter = s.timeFormatter.get();
            f.schedulerProvider = s.schedulerProvider.get();
            f.networkChecker = s.networkChecker.get();
            f.bookmarksRepository = s.bookmarkSync.get();
        }

        @Override
        public void injectBookmarksFragment(BookmarksFragment f) {
            // A new executor and store per fragment injection. The executor gets main and IO
            // dispatchers plus the shared bookmarks repository, auth, navigator, analytics, flags
            // and topics. BookmarksStoreFactory adds the reducer and a bootstrapper that sends
            // Refresh.
            f.store = new BookmarksStoreFactory(new MviStoreFactory(),
                    new BookmarksExecutor(s.deviceLayout.get(), s.bookmarkSync.get(), s.authRepository.get(),
                            s.authNavigator.get(), s.engagementAnalytics.get(), s.featureFlags.get(),
                            s.topicRepository.get(), Dispatchers.getMain(), Dispatchers.getIO())).createStore();
            f.flavorConfig = s.flavorConfig.get();
            f.remoteConfig = s.featureFlags.get();
            f.imageRatioResolver = s.imageCropConfig.get();
            f.deviceConfig = s.deviceLayout.get();
            f.timeFormatter = s.timeFormatter.get();
        }

        @Override
        public void injectTopicsPagerFragment(TopicsPagerFragment f) {
            // Like the bookmarks store, each injection gets a new pager store and executor over
            // shared singletons and the main and IO dispatchers.
            f.store = new TopicsPagerStoreFactory(new MviStoreFactory(),
                    new TopicsPagerExecutor(s.topicRepository.get(), s.shareAnalytics.get(), s.configRepository.get(),
                            s.stringHolder.get(), s.preferenceStore.get(), s.notificationsRepository.get(),
                            Dispatchers.getMain(), Dispatchers.getIO())).createStore();
        }

        @Override
        public void inject(PhotoDetailFragment f) {
            PhotoDetailSetters.setPlaceholderFactory(f, s.placeholderFactory.get());
        }

        /**
         * Test URLs open through the hosting activity's router.
         */
        @Override
        public void injectDeveloperOptionsFragment(DeveloperOptionsFragment f) {
            f.navigation = new navigation.DevOptionsNavigator();
            // The link navigator is built per injection on the hosting activity.
            f.linkDispatcherNavigatable = TopicPresenterFactory.INSTANCE.createLinkDispatcherNavigator(fragment.requireActivity());
        }

        /**
         * No injected fields: the screen's state comes from its view model.
         */
        @Override
        public void injectDbHealthFragment(DbHealthFragment f) {
        }

        /**
         * The editorial and house-rules pages open from the hosting activity.
         */
        @Override
        public void injectFeedbackFragment(FeedbackFragment f) {
            // The navigator is bound to the hosting activity at injection time.
            f.navigation = new navigation.TermsPolicyNavigator(fragment.requireActivity());
        }

        /**
         * The screen's navigation starts activities from the hosting activity, which also hosts the
         * consent form.
         */
        @Override
        public void injectMyAccountFragment(MyAccountFragment f) {
            f.authNavigatable = s.authNavigator.get();
            // The consent object is built per injection with the hosting activity, the shared
            // session tracker and a new consent manager for that activity.
            f.navigation = new app.di.legal.ConsentModule().createConsentSync(fragment.requireActivity(),
                    s.sessionTracker.get(),
                    app.di.legal.CmpManagerModule.INSTANCE.createCmpManager(fragment.requireActivity()));
        }
    }

    private static final class ViewCBuilder implements ViewComponentBuilder {
        private final SingletonCImpl singletonC;
        private View view;

        ViewCBuilder(SingletonCImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ArticleFragmentBase build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            // The view is checked but not kept: the view injections below only read singletons.
            return new ViewCImpl(singletonC);
        }
    }

    /**
     * Injects custom views from singletons alone, so each view of a type gets the same flavour
     * config, network checker or link movement method.
     */
    private static final class ViewCImpl extends ArticleFragmentBase {
        private final SingletonCImpl s;

        ViewCImpl(SingletonCImpl singletonC) {
            this.s = singletonC;
        }

        @Override
        public void inject(LiveEventView v) {
            FrameLayoutFieldInjector.injectFlavorConfig(v, s.flavorConfig.get());
            FrameLayoutFieldInjector.injectNetworkChecker(v, s.networkChecker.get());
        }

        @Override
        public void inject(com.jaltevio.article.fragment.MirrorWebView v) {
            v.flavorConfig = s.flavorConfig.get();
        }

        @Override
        public void inject(StandardLeadAffiliateView v) {
            com.jaltevio.article.fragment.leadmedia.LeadMediaBaseFieldInjector.injectFlavorConfig(v, s.flavorConfig.get());
            LeadMediaSubviewFieldInjector.injectLinkMovementMethod(v, s.linkMovementMethod.get());
        }

        @Override
        public void inject(OpinionLeadAffiliateView v) {
            com.jaltevio.article.fragment.leadmedia.LeadMediaBaseFieldInjector.injectFlavorConfig(v, s.flavorConfig.get());
            LeadMediaFragmentFieldInjector.injectLinkMovementMethod(v, s.linkMovementMethod.get());
        }
    }

    private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
        private View view;

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ProviderInjectorBase build() {
            // Throws IllegalStateException if no view was set. The built component holds nothing.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl();
        }
    }

    private static final class ViewWithFragmentCImpl extends ProviderInjectorBase {
    }

    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final SingletonCImpl s;
        private SavedStateHandle savedStateHandle;

        ViewModelCBuilder(SingletonCImpl s) {
            this.s = s;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ServiceInjectorBase build() {
            // Throws IllegalStateException until a SavedStateHandle has been set.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            return new ViewModelCImpl(s);
        }
    }

    /**
     * The followed-authors and followed-tags view models.
     */
    private static final class ViewModelCImpl extends ServiceInjectorBase {
        private final SingletonCImpl s;

        ViewModelCImpl(SingletonCImpl s) {
            this.s = s;
        }

        /**
         * Each call builds a new map, and each provider in it builds a new view model with a new
         * executor. Keys must be the same strings as in ActivityCImpl's key set.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            Map<String, Provider<ViewModel>> map = new java.util.HashMap<>();
            // The followed-authors and followed-tags entries each get a new
            // FollowedContentViewModelFactory but share the topics repository, navigation
            // analytics and schedulers.
            map.put(FollowedAuthorsViewModel.class.getName(), () -> FollowedAuthorsViewModelProvider.provideFollowedAuthorsViewModel(
                    new FollowedContentViewModelFactory(), s.topicsRepository.get(), s.navigationAnalytics.get(), s.schedulerProvider.get()));
            map.put(FollowedTagsViewModelKey.getViewModelKey(), () -> FollowedTagsViewModelProvider.provideFollowedTagsViewModel(
                    new FollowedContentViewModelFactory(), s.topicsRepository.get(), s.navigationAnalytics.get(), s.schedulerProvider.get()));
            // The executor's analytics wraps the shared session tracker, and it works with main
            // and IO dispatchers.
            map.put(MyAccountViewModel.class.getName(), () -> new MyAccountViewModel(new MyAccountExecutor(
                    s.authRepository.get(), s.appInfo.get(), s.notificationsRepository.get(),
                    new analytics.SessionMyAccountAnalytics(s.sessionTracker.get()),
                    s.schedulerProvider.get(), Dispatchers.getMain(), Dispatchers.getIO())));
            map.put(DeveloperOptionsViewModel.class.getName(), () -> new DeveloperOptionsViewModel(new DeveloperOptionsExecutor(
                    new UrlHistoryStore(s.context()), s.airshipRepository.get(), Dispatchers.getMain(), Dispatchers.getIO())));
            // One stats store is made here and given both to the executor and to the clean-up job,
            // so both work on the same stats store object.
            map.put(DbHealthViewModel.class.getName(), () -> {
                SyncTimeStore cleanDbStats = DataModule.INSTANCE.createCleanDbStatsRepository(s.context());
                // The stats source reads the shared database helper and seven stores, DAOs and
                // caches. The bookmarks database comes from a separate call to
                // provideBookmarksDatabase.
                return new DbHealthViewModel(new DbHealthExecutor(
                        BookmarksModule.INSTANCE.provideBookmarksDatabase(s.context()), cleanDbStats,
                        new DatabaseStatsSource(s.mirrorDatabaseHelper.get(), s.topicDao.get(), s.onboardingStore.get(),
                                s.articleStore.get(), s.contentStore.get(), s.photoGalleryDao.get(), s.galleryImageStore.get(),
                                s.authorCache.get()),
                        s.moshi.get(),
                        s.cleanDbJob(cleanDbStats),
                        Dispatchers.getMain(), Dispatchers.getIO()));
            });
            map.put(ProfileViewModel.class.getName(), () -> new ProfileViewModel(new ProfileExecutor(
                    s.authRepository.get(), s.authNavigator.get(), Dispatchers.getMain(), Dispatchers.getIO())));
            // The settings analytics object is built per view model around the shared Firebase
            // repository.
            map.put(FeedbackViewModel.class.getName(), () -> new FeedbackViewModel(new FeedbackExecutor(
                    new app.analytics.SettingsAnalytics(s.firebaseAnalyticsRepository.get()), s.preferenceStore.get(),
                    s.appInfo.get(), Dispatchers.getMain(), Dispatchers.getIO())));
            return map;
        }
    }
}
