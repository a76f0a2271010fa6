package com.jaltevio.article.fragment

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLRecommendationsResponse
import welnelin.WelneLinView
import mvp.BaseContract

/**
 * Declares what an article screen's view must expose: its host activity and list layout manager,
 * showing contents or an error message, hiding loading, retrying, and displaying Taboola
 * recommendations at an ad position.
 */
interface ArticleFragmentView :
    BaseContract.View,
    WelneLinView {
    fun getActivity(): Activity?
    fun getLayoutManager(): LinearLayoutManager
    fun getArticleContent(): Content?
    fun showContents(contents: List<Content>)
    fun hideLoading()
    fun hasContent(): Boolean
    fun onRetry()
    fun showError(errorMessage: String)
    fun showTaboolaRecommendations(response: TBLRecommendationsResponse?)
    fun getAdPosition(): Int
}
