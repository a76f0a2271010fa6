package com.jaltevio.myaccount.ui.profile

import android.os.Bundle
import app.di.legal.R

/**
 * Hosts ProfileFragment, which sets this activity's support action bar from its own toolbar.
 */
class ProfileActivity : ProfileBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
    }
}
