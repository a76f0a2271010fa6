/*
 * Gives a ViewPager2 one ArticleDetailFragment per article, and every page shares the topic key
 * passed in at construction. setArticles replaces the whole backing list, and itemCount and the
 * fragments created follow that list.
 */
package com.jaltevio.article.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltevio.article.fragment.ArticleDetailFragment
import com.jaltevio.domain.model.ArticleUi

class ArticlePagerAdapter(
  fm: FragmentManager,
  lifecycle: Lifecycle,
  private val topicKey: String
) : FragmentStateAdapter(fm, lifecycle) {

  private val articles = ArrayList<ArticleUi>()

  fun getArticleAt(position: Int): ArticleUi? {
    // Positions outside the list give null rather than an exception: with 3 articles, positions 0
    // to 2 return an article, and -1 or 3 return null.
    return if (position in 0 until itemCount) {
      articles[position]
    } else {
      null
    }
  }

  fun setArticles(articles: List<ArticleUi>) {
    this.articles.clear()
    this.articles.addAll(articles)
  }

  override fun createFragment(position: Int): Fragment {
    // A null lookup throws here, so the pager may only ask for positions below itemCount.
    val article = getArticleAt(position)
        ?: throw IllegalArgumentException("article doesn't exist on position[$position]")
    return ArticleDetailFragment(article, topicKey)
  }

  override fun getItemCount(): Int {
    return articles.size
  }
}
