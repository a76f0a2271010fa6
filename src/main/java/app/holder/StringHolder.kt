/*
 * A mutable holder for two nullable topic keys, both null until assigned.
 */
package app.holder

class StringHolder
{
    var articleTopicKey: String? =
        null
    var pagerTopicKey: String? =
        null
}
