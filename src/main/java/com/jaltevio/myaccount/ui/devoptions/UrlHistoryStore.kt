/*
 * Keeps article references (full URLs or bare numeric ids) and their titles in private
 * SharedPreferences, as two lists aligned by index. Each list is stored as a size entry plus one
 * string per index, under keys built from the list's tag. addEntry validates a reference and
 * appends it to both lists. removeEntry deletes one index from both. Each change reloads the full
 * lists, rewrites them and commits synchronously.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.content.Context
import android.webkit.URLUtil

class UrlHistoryStore(context: Context) {

    companion object {

        private const val TAG_HISTORY_PREFS = "mirror_developer_url_history"
        private const val TAG_HISTORY_URLS = "TAG_HISTORY_URLS"
        private const val TAG_HISTORY_URL_TITLES = "TAG_HISTORY_URL_TITLES"

        // Bare numeric article ids are accepted alongside full URLs
        private val idTemplate = Regex("\\d+")

        /**
         * Must match the whole string: "123" passes, while "12a" and "" fail.
         */
        fun matchesArticleId(articleId: String): Boolean {
            return idTemplate.matches(articleId)
        }
    }

    private val prefs = context.getSharedPreferences(TAG_HISTORY_PREFS, Context.MODE_PRIVATE)

    private fun loadList(id: String): List<String> {
        val list = mutableListOf<String>()
        // For id TAG_HISTORY_URLS with size 2, entries are read from keys TAG_HISTORY_URLS0 and
        // TAG_HISTORY_URLS1.
        val size = prefs.getInt("${id}_size", 0)

        for (i in 0 until size) {
            // A missing entry yields the literal string "null" rather than an empty string.
            val key = prefs.getString("$id$i", "null")
            list.add(key ?: "")
        }
        return list
    }

    /**
     * Stale entries past the new size are left in place, but the size entry stops loadList from
     * reading them.
     */
    private fun saveList(list: List<String>, id: String): Boolean {
        return with(prefs.edit()) {
            putInt("${id}_size", list.count())

            list.forEachIndexed { i, item ->
                remove("${id}${i}")
                putString("${id}${i}", item)
            }
            // commit writes synchronously and returns whether the write succeeded, and that
            // becomes the result of saveList.
            commit()
        }
    }

    private fun saveTitles(urlTitles: List<String>) = saveList(urlTitles, TAG_HISTORY_URL_TITLES)

    private fun saveUrls(urls: List<String>) = saveList(urls, TAG_HISTORY_URLS)

    fun addEntry(articleReference: String, titles: String): Boolean {
        if (URLUtil.isValidUrl(articleReference) || matchesArticleId(articleReference)) {
            val urlsMutable = getUrls().toMutableList()
            val titlesMutable = getTitles().toMutableList()

            titlesMutable.add(titles)
            // The returned value reflects only the list append, so it is true whenever validation
            // passed, whatever the commits return.
            val res = urlsMutable.add(articleReference)

            saveUrls(urlsMutable)
            saveTitles(titlesMutable)
            return res
        } else {
            return false
        }
    }

    fun getTitles() = loadList(TAG_HISTORY_URL_TITLES)

    fun getUrls() = loadList(TAG_HISTORY_URLS)

    /**
     * Removes the URL and title at a shared index, preferring a position where both are equal.
     */
    fun removeEntry(url: String, titles: String): Boolean {
        val urlsMutable = getUrls().toMutableList()
        val titlesMutable = getTitles().toMutableList()

        // With urls [a, b, a] and titles [x, y, z], removing (a, z) picks index 2. Removing (a, q)
        // has no matching pair and falls back to indexOf, giving 0.
        val index = urlsMutable.indices.firstOrNull {
            urlsMutable[it] == url && titlesMutable.getOrNull(it) == titles
        } ?: urlsMutable.indexOf(url)
        val res = index >= 0
        if (res) {
            urlsMutable.removeAt(index)
            // Guards against a titles list shorter than the urls list.
            if (index < titlesMutable.size) titlesMutable.removeAt(index)
        }

        // Both lists are rewritten even when nothing was removed.
        saveUrls(urlsMutable)
        saveTitles(titlesMutable)
        return res
    }
}
