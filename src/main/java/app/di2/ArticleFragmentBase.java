package app.di2;

import articletext.ArticleTextInjector;
import com.jaltevio.article.fragment.MirrorWebViewInjector;
import com.jaltevio.article.fragment.FrameLayoutInjector;
// (waits on the article chain) import com.jaltevio.article.fragment.leadmedia.LeadMediaFragmentInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaViewInjector;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Combines the article view-level injectors with ViewComponent. An article view injector
 * missing from this list fails its cast at runtime.
 */
public abstract class ArticleFragmentBase implements FrameLayoutInjector,
        MirrorWebViewInjector,
        // (waits on the article chain) LeadMediaFragmentInjector,
        LeadMediaViewInjector,
        ArticleTextInjector,
        ViewComponent,
        GeneratedComponent {
}
