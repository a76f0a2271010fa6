package app.di2;

import app.article.di.ArticleDependencies;
import contextfix.GetContextFix;
import hiltinternal.ComponentMarker;
import app.launch.AppLaunchReceiverInjector;
import app.di.ServiceProvider;
import app.startup.StartupComponent;
import app.youtube.YoutubePlayerPresenter.YoutubeDependencies;

/**
 * Lists AppInjector and AppLaunchReceiverInjector. The casts in AppBase and AppLaunchReceiverBase
 * need a component that implements both.
 */
public abstract class ViewModelInjectorBase implements AppInjector,
        StartupComponent,
        ArticleDependencies,
        ServiceProvider,
        AppLaunchReceiverInjector,
        YoutubeDependencies,
        GetContextFix.FixEntryPoint,
        dagger.hilt.android.internal.managers.b.b_2,
        ComponentMarker {
}
