/*
 * Gathers the fragment-level injector interfaces into one abstract type that also implements
 * Hilt's FragmentComponent, so one fragment component can inject every listed fragment. Fragment
 * base classes cast their generatedComponent() result to their own injector interface, as
 * FollowedTagsFragmentBase does with FollowedTagsInjector, and that cast only succeeds for
 * interfaces listed here. It also exposes the entry points Hilt uses to build default ViewModel
 * factories for fragments and to build view components for views inside fragments.
 */
package app.di2;

import com.jaltevio.article.fragment.ArticleFragmentInjector;
import article.domain.CommentsFragmentInjector;
import com.jaltevio.bookmarks.ui.BookmarksInjector;
import com.jaltevio.discover.DiscoverFragmentInjector;
import com.jaltevio.gallery.detail.PhotoDetailFragmentInjector;
import com.jaltevio.myaccount.ui.devoptions.DevOptionsFragmentInjector;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthInjector;
import com.jaltevio.myaccount.ui.feedback.FeedbackFragmentInjector;
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragmentInjector;
import com.jaltevio.topic.ui.pager.TopicPagerInjector;
import dagger.hilt.android.components.FragmentComponent;
import followedauthors.FollowedAuthorsFragmentInjector;
import app.tags.FollowedTagsInjector;
import app.author.follow.AuthorDialogsInjector;
import teaser.TeaserInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FragmentInjectorBase implements ArticleFragmentInjector,
        CommentsFragmentInjector,
        AuthorDialogsInjector,
        BookmarksInjector,
        DiscoverFragmentInjector,
        FollowedAuthorsFragmentInjector,
        FollowedTagsInjector,
        PhotoDetailFragmentInjector,
        DevOptionsFragmentInjector,
        DbHealthInjector,
        FeedbackFragmentInjector,
        MyAccountFragmentInjector,
        TeaserInjector,
        TopicPagerInjector,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {
}
