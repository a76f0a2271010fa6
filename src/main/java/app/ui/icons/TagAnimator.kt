/*
 * Starts a looping Lottie animation from a raw resource and recolours fill nodes in named layers
 * with colours resolved from colour resources. Both public methods follow one path: setupAnimation
 * loads and plays the view, the four colour ids are resolved through the Context, then each target
 * gets a LottieValueCallback for the COLOR property. Whole layers are matched with the "**"
 * wildcard, single groups with explicit KeyPaths and numbered runs of groups through
 * applyColorRange.
 */
package app.ui.icons

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

object TagAnimator {

    /** Applies [colorValue] to every numbered node "regex i" of layer [transition], for each i in [spectrum].
     * @param spectrum indices of partially similar nodes in the animation
     * @param regex prefix common to the partial nodes
     * @param hierarchy name of the fill to colour within each node
     */
    private fun applyColorRange(
        target: LottieAnimationView,
        transition: String,
        regex: String,
        hierarchy: String,
        spectrum: IntRange,
        property: Int,
        colorValue: LottieValueCallback<Int>,
    )
        = spectrum.forEach { i -> target.addValueCallback(KeyPath(transition, "${regex.trim()} $i", hierarchy), property, colorValue) }

    /**
     * Loads the raw animation into the view, starts it and makes it loop without end, restarting
     * from the first frame each cycle.
     */
    private fun setupAnimation(@RawRes res: Int, target: LottieAnimationView) {
        target.apply {
            setAnimation(res)
            playAnimation()
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
        }
    }

    /**
     * primary goes to the AuthorNameTapped, followButton and Tag layers and to AuthorName groups,
     * secondary to AuthorList and NewAuthor groups, statusBar to most status bar groups and
     * tertiary only to its Group 20.
     */
    fun applyStatusBarColors(
        context: Context,
        @RawRes res: Int,
        @ColorRes primary: Int,
        @ColorRes secondary: Int,
        @ColorRes tertiary: Int,
        @ColorRes statusBar: Int,
        lottieView: LottieAnimationView
    ) {
        setupAnimation(res, lottieView)
        context.apply {
            // Define custom colors
            val color1 = ContextCompat.getColor(this, primary)
            val color2 = ContextCompat.getColor(this, secondary)
            val color3 = ContextCompat.getColor(this, tertiary)
            val color4 = ContextCompat.getColor(this, statusBar)
            // Every callback below targets a fill named "Fill 1"; a KeyPath that matches no node
            // in the loaded animation changes nothing.
            val property = LottieProperty.COLOR
            val layer1 = "AuthorNameTapped Outlines"
            val layer2 = "followButton Outlines"
            val layer3 = "Tag Outlines"
            val layer4 = "appbarstatusbar Outlines"
            val layer5 = "AuthorName Outlines"
            val layer6 = "AuthorList Outlines"
            val layer7 = "NewAuthor Outlines"
            lottieView.apply {
                // The "**" middle segment matches any depth, so every "Fill 1" under this layer
                // takes color1.
                addValueCallback(KeyPath(layer1, "**", "Fill 1"), property, LottieValueCallback(color1))
                addValueCallback(KeyPath(layer2, "**", "Fill 1"), property, LottieValueCallback(color1))
                addValueCallback(KeyPath(layer3, "**", "Fill 1"), property, LottieValueCallback(color1))
                // applyColorRange builds one KeyPath per number, so "Group" and 2 give "Group 2",
                // and all those nodes share one callback; 2..9 and 11..19 leave Groups 1, 10 and
                // 20 to the single calls.
                applyColorRange(this, layer4, "Group", "Fill 1", IntRange(2, 9), property, LottieValueCallback(color4))
                addValueCallback(KeyPath(layer4, "Group 1", "Fill 1"), property, LottieValueCallback(color1))
                addValueCallback(KeyPath(layer4, "Group 10", "Fill 1"), property, LottieValueCallback(color1))
                applyColorRange(this, layer4, "Group", "Fill 1", IntRange(11, 19), property, LottieValueCallback(color4))
                addValueCallback(KeyPath(layer4, "Group 20", "Fill 1"), property, LottieValueCallback(color3))
                applyColorRange(this, layer5, "Group", "Fill 1", IntRange(3, 12), property, LottieValueCallback(color1))
                applyColorRange(this, layer6, "Group", "Fill 1", IntRange(5, 37), property, LottieValueCallback(color2))
                applyColorRange(this, layer7, "Group", "Fill 1", IntRange(13, 23), property, LottieValueCallback(color2))

            }
        }
    }

    /** for reference
     *AuthorNameTapped Outlines
     *Tag Outlines
     *followButton Outlines
     *NewAuthor Outlines
     *appbarstatusbar Outlines
     *AuthorName Outlines
     *AuthorList Outlines
     */

    /** Plays the tag animation and recolours its layers with the given colour resources.
     * @param context The context used to resolve the colours,
     * @param res The tag animation file,
     * @param lottieView The lottie animation object
     */

    fun applyTagColors(
        context: Context,
        @RawRes res: Int,
        @ColorRes color1: Int,
        @ColorRes color2: Int,
        @ColorRes color3: Int,
        @ColorRes color4: Int,
        lottieView: LottieAnimationView
    ) {
        setupAnimation(res, lottieView)
        // Each local below shadows the same-named @ColorRes parameter: its own initializer still
        // reads the resource id, and after it the name holds the resolved colour int.
        context.apply {
            // Define custom colors
            val color1 = ContextCompat.getColor(this, color1)
            val color2 = ContextCompat.getColor(this, color2)
            val color3 = ContextCompat.getColor(this, color3)
            val color4 = ContextCompat.getColor(this, color4)
            val property = LottieProperty.COLOR
            val layer1 = "TagSelected Outlines"
            val layer2 = "Tag Outlines"
            val layer3 = "Tick Outlines"
            val layer4 = "appbarstatusbartags Outlines"
            val layer5 = "appbarstatusbar Outlines"
            val layer6 = "NewTag Outlines"
            val layer7 = "Plus Outlines"
            val layer8 = "TagList Outlines"
            lottieView.apply {
                addValueCallback(KeyPath(layer1, "**", "Fill 1"), property, LottieValueCallback(color1))
                addValueCallback(KeyPath(layer2, "**", "Fill 1"), property, LottieValueCallback(color1))
                // Only Groups 2 to 4 of the tick layer are recoloured; its other groups keep the
                // colours in the animation file.
                applyColorRange(this, layer3, "Group", "Fill 1", IntRange(2, 4), property, LottieValueCallback(color1))
                addValueCallback(KeyPath(layer4, "Group 1", "Fill 1"), property, LottieValueCallback(color1))
                addValueCallback(KeyPath(layer4, "Group 16", "Fill 1"), property, LottieValueCallback(color1))
                // In this layer Groups 1 and 16 take color1, 2 to 15 color4 and 17 color3; the
                // ranges do not overlap, so call order decides no group's colour.
                applyColorRange(this, layer4, "Group", "Fill 1", IntRange(2, 15), property, LottieValueCallback(color4))
                addValueCallback(KeyPath(layer4, "Group 17", "Fill 1"), property, LottieValueCallback(color3))
                // Groups 1 to 18 take color4, and the next two calls finish the layer with Group
                // 19 in color1 and Group 20 in color3.
                applyColorRange(this, layer5, "Group", "Fill 1", IntRange(1, 18), property, LottieValueCallback(color4))
                addValueCallback(KeyPath(layer5, "Group 19", "Fill 1"), property, LottieValueCallback(color1))
                addValueCallback(KeyPath(layer5, "Group 20", "Fill 1"), property, LottieValueCallback(color3))
                addValueCallback(KeyPath(layer7, "Group 1", "Fill 1"), property, LottieValueCallback(color4))
                applyColorRange(this, layer6, "Group", "Fill 1", IntRange(3, 12), property, LottieValueCallback(color2))
                // TagList Groups 9 to 55 all take color2, 47 nodes from one call.
                applyColorRange(this, layer8, "Group", "Fill 1", IntRange(9, 55), property, LottieValueCallback(color2))

            }
        }

    }
}

/** for reference
 * "TagSelected Outlines"
 * "Tag Outlines"
 * "Tick Outlines"
 * "appbarstatusbartags Outlines"
 * "appbarstatusbar Outlines"
 * "NewTag Outlines"
 * "Plus Outlines"
 * "TagList Outlines"
 * */
