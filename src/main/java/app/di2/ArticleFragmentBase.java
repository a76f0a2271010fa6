package app.di2;

import articletext.ArticleTextInjector;
import com.jaltevio.article.fragment.MirrorWebViewInjector;
import com.jaltevio.article.fragment.FrameLayoutInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaFragmentInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaVideoInjector;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Combines the article view-level injectors with ViewComponent. An article view injector
 * missing from this list fails its cast at runtime.
 */
public abstract class ArticleFragmentBase implements FrameLayoutInjector,
        MirrorWebViewInjector,
        LeadMediaFragmentInjector,
        LeadMediaVideoInjector,
        ArticleTextInjector,
        ViewComponent,
        GeneratedComponent {
}
