/*
 * Events the feedback view emits; the view model turns each one into a store intent.
 */
package com.jaltevio.myaccount.ui.feedback

sealed class Event {
    object AppOpened : Event()
    object EditorialOpened : Event()
    object CommentingOpened : Event()
    object HouseRulesOpened : Event()
}
