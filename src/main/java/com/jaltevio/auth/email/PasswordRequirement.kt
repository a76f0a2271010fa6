/*
 * A COMBO FormField whose id, title and four count and length limits are always empty or zero.
 */
package com.jaltevio.auth.email

import app.registration.form.FormField

class PasswordRequirement protected constructor() : FormField("", 0, FormField.FieldType.COMBO) {

    override val id: String = ""

    override val title = 0

    val minCount = 0
    val maxCount = 0
    val minLength = 0
    val maxLength = 0
}
