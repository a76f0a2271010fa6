/*
 * Builds a Bundle fluently; each put skips null values so that absent keys stay absent. getBundle
 * returns the same instance, so later puts still change it.
 */
package app.util

import android.os.Bundle

class BundleBuilder(initialSize: Int = 1) {

    private val bundle = Bundle(initialSize)

    fun putBoolean(key: String, value: Boolean?) = apply {
        if(value != null) {
            bundle.putBoolean(key, value)
        }
    }
    fun putInt(key: String, value: Int?) = apply {
        if(value != null) {
            bundle.putInt(key, value)
        }
    }
    fun putString(key: String, value: String?) = apply {
        if(value != null) {
            bundle.putString(key, value)
        }
    }
    fun getBundle(): Bundle = bundle
}
