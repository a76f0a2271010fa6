package article.domain;

/**
 * Implemented by the fragment component; CommentsFragmentHiltBase casts its component to this type.
 */
public interface CommentsFragmentInjector {
  void inject(CommentsFragment commentsFragment);
}
