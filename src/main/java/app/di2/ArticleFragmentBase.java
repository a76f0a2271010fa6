package app.di2;

import articletext.ArticleTextInjector;
import com.jaltevio.article.fragment.ArticleWebViewInjector;
import com.jaltevio.article.fragment.FrameLayoutInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaFragmentInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaViewInjector;
import components.ViewComponentType;
import hiltinternal.ComponentMarker;

/**
 * Combines the article view-level injectors with ViewComponentType. An article view injector
 * missing from this list fails its cast at runtime.
 */
public abstract class ArticleFragmentBase implements FrameLayoutInjector,
        ArticleWebViewInjector,
        LeadMediaFragmentInjector,
        LeadMediaViewInjector,
        ArticleTextInjector,
        ViewComponentType,
        ComponentMarker {
}
