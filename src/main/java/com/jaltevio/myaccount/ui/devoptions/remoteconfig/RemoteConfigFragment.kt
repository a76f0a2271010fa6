/*
 * Developer options screen titled for remote configs. Once the view exists, its widget gets a
 * presenter wrapping a DevRemoteConfigSource built from the host activity, plus a subtitle text
 * appearance.
 */
package com.jaltevio.myaccount.ui.devoptions.remoteconfig

import android.os.Bundle
import android.view.View
import com.jaltevio.myaccount.ui.devoptions.DevOptionsFragment
import app.remoteconfig.DevRemoteConfigSource
import id.RemoteConfigPresenter
import layoutbinding.RemoteConfigBinding
import app.di.legal.R.layout as LayoutIds
import com.jaltevio.ayrshirelive.R.string as StringIds
import com.jaltevio.ayrshirelive.R.style as StyleIds
import viewbinding.viewBinding

internal class RemoteConfigFragment : DevOptionsFragment(LayoutIds.fragment_remote_config) {

    private val binding by viewBinding(RemoteConfigBinding::bind)

    /**
     * Lazy, so requireActivity runs only on first use in onViewCreated, when the fragment is
     * attached, and not during construction.
     */
    private val presenter by lazy { DevRemoteConfigSource(requireActivity()) }

    override fun getTitleResId(): Int = StringIds.developer_options_remote_configs_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.widget.setPresenter(RemoteConfigPresenter(presenter))
        binding.widget.applyTextAppearance(StyleIds.TextAppearance_Subtitle1)
    }
}
