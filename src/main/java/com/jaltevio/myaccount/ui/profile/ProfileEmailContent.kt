/*
 * Bundles the chooser title, mailto recipient, subject and three body paragraphs that sendEmail
 * uses.
 */
package com.jaltevio.myaccount.ui.profile

data class ProfileEmailContent(
    val chooserTitle: String,
    val recipientEmail: String,
    val subject: String,
    val bodyPart1: String,
    val bodyPart2: String,
    val bodyPart3: String
)
