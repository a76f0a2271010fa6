/*
 * Configures toolbars in two styles and keeps them clear of the status bar. setupToolbar pads a
 * titled, opaque toolbar and styles it through setupToolbarTitle and styleToolbar. It then
 * installs the toolbar as the activity's support action bar and maps the navigation button to back
 * handling. setupTransparentToolbar clears the title and sets a themed back icon. On each status
 * bar height update it pads the toolbar and, when a boolean resource allows it, adds scroll-driven
 * hiding and showing. Height updates come from StatusBarHeightObserver through the scheduler
 * provider's transformer.
 */
package app.ui.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.rx.SchedulerProvider
import com.jaltevio.ayrshirelive.R.color as AppColors
import com.jaltevio.ayrshirelive.R.attr as ColorAttrs
import com.jaltevio.ayrshirelive.R.drawable as Drawables
import app.wiring.ResourceIds
import com.jaltevio.ayrshirelive.R.string as Strings
import com.jaltevio.ayrshirelive.R.style as Styles
import com.jaltevio.sharedui.view.NestedScrollViewBehavior
import insets.StatusBarHeightObserver
import theming.ContextColors
import theming.DrawableUtils

object ToolbarHelper {

    @SuppressLint("CheckResult")
    @JvmStatic
    fun setupToolbar(
        toolbar: Toolbar,
        schedulerProvider: SchedulerProvider,
        activity: AppCompatActivity,
        view: View,
        title: String,
        addToolbarPadding: Boolean = true
    ) {
        // The padding is applied for each height the observer emits, so depending on the scheduler
        // it may happen after this method returns.
        if (addToolbarPadding) {
            StatusBarHeightObserver.observe(view).compose(schedulerProvider.flowableTransformer())
                .subscribe { applyStatusBarPadding(toolbar, it) }
        }

        setupToolbarTitle(toolbar, activity, title)

        activity.setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { v -> navigateBack(activity, v) }
    }

    private fun applyStatusBarPadding(toolbar: Toolbar, statusBarHeight: Int) {
        // The height is read before padding is added, so the content area keeps its size. A 56 px
        // toolbar under a 24 px status bar gets 24 px of top padding and a height of 80 px.
        val originalHeight = toolbar.layoutParams.height
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        toolbar.layoutParams.height = statusBarHeight + originalHeight
    }

    private fun navigateBack(activity: AppCompatActivity, v: View) {
        // The clicked view is not used; the activity's back handling decides what happens.
        activity.onBackPressed()
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun setupTransparentToolbar(schedulerProvider: SchedulerProvider, view: View, toolbar: Toolbar) {
        StatusBarHeightObserver.observe(view).compose(schedulerProvider.flowableTransformer()).subscribe {
            applyStatusBarPaddingAndBehavior(toolbar, view, it)
        }

        // The title is cleared so no title text shows over the content.
        toolbar.title = ""
        applyNavigationIcon(toolbar)
    }

    private fun applyStatusBarPaddingAndBehavior(toolbar: Toolbar, view: View, statusBarHeight: Int) {
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        // Scroll hiding is switched by a boolean resource, so it can differ between resource
        // configurations.
        if (view.resources.getBoolean(ResourceIds.isToolbarNestedScrollingEnabled)) {
            attachScrollBehavior(toolbar)
        }
    }

    @JvmStatic
    fun setupToolbarTitle(toolbar: Toolbar, context: Context, title: String) {
        // Passes the fixed background color, back arrow, tint and content description used for
        // titled toolbars.
        styleToolbar(
            context,
            toolbar,
            title,
            AppColors.colorSurface,
            ContextCompat.getDrawable(context, Drawables.ic_arrow_back_primary),
            AppColors.colorPrimary,
            Strings.toolbar_navigation_content_desc
        )
    }

    private fun styleToolbar(
        context: Context,
        toolbar: Toolbar,
        title: String,
        @ColorRes backgroundColorId: Int,
        drawable: Drawable?,
        @ColorRes tintColorId: Int,
        @StringRes desc: Int
    ) {
        toolbar.title = title
        // The title color comes from a theme attribute. The background comes from a color resource
        // id resolved against the context's theme.
        toolbar.setTitleTextColor(ContextColors.resolveColor(context, ColorAttrs.colorOnBackground))
        toolbar.setTitleTextAppearance(context, Styles.TextAppearance_Toolbar_Title)
        toolbar.setBackgroundColor(ResourcesCompat.getColor(context.resources, backgroundColorId, context.theme))
        // A null drawable leaves the current navigation icon in place.
        drawable?.let { navIcon -> toolbar.navigationIcon = navIcon }
        // Only an existing overflow icon is tinted. SRC_IN keeps the icon's shape and replaces its
        // color, using BlendModeColorFilter from API 29 (Q) and the deprecated PorterDuff form on
        // older versions.
        toolbar.overflowIcon?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.colorFilter = BlendModeColorFilter(ContextCompat.getColor(context, tintColorId), BlendMode.SRC_IN)
            } else {
                @Suppress("DEPRECATION")
                it.setColorFilter(ContextCompat.getColor(context, tintColorId), PorterDuff.Mode.SRC_IN)
            }
        }
        toolbar.setNavigationContentDescription(desc)
    }

    @JvmStatic
    fun setActionBarTitle(actionbar: ActionBar, title: String) {
        actionbar.title = title
    }

    private fun applyNavigationIcon(view: View) {
        // The cast requires a Toolbar; setupTransparentToolbar, the only caller here, passes one.
        val toolbar = view as Toolbar

        val context = toolbar.context
        toolbar.navigationIcon = DrawableUtils.getThemedDrawable(context, Drawables.ic_arrow_back_article, Styles.AppTheme)
    }

    private fun attachScrollBehavior(toolbar: Toolbar) {
        // The cast fails unless the toolbar's layout params come from a CoordinatorLayout parent.
        val params = toolbar.layoutParams as CoordinatorLayout.LayoutParams

        // Scrolling up shows the toolbar and scrolling down hides it, both through
        // ToolbarAnimator.
        params.behavior = NestedScrollViewBehavior<View>(object : NestedScrollViewBehavior.ScrollListener {

            override fun onScrollUp() {
                ToolbarAnimator.show(toolbar)
            }

            override fun onScrollDown() {
                ToolbarAnimator.hide(toolbar)
            }
        })
    }
}
