package app.config

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the URLs delivered by the last config: the article and list API URLs and the icon font
 * file URL.
 */
class ConfigurationStorage constructor(context: Context) {

    /**
     * Preferences are opened on first use rather than at construction.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences("configuration", Context.MODE_PRIVATE) }

    /**
     * Empty until a config has been saved.
     */
    fun getArticleApiUrl(): String = prefs.getString(KEY_ARTICLE_API_URL, null).orEmpty()

    fun saveArticleApiUrl(url: String) = prefs.edit().putString(KEY_ARTICLE_API_URL, url).apply()

    /**
     * Empty until a config has been saved.
     */
    fun getListApiUrl(): String = prefs.getString(KEY_LIST_API_URL, null).orEmpty()

    fun saveListApiUrl(url: String) = prefs.edit().putString(KEY_LIST_API_URL, url).apply()

    /**
     * Null until a config has been saved.
     */
    fun getIconsFontFileUrl(): String? = prefs.getString(KEY_ICONS_FONT_FILE_URL, null)

    fun saveIconsFontFileUrl(url: String) = prefs.edit().putString(KEY_ICONS_FONT_FILE_URL, url).apply()

    private companion object {
        const val KEY_ARTICLE_API_URL = "article_api_url"
        const val KEY_LIST_API_URL = "list_api_url"
        const val KEY_ICONS_FONT_FILE_URL = "icons_font_file_url"
    }
}
