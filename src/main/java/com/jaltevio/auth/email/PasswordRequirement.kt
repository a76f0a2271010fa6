package com.jaltevio.auth.email

import app.registration.form.FormField

/**
 * Every limit is fixed at zero and id is null.
 */
class PasswordRequirement protected constructor() : FormField(null, 0, null, null) {

    override val id: String? = null

    override val titleResId = 0

    val minCount = 0
    val maxCount = 0
    val minLength = 0
}
