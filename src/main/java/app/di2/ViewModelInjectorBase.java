package app.di2;

import app.article.di.ArticleDependencies;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;
import app.launch.AppLaunchReceiverInjector;
import app.di.ServiceProvider;
import app.startup.StartupComponent;
import app.youtube.YoutubePlayerPresenter.YoutubeDependencies;
import com.jaltevio.video.jwplayer.JwPlayerActivity.JwPlayerDependencies;

/**
 * Lists AppInjector and AppLaunchReceiverInjector. The casts in MirrorAppBase and AppLaunchReceiverBase
 * need a component that implements both.
 */
public abstract class ViewModelInjectorBase implements AppInjector,
        StartupComponent,
        ArticleDependencies,
        ServiceProvider,
        AppLaunchReceiverInjector,
        YoutubeDependencies,
        JwPlayerDependencies,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {
}
