package articletext;

/**
 * Implemented by the view component (app.di2.ArticleFragmentBase); no article text view casts its
 * component to this type yet, so it declares no inject method.
 */
public interface ArticleTextInjector {
}
