/*
 * Exception whose message names the article URL whose domain could not be found.
 */
package article.domain

class ArticleDomainException(articleUrl: String) :
    Exception("Unable to find domain from article url: $articleUrl")
