/*
 * Combines the activity-level injector interfaces with Hilt's ActivityComponent in one abstract
 * type, so the activity component can inject any of the listed activities through a cast to the
 * matching interface. An activity injector left off this list fails that cast at runtime, in the
 * same way a fragment injector left off FragmentInjectorBase does. It also carries the entry
 * points Hilt needs beneath an activity: the default ViewModel factory and the builders for
 * fragment and view components.
 */
package app.di2;

import com.solrodor.news.ui.externallink.ExternalLinkInjector;
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivityInjector;
import com.jaltevio.article.pager.ArticleDetailActivityInjector;
import com.jaltevio.article.single.SingleArticleInjector;
import com.jaltevio.auth.email.LoginEmailActivityInjector;
import com.jaltevio.auth.email.LoginOrRegisterActivityInjector;
import com.jaltevio.auth.email.RegisterActivityInjector;
import com.jaltevio.auth.email.RegisterEmailActivityInjector;
import com.jaltevio.auth.forgotpassword.JaltevioForgotPasswordActivityInjector;
import com.jaltevio.auth.updatepassword.UpdatePasswordActivityInjector;
import com.jaltevio.auth.verification.VerificationActivityInjector;
import com.jaltevio.discover.followed_content.FollowedContentInjector;
import com.jaltevio.gallery.detail.PhotoDetailActivityInjector;
import com.jaltevio.gallery.list.PhotoGalleryInjector;
import com.jaltevio.myaccount.ui.profile.ProfileInjector;
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyInjector;
import com.jaltevio.notifications.NotificationsInjector;
import com.jaltevio.topic.ui.single.TopicSingleInjector;
import com.jaltevio.tutorial.ui.TutorialInjector;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The three nested entry points belong to Hilt's own managers: DefaultViewModelFactories reads
 * ActivityEntryPoint to build the activity's default ViewModel factory, and the fragment and view
 * component managers use the two builder entry points to create child components from this
 * activity component.
 */
public abstract class InjectableScreenBase
        implements ExternalLinkInjector,
        MainMirrorActivityInjector,
        ArticleDetailActivityInjector,
        SingleArticleInjector,
        LoginEmailActivityInjector,
        LoginOrRegisterActivityInjector,
        RegisterActivityInjector,
        RegisterEmailActivityInjector,
        JaltevioForgotPasswordActivityInjector,
        UpdatePasswordActivityInjector,
        VerificationActivityInjector,
        FollowedContentInjector,
        PhotoDetailActivityInjector,
        PhotoGalleryInjector,
        TermsPolicyInjector,
        ProfileInjector,
        NotificationsInjector,
        TopicSingleInjector,
        TutorialInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
}
