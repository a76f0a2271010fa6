package app.di2;

import com.solrodor.news.MirrorApp;

/**
 * Called from MirrorAppBase.injectIfNecessary, which lets it run at most once per app instance.
 */
public interface AppInjector {
    void injectApp(MirrorApp mirrorApp);
}
