/*
 * Exception whose message names the URL of an article push that failed.
 */
package app.error

class ArticlePushException(url: String) : Exception("Article push failed with url: $url")
