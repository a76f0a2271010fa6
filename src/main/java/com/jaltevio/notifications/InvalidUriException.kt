/*
 * An exception carrying the rejected URI, possibly null, in its message.
 */
package com.jaltevio.notifications

import android.net.Uri

class InvalidUriException(uri: Uri?) : Exception("Invalid uri: $uri")
