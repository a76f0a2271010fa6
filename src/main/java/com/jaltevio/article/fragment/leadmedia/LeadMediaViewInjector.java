package com.jaltevio.article.fragment.leadmedia;

/**
 * Implemented by the view component (app.di2.ArticleFragmentBase); no lead-media view casts its
 * component to this type yet, so it declares no inject method.
 */
public interface LeadMediaViewInjector {
}
