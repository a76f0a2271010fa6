/*
 * Names fixed scroll-depth steps, declared in ascending order from none to full.
 */
package app.analytics2

enum class ScrollDepth {
    SCROLL_NONE,
    SCROLL_10_PERCENT,
    SCROLL_25_PERCENT,
    SCROLL_75_PERCENT,
    SCROLL_90_PERCENT,
    SCROLL_100_PERCENT
}
