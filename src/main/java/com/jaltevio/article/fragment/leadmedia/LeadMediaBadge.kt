package com.jaltevio.article.fragment.leadmedia

/**
 * Headline badge. NORMAL is used when no live, exclusive or breaking condition holds.
 */
enum class LeadMediaBadge { NORMAL, LIVE, BREAKING, EXCLUSIVE }
