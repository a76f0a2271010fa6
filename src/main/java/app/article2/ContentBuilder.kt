/*
 * Collects the fields of one article content element through chained setters and turns them into a
 * Content in build. Each setter only stores its argument and returns the same builder, so setters
 * may run in any order and a later call overwrites an earlier one. build is the only method that
 * checks anything: it needs a non-empty content type and a table id, derives an integer hash from
 * both, and passes every field to Content's constructor.
 */
package app.article2

import com.jaltevio.domain.model.Content

import java.util.Arrays

class ContentBuilder {

    private var contentType: String? = null
    private var articleId: String? = null
    private var text: String? = null
    private var caption: String? = null
    private var title: String? = null
    private var imageSrc: String? = null
    private var imageTemplateUrl: String? = null
    private var videoSubType: String? = null
    private var videoId: String? = null
    private var tweetId: String? = null
    private var instagramId: String? = null
    private var instagramHtml: String? = null
    /**
     * Image sizes start at 0 rather than null, so Content gets 0 unless a setter passes another
     * value or null.
     */
    private var imageWidth: Int? = 0
    private var imageHeight: Int? = 0
    private var imageCredit: String? = null
    /**
     * Order and duration default to 0 when their setters are never called.
     */
    private var orderInParent: Int = 0
    private var duration: Int = 0
    private var brandSafety: String? = null

    fun setContentType(articleContentType: String): ContentBuilder {
        this.contentType = articleContentType
        return this
    }


    fun setBrandSafety(brandSafety: String?): ContentBuilder {
        this.brandSafety = brandSafety
        return this
    }


    fun setCaption(caption: String?): ContentBuilder {
        this.caption = caption
        return this
    }


    fun setImageCredit(imageCredit: String?): ContentBuilder {
        this.imageCredit = imageCredit
        return this
    }


    fun setImageHeight(imageHeight: Int?): ContentBuilder {
        this.imageHeight = imageHeight
        return this
    }


    fun setImageSrc(imageSrc: String?): ContentBuilder {
        this.imageSrc = imageSrc
        return this
    }


    fun setImageTemplateUrl(imageTemplateUrl: String?): ContentBuilder {
        this.imageTemplateUrl = imageTemplateUrl
        return this
    }


    fun setImageWidth(imageWidth: Int?): ContentBuilder {
        this.imageWidth = imageWidth
        return this
    }


    fun setInstagramHtml(instagramHtml: String?): ContentBuilder {
        this.instagramHtml = instagramHtml
        return this
    }


    fun setInstagramId(instagramId: String?): ContentBuilder {
        this.instagramId = instagramId
        return this
    }


    fun setOrderInParent(orderInParent: Int): ContentBuilder {
        this.orderInParent = orderInParent
        return this
    }


    /**
     * The table id becomes both Content's id and the base of the hash in build.
     */
    fun setTableId(tableId: String): ContentBuilder {
        this.articleId = tableId
        return this
    }


    fun setText(text: String?): ContentBuilder {
        this.text = text
        return this
    }


    fun setTitle(title: String?): ContentBuilder {
        this.title = title
        return this
    }


    fun setTweetId(tweetId: String?): ContentBuilder {
        this.tweetId = tweetId
        return this
    }

    fun setDuration(duration: Int): ContentBuilder {
        this.duration = duration
        return this
    }

    fun setVideoId(videoId: String?): ContentBuilder {
        this.videoId = videoId
        return this
    }


    fun setVideoSubType(videoSubType: String?): ContentBuilder {
        this.videoSubType = videoSubType
        return this
    }


    fun build(): Content {

        // Throws IllegalArgumentException for a null or empty type before the id is read.
        require(!(contentType == null || contentType!!.isEmpty())) { "Content type cannot be null" }

        // A numeric id gives its int value and any other id gives its string hash; the type's hash
        // is then added, wrapping on Int overflow. For example, ids "7" and "007" with the same
        // type give the same hash.
        val hash = try {
            // Throws NullPointerException when setTableId was never called, since only
            // NumberFormatException is caught.
            articleId!!.toInt()
        } catch (e: NumberFormatException) {
            articleId?.hashCode() ?: Arrays.hashCode(arrayOf(text, imageSrc, videoId, tweetId, instagramId, imageCredit))
        } + (contentType?.hashCode() ?: 0)

        // Arguments are positional and must follow Content's constructor order; both !! calls pass
        // because of the checks above.
        return Content(
                hash,
                contentType!!,
                articleId!!,
                orderInParent,
                text,
                caption,
                title,
                imageSrc,
                imageTemplateUrl,
                imageWidth,
                imageHeight,
                videoSubType,
                videoId,
                tweetId,
                instagramId,
                instagramHtml,
                imageCredit,
                duration,
                brandSafety
        )
    }
}
