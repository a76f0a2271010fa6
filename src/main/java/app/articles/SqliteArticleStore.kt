/*
 * Keeps news articles in one SQLite table, article_content_type, reached through the injected
 * MirrorDatabaseHelper. insertArticle turns a remote ArticleMetadataDto into a row, and
 * readArticle turns a row back into an ArticleUi. Authors are stored as parallel comma-joined
 * columns and tags as a JSON list, and readArticle reverses both. Rows carry a dirty flag:
 * markArticleDirty and markArticlesDirty set it, insertArticle and markArticleClean clear it, and
 * deleteDirtyArticles removes rows that are still dirty unless they are bookmarked. Methods that
 * take a SQLiteDatabase use it in place of the helper's own database.
 */
package app.articles

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import androidx.annotation.VisibleForTesting

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.news.remote.model.ArticleMetadataDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import app.cache.ArticleFlags
import app.cache.CompositeId
import app.cache2.MirrorDatabaseHelper
import app.article.DelimitedText
import app.article2.MediaTypes
import app.util.TimestampFormatter
import app.common.TextUtils2.capitalizeWords
import app.common.closeQuietly
import app.common.getOrInsert
import app.common.TextUtils2.isOne
import app.common.moveToFirstRow
import app.common.toInt
import app.flavor.FlavorConfig
import logging.Logger
import share.ShareLink

class SqliteArticleStore(
    private val timestampFormatter: TimestampFormatter,
    private val databaseHelper: MirrorDatabaseHelper,
    private val moshi: Moshi,
    private val expressDomain: String,
    private val flavorConfig: FlavorConfig
) : ArticleStore {

    /**
     * Built on first use, from the injected Moshi instance with Kotlin classes (Tag) added.
     */
    private val tagsListJsonAdapter: JsonAdapter<List<Tag>> by lazy {
        // Types.newParameterizedType supplies the List<Tag> runtime type, because a Kotlin class
        // literal loses its generic argument to erasure.
        val tagsListJsonType = Types.newParameterizedType(List::class.java, Tag::class.java)
        // newBuilder derives a new Moshi, so adding KotlinJsonAdapterFactory leaves the injected
        // instance unchanged.
        moshi.newBuilder().add(KotlinJsonAdapterFactory()).build().adapter<List<Tag>>(tagsListJsonType)
    }

    /**
     * Reads every column by name, and getColumnIndexOrThrow throws IllegalArgumentException for a
     * missing column, so a cursor passed here must include all the columns read below.
     */
    @Suppress("LocalVariableName")
    private fun readArticle(c: Cursor): ArticleUi {
        val id = c.getString(c.getColumnIndexOrThrow("article_id"))
        val onlineContentUrl = c.getString(c.getColumnIndexOrThrow("online_content_url"))
        // When owner_url is null or empty, the online URL up to its '?' is used instead, so the
        // stored URL "a/b?c=1" gives "a/b".
        val ownerUrl = resolveOwnerUrl(
            c.getString(c.getColumnIndexOrThrow("owner_url")),
            onlineContentUrl
        )
        val articleIdOrUrl = shareUrlOrId(id, ownerUrl)

        // A NULL subtype becomes "", and a null result from capitalizeWords also becomes "". The
        // value is passed on as articleFonts.
        val type =
            c.getString(c.getColumnIndexOrThrow("article_flag_type")).let { if (it == null) "" else it.capitalizeWords().orEmpty() }

        val itemTagJson = c.getString(c.getColumnIndexOrThrow("tags"))
        // Decodes the JSON written by insertArticle with the same adapter. A JSON null yields
        // null, which orEmpty turns into an empty list.
        val tags: List<Tag> = tagsListJsonAdapter.fromJson(itemTagJson).orEmpty()
        // tagsData holds only the tag names, joined by DelimitedText with ',' as the separator.
        val tagsData = DelimitedText.join(tags.map { it.name }, ',')
        // _id becomes articleUId, while the raw article_id becomes articleFlagId.
        val row_id: String = c.getString(c.getColumnIndexOrThrow("_id"))
        val socialHeadline = c.getString(c.getColumnIndexOrThrow("social_headline"))
        val heading = c.getString(c.getColumnIndexOrThrow("heading"))
        val largeImageUrl = c.getString(c.getColumnIndexOrThrow("large_image_url"))
        val smallImageUrl = c.getString(c.getColumnIndexOrThrow("small_image_url"))
        val leadMediaImageTemplateUrl =
            c.getString(c.getColumnIndexOrThrow("image_template_url"))
        val lastModifiedDate = c.getString(c.getColumnIndexOrThrow("last_modification_date"))
        // parseTimestamp returns 0 for a value that fails to parse, so an unreadable date reaches
        // ArticleUi as 0.
        val modifiedDate = parseTimestamp(lastModifiedDate)
        val publishedDate = c.getString(c.getColumnIndexOrThrow("published_date"))
        val publishedAt = parseTimestamp(publishedDate)
        val articleAuthors = readAuthors(c)
        // These two values have an explicit non-null String type, so a NULL in article_subcategory
        // or type throws NullPointerException here.
        val articleSubCategory: String = c.getString(c.getColumnIndexOrThrow("article_subcategory"))
        val articleType: String = c.getString(c.getColumnIndexOrThrow("type"))
        val leadText = c.getString(c.getColumnIndexOrThrow("leadText"))
        val leadMediaType =
            MediaTypes.normalizeMediaType(c.getString(c.getColumnIndexOrThrow("leadMediaType")))
        val indexTitle = c.getString(c.getColumnIndexOrThrow("title"))
        // getInt reads a NULL column as 0, and isOne decides which integers count as true.
        val isCommentEnabled: Boolean =
            isOne(c.getInt(c.getColumnIndexOrThrow("comments_enabled")))
        val isBookmark = isOne(c.getInt(c.getColumnIndexOrThrow("is_bookmarked")))
        val isRead = isOne(c.getInt(c.getColumnIndexOrThrow("is_read")))
        val articleStyle = c.getString(c.getColumnIndexOrThrow("article_style"))
        val megaphone = c.getString(c.getColumnIndexOrThrow("megaphone"))
        val highlight = c.getString(c.getColumnIndexOrThrow("highlight"))
        val emoji = c.getString(c.getColumnIndexOrThrow("emoji"))
        val volume = c.getString(c.getColumnIndexOrThrow("volume"))
        val channel = c.getString(c.getColumnIndexOrThrow("channel"))
        val extraContentTemplate = c.getString(c.getColumnIndexOrThrow("teaser_style"))

        return ArticleUi(
            articleUId = row_id,
            articleFlagId = id,
            articleId = articleIdOrUrl,
            socialHeadline = socialHeadline,
            largeImageUrl = largeImageUrl,
            smallImageUrl = smallImageUrl,
            imageTemplateUrl = leadMediaImageTemplateUrl,
            lastModifiedAt = modifiedDate,
            createdAt = publishedAt,
            authors = articleAuthors,
            headline = heading,
            leadText = leadText,
            articleType = articleType,
            leadMediaType = leadMediaType,
            title = indexTitle,
            onlineUrl = onlineContentUrl,
            ownerUrl = ownerUrl,
            articleFonts = type,
            articleSubCategory = articleSubCategory,
            itemTag = tags,
            tagsData = tagsData,
            hasComments = isCommentEnabled,
            isBookmark = isBookmark,
            isRead = isRead,
            articleStyle = articleStyle,
            megaPhone = megaphone,
            highlight = highlight,
            emoji = emoji,
            volume = volume,
            channel = channel,
            extraContentTemplate = extraContentTemplate
        )
    }

    /**
     * The four author columns are parallel comma-separated lists. buildAuthors pairs them by
     * index, so the lists must stay aligned for each name to match its ID, image and title.
     */
    private fun readAuthors(c: Cursor): List<Author> {
        val authorsIds = DelimitedText.split(c.getString(c.getColumnIndexOrThrow("author_id")), ',')
        val authorsNames = DelimitedText.split(c.getString(c.getColumnIndexOrThrow("author")), ',')
        val authorsProfileImages = DelimitedText.split(c.getString(c.getColumnIndexOrThrow("author_url")), ',')
        val authorsJobTitles = DelimitedText.split(c.getString(c.getColumnIndexOrThrow("author_job_title")), ',')

        return buildAuthors(authorsIds, authorsNames, authorsProfileImages, authorsJobTitles)
    }

    /**
     * An empty articleId returns null without a query, which makes findArticle return null.
     * Otherwise the query matches clean rows by article_id or by owner_url, so a row can be found
     * by its owner URL alone.
     */
    private fun queryByArticleOwner(articleId: String, articleOwnerUrl: String): Cursor? {
        if (articleId.isEmpty()) return null
        return databaseHelper.query(table = "article_content_type",
            selection = """
            dirty  =?
            AND
            ( article_id  =? OR owner_url  =?)""",
            selectionArgs = arrayOf(0.toString(), articleId, articleOwnerUrl))
    }

    /**
     * Returns clean rows of one topic sorted by order_in_taco ascending. SQLite reads a negative
     * LIMIT as no limit.
     */
    private fun queryByTopic(db: SQLiteDatabase, topicId: String, limit: Int): Cursor? {
        return db.query("article_content_type",
            null,
            "article_subcategory =? AND dirty =?",
            arrayOf(topicId, 0.toString()),
            null,
            null,
            "order_in_taco ASC",
            limit.toString())
    }

    // Returns the URL up to its query string, or an empty string when it has none
    private fun stripQuery(onlineContentUrl: String?): String {
        if (onlineContentUrl.isNullOrEmpty()) return ""
        val end = onlineContentUrl.indexOf('?')
        // For "a/b?c=1", indexOf gives 3 and the result is "a/b".
        return if (end < 0) "" else onlineContentUrl.substring(0, end)
    }

    /**
     * A stored owner_url always wins when it is non-empty.
     */
    private fun resolveOwnerUrl(ownerUrl: String?, articleUrl: String?): String {
        return if (ownerUrl.isNullOrEmpty()) {
            stripQuery(articleUrl)
        } else {
            ownerUrl
        }
    }

    /**
     * When ShareLink recognises the URL as an article link for expressDomain, the ID parsed from
     * it is used. Otherwise the stored article_id is returned.
     */
    private fun shareUrlOrId(id: String, url: String) = with(ShareLink(url, expressDomain)) {
        if (isArticleLink()) articleId() else id
    }

    /**
     * Reads only the five columns that getArticleFlagsByTopic projects.
     */
    private fun readIdentity(c: Cursor): ArticleFlags {
        return ArticleFlags(tableId = c.getString(c.getColumnIndexOrThrow("_id")),
            topicKey = c.getString(c.getColumnIndexOrThrow("article_subcategory")),
            articleId = c.getString(c.getColumnIndexOrThrow("article_id")),
            isRead = isOne(c.getInt(c.getColumnIndexOrThrow("is_read"))),
            isBookmarked = isOne(c.getInt(c.getColumnIndexOrThrow("is_bookmarked"))))
    }

    /**
     * Groups the flags of all clean rows by topicKey, keeping cursor order within each group.
     */
    override fun getArticleFlagsByTopic(): Map<String, List<ArticleFlags>> {
        val holder = mutableMapOf<String, MutableList<ArticleFlags>>()

        val projection = arrayOf("_id",
            "article_id",
            "article_subcategory",
            "is_read",
            "is_bookmarked")
        val selectorClause = "dirty =?"
        val selectionArgs = arrayOf(0.toString())

        databaseHelper.query(table = "article_content_type",
            projection = projection,
            selection = selectorClause,
            selectionArgs = selectionArgs)?.forEach { cursor ->
            val flags = readIdentity(cursor)

            // getOrInsert creates the topic's list the first time that key appears.
            holder.getOrInsert(flags.topicKey, ArrayList()).add(flags)
        }

        return holder
    }

    /**
     * Only the first matching row is read. The cursor is closed in also, after the result is
     * built, on both branches.
     */
    override fun findArticle(articleId: String, articleOwnerUrl: String): ArticleUi? {
        val cursor: Cursor = queryByArticleOwner(articleId, articleOwnerUrl) ?: return null
        return when {
            cursor.moveToFirstRow() -> readArticle(cursor)
            else -> null
        }.also { cursor.closeQuietly() }
    }

    @VisibleForTesting
    fun getTopicArticlesFrom(articleId: String): Cursor? {
        if (TextUtils.isEmpty(articleId)) return null
        return databaseHelper.query(table = "article_content_type",
            selection = "article_id =? AND dirty =?",
            selectionArgs = arrayOf(articleId, 0.toString()))
    }

    /**
     * moveToFirstRow is called on a nullable cursor, so the !! relies on it returning true only
     * when the cursor is non-null.
     */
    override fun getArticle(articleId: String): ArticleUi? {
        val cursor = getTopicArticlesFrom(articleId)
        val item = if (cursor.moveToFirstRow()) {
            readArticle(cursor!!)
        } else {
            null
        }
        cursor.closeQuietly()
        return item
    }

    /**
     * Updates every row with this article_id, in every topic and whether dirty or not.
     */
    override fun setArticleRead(articleId: String, state: Boolean) {
        val values = ContentValues(1)
        values.put("is_read", state.toInt())
        databaseHelper.writableDatabase.update("article_content_type",
            values,
            "article_id  =?",
            arrayOf(articleId))
    }

    /**
     * Any exception is logged and turned into 0L, so one bad timestamp does not abort reading the
     * row.
     */
    private fun parseTimestamp(serverTimestamp: String): Long {
        return try {
            timestampFormatter.parse(serverTimestamp)
        } catch (err: Exception) {
            Logger.warn(err, "Could not parse timestamp: $serverTimestamp")
            0L
        }
    }

    /**
     * Returns clean rows whose type is "podcast", sorted by order_in_taco.
     */
    override fun getPodcasts(): List<ArticleUi> {
        return databaseHelper.readableDatabase.query("article_content_type",
            null,
            "type =? AND dirty =?",
            arrayOf("podcast", 0.toString()),
            null,
            null,
            "order_in_taco ASC",
            null).readArticles()
    }

    /**
     * Maps each row of the cursor with readArticle, in cursor order.
     */
    private fun Cursor.readArticles(): List<ArticleUi> {
        val list = mutableListOf<ArticleUi>()
        forEach {
            list.add(readArticle(it))
        }
        return list
    }

    /**
     * Matches on topic as well as article ID, so the same article listed under another topic keeps
     * its order.
     */
    private fun updateOrderRow(db: SQLiteDatabase, articleId: String, topicKey: String, values: ContentValues) {
        val selection = "article_subcategory =? AND article_id =?"
        val selectionArgs = arrayOf(topicKey, articleId)
        db.update("article_content_type", values, selection, selectionArgs)
    }

    /**
     * Counts every row, dirty ones included.
     */
    override fun countArticles(): Long = DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase,
        "article_content_type")

    /**
     * Deletes only clean podcast rows and returns how many were removed.
     */
    override fun deletePodcasts(): Int {
        return databaseHelper.writableDatabase.delete("article_content_type",
            "type =? AND dirty =?",
            arrayOf("podcast", 0.toString()))
    }

    /**
     * Builds one row from the DTO and inserts it with dirty = 0. The returned CompositeId wraps
     * the new row ID with the "ARTICLE_" prefix; SQLiteDatabase.insert gives -1 on failure. The
     * capacity of 35 only presizes the ContentValues.
     */
    override fun insertArticle(database: SQLiteDatabase, articleDto: ArticleMetadataDto, topicKey: String, order: Int, isRead: Boolean, isBookmarked: Boolean): CompositeId {
        val values = ContentValues(35)

        values.put("article_subcategory", topicKey)

        values.put("article_id", articleDto.id)

        values.put("created_date", articleDto.attributes.createdDate)

        values.put("published_date", articleDto.attributes.publishedDate)

        values.put("last_modification_date", articleDto.attributes.lastModifiedDate)

        // A null state is stored as "".
        values.put("state", articleDto.attributes.state ?: "")

        // joinAuthors produces the four comma-joined columns that readAuthors later splits.
        articleDto.attributes.authors.let {
            val authors = DelimitedText.joinAuthors(it, ',')
            values.put("author", authors.authorNames)

            values.put("author_id", authors.authorIds)

            values.put("author_url", authors.authorImageUrls)

            values.put("author_job_title", authors.authorJobTitles)
        }

        // When links is null these columns are left out of the insert, and readArticle then falls
        // back through resolveOwnerUrl.
        articleDto.links?.let {
            values.put("owner_url", it.ownerUrl)

            values.put("online_content_url", it.url)

            values.put("offline_content_url", it.offlineUrl)
        }

        values.put("leadText", articleDto.attributes.leadText)

        values.put("type", articleDto.type)

        values.put("heading", articleDto.attributes.heading)

        values.put("social_headline", articleDto.attributes.socialHeadline)

        values.put("title", articleDto.attributes.title)

        // Without lead media, none of the four media columns is set.
        articleDto.attributes.leadMedia?.let {

            values.put("leadMediaType", it.type)

            values.put("large_image_url", it.largeImageUrl)

            values.put("small_image_url", it.smallImageUrl)

            // The image template URL is kept only when the flavor enables image alternates;
            // otherwise "" is stored.
            values.put("image_template_url",
                if (flavorConfig.isImageAlternatesEnabled()) {
                    it.leadMediaImageTemplateUrl
                } else {
                    ""
                })
        }

        // order_in_taco is the key for the ascending sort in queryByTopic and getPodcasts.
        values.put("order_in_taco", order)

        // content_hash is read back per article by getContentHashes.
        values.put("content_hash", articleDto.attributes.checksum)

        values.put("article_flag_type", articleDto.attributes.subtype)

        // A null comments flag counts as false before it is stored as an integer.
        values.put("comments_enabled", (articleDto.attributes.comments ?: false).toInt())

        // buildTags filters and orders the search tags, and the result is stored as JSON for
        // readArticle to decode.
        buildTags(articleDto.attributes.tags, articleDto.attributes.searchTags).let {
            values.put("tags", tagsListJsonAdapter.toJson(it))
        }

        values.put("is_read", isRead.toInt())

        values.put("is_bookmarked", isBookmarked.toInt())

        values.put("dirty", 0)

        values.put("article_style", articleDto.attributes.articleStyle)

        values.put("megaphone", articleDto.attributes.megaphone)

        values.put("highlight", articleDto.attributes.highlight)

        values.put("emoji", articleDto.attributes.emoji)

        values.put("volume", articleDto.attributes.volume)

        values.put("channel", articleDto.attributes.channel)

        values.put("teaser_style", articleDto.attributes.teaserStyle)

        return CompositeId(database.insert("article_content_type", null, values), "ARTICLE_")
    }

    /**
     * Builds authors only when the ID, name and image lists have equal sizes; otherwise the result
     * is empty. A missing job title becomes "", and an author with a null or empty name is
     * dropped. For example, IDs [1,2], names [A,""], images [u,v] and titles [t] give one author
     * (1, A, u, t).
     */
    @VisibleForTesting
    fun buildAuthors(ids: List<String>,
                     names: List<String>,
                     profileImageUrls: List<String>,
                     jobTitles: List<String>): List<Author> {
        val authors = mutableListOf<Author>()
        if (ids.size == names.size && names.size == profileImageUrls.size) {
            ids.forEachIndexed { index, authorId ->
                val authorName = names[index]
                val authorProfileImageUrl =
                    if (index in 0..profileImageUrls.lastIndex) profileImageUrls[index] else ""
                val authorJobTitle =
                    if (index in 0..jobTitles.lastIndex) jobTitles[index] else ""

                Author(authorId,
                    authorName,
                    authorProfileImageUrl,
                    authorJobTitle,
                    "",
                    false).takeIf { !it.name.isNullOrEmpty() }?.let(authors::add)
            }
        }
        return authors
    }

    /**
     * Keeps only search tags whose name appears in sortedTags and orders them by that position.
     * With sortedTags [b,a] and search tags [a,c,b], the result is b then a, and c is dropped. A
     * null list on either side gives an empty result. A name repeated in sortedTags takes its last
     * index, because associate keeps the last pair.
     */
    @VisibleForTesting
    fun buildTags(sortedTags: List<String>?, searchTags: List<ArticleMetadataDto.SearchTag>?): List<Tag> {

        val sortingOrderMap = sortedTags?.withIndex()?.associate { it.value to it.index } ?: emptyMap()

        return searchTags?.filter { it.name in sortingOrderMap }

                ?.sortedWith(kotlin.Comparator { o1, o2 ->

                    compareValues(sortingOrderMap[o1.name], sortingOrderMap[o2.name])
                })

                ?.map { Tag(id = it.tag_id, name = it.name ?: "") }.orEmpty()
    }

    /**
     * Maps article_id to the pair (_id, content_hash) for the clean rows of one topic.
     * LinkedHashMap keeps cursor order, and if two rows share an article_id, the later row
     * overwrites the earlier one.
     */
    override fun getContentHashes(topicKey: String): Map<String, Pair<Int, String>> {
        val projection = arrayOf("_id", "content_hash", "article_id")
        val selection = "article_subcategory  =?  AND  dirty  =?"
        val selectionArgs = arrayOf(topicKey, 0.toString())

        val cursor = databaseHelper.query(table = "article_content_type",
            projection = projection,
            selection = selection,
            selectionArgs = selectionArgs)

        val contentCheckSum = LinkedHashMap<String, Pair<Int, String>>(cursor?.count ?: 0)

        cursor?.forEach {
            val rowId = it.getInt(it.getColumnIndexOrThrow("_id"))
            val checkSum = it.getString(it.getColumnIndexOrThrow("content_hash"))
            val articleId = it.getString(it.getColumnIndexOrThrow("article_id"))
            contentCheckSum[articleId] = Pair(rowId, checkSum)
        }
        return contentCheckSum
    }

    /**
     * Clears dirty and sets a new order for one row, matched by _id alone.
     */
    override fun markArticleClean(database: SQLiteDatabase, tableId: String, order: Int) {
        val values = ContentValues(2)
        values.put("dirty", false.toInt())
        values.put("order_in_taco", order)
        database.update("article_content_type",
            values,
            "_id =?",
            arrayOf(tableId))
    }

    /**
     * A row is flagged only when both its _id and its topic match.
     */
    override fun markArticleDirty(tableId: String, topicKey: String) {
        val sql = """
                | UPDATE   article_content_type
                |   SET   dirty  =  1
                |   WHERE   _id  = ?
                |   AND  article_subcategory = ?;
            """.trimMargin()
        databaseHelper.writableDatabase.execSQL(sql, arrayOf(tableId, topicKey))
    }

    /**
     * Returns _id values of dirty rows in the topic whose article_id is not excluded. The newest
     * last_modification_date comes first, up to limit rows, and GROUP BY article_id yields one row
     * per article.
     */
    @SuppressLint("Recycle")
    override fun getDirtyArticleRowIds(database: SQLiteDatabase,
        topicKey: String,
        limit: Int,
        excludedArticleIds: List<String>): List<String> {
        // The arguments bind topicKey first and then the excluded IDs in order, matching the
        // placeholders in the selection.
        val cursor = database.query("article_content_type",

            arrayOf("_id"),

            "article_subcategory =? AND dirty =1 AND article_id NOT IN " + buildPlaceholderList(excludedArticleIds.size),

            arrayOf(topicKey) + excludedArticleIds,
            "article_id",
            null,
            "last_modification_date  DESC ",
            limit.toString())

        return mutableListOf<String>().apply {
            cursor.forEach {
                add(it.getString(it.getColumnIndexOrThrow("_id")))
            }
        }
    }

    // Builds an SQL value list such as (1, 2, 3)
    @VisibleForTesting
    fun buildSqlList(ids: List<String>): String {
        // Values are appended as given, unquoted, so ["1","2"] gives "(1, 2)".
        val builder = StringBuilder()
        ids.forEachIndexed { index, s ->
            if (index == 0) {
                builder.append('(')
            }
            builder.append(s)
            if (index < ids.size - 1) {
                builder.append(", ")
            } else {
                builder.append(')')
            }
        }
        // An empty list never touches the builder, so the result is "()".
        return if (builder.isEmpty()) "()" else builder.toString()
    }

    // Builds an SQL placeholder list such as (?, ?, ?)
    private fun buildPlaceholderList(count: Int): String =
        if (count <= 0) "()" else List(count) { "?" }.joinToString(", ", "(", ")")

    /**
     * Looks up rows by article_id without checking dirty, one row per article because of GROUP BY.
     * The IDs compared are articleFlagId, the stored article_id, and getMissingItems turns them
     * and the requested IDs into the second list.
     */
    override fun getArticlesByIds(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>> {
        val sql = " SELECT  *  FROM article_content_type WHERE article_id IN " + buildPlaceholderList(articlesIds.size) +
            " GROUP BY article_id"

        val articles = databaseHelper.readableDatabase.rawQuery(sql, articlesIds.toTypedArray()).readArticles()

        val returnedIds = articles.map { it.articleFlagId }

        return Pair(articles, returnedIds.getMissingItems(articlesIds))
    }

    override fun loadTopicArticles(database: SQLiteDatabase, topicKey: String, limit: Int): List<ArticleUi> {
        // orEmpty covers a null cursor from queryByTopic.
        return queryByTopic(database, topicKey, limit)?.readArticles().orEmpty()
    }

    override fun setArticlesBookmarked(articlesIds: List<String>, isBookmarked: Boolean) {
        setBookmarkedIds(articlesIds, isBookmarked)
    }

    /**
     * Bookmarked rows are never deleted. With a non-empty excludedTopic, dirty rows of that topic
     * are kept too.
     */
    override fun deleteDirtyArticles(database: SQLiteDatabase, excludedTopic: String?): Int {
        return if (TextUtils.isEmpty(excludedTopic)) {
            val selection = "dirty =?  AND is_bookmarked =? "
            val selectionArgs = arrayOf(1.toString(), 0.toString())
            database.delete("article_content_type", selection, selectionArgs)
        } else {
            val selection =
                "dirty =?  AND article_subcategory!= ?  AND is_bookmarked =? "
            // On this branch excludedTopic is non-empty, so the !! does not throw.
            val selectionArgs = arrayOf(1.toString(), excludedTopic!!, 0.toString())
            database.delete("article_content_type", selection, selectionArgs)
        }
    }

    /**
     * Counts all rows of the topic, dirty ones included.
     */
    override fun countTopicArticles(topicKey: String): Long {
        val selection = "article_subcategory   =? "
        val selectionArgs = arrayOf(topicKey)
        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase,
            "article_content_type",
            selection,
            selectionArgs)
    }

    /**
     * Counts the rows that deleteDirtyArticles removes when excludedTopic is empty: dirty and not
     * bookmarked.
     */
    override fun countDirtyArticles(): Long {

        val selection = "dirty =?  " +
            "AND is_bookmarked =? "
        val selectionArgs = arrayOf("1", "0")

        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase,
            "article_content_type",
            selection,
            selectionArgs)
    }

    override fun updateArticleOrder(db: SQLiteDatabase, articleId: String, topicKey: String, orderInTaco: Int) {

        val values = ContentValues(1)
        values.put("order_in_taco", orderInTaco)
        updateOrderRow(db, articleId, topicKey, values)
    }

    /**
     * Reads through the helper's readable database rather than a caller's transaction.
     */
    override fun getTopicArticles(topicKey: String, limit: Int): List<ArticleUi> {
        val db = databaseHelper.readableDatabase
        return loadTopicArticles(db, topicKey, limit)
    }

    override fun deleteTopicArticles(database: SQLiteDatabase, topicKey: String): Int {
        val selection = "article_subcategory   =? "
        val selectionArgs = arrayOf(topicKey)
        return database.delete("article_content_type",
            selection,
            selectionArgs)
    }

    /**
     * Runs one UPDATE per entry, and a null list does nothing. A null tableId is bound as an empty
     * string.
     */
    override fun markArticlesDirty(database: SQLiteDatabase, articlesData: List<ArticleFlags>?) {
        articlesData?.forEach {
            val stringBuilder = StringBuilder()
            stringBuilder.append(" UPDATE article_content_type")
                .append(" SET dirty = 1")
                .append(" WHERE _id = ?")
                .append(" AND article_subcategory = ?;")

            database.execSQL(stringBuilder.toString(), arrayOf(it.tableId.orEmpty(), it.topicKey))
        }
    }

    /**
     * A null or empty list returns before any SQL. The bookmark flag is written into the SQL text
     * as 0 or 1, while the IDs are bound to placeholders, and rows match whether dirty or not.
     */
    private fun setBookmarkedIds(ids: List<String>?, isAllow: Boolean) {
        if (ids.isNullOrEmpty()) return
        val writableDatabase = databaseHelper.writableDatabase
        val idList = buildPlaceholderList(ids.size)
        writableDatabase.execSQL(" UPDATE   article_content_type  SET  is_bookmarked   =   " + isAllow.toInt() +
            "  WHERE  article_id   IN   " + idList, ids.toTypedArray())
    }
}
