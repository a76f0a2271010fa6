/*
 * Plain tag value pairing an integer id with a display name.
 */
package com.jaltevio.domain.model

data class Tag(val id: Int, val name: String)
