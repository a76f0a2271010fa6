package app.author.follow;

public interface AuthorDialogsInjector {
    /**
     * BaseDialogFragment calls these once, on first attach.
     */
    void injectAuthorBioDialog(AuthorBioDialog authorBioDialog);

    void injectAuthorsFollowDialog(AuthorsFollowDialog authorsFollowDialog);
}
