package com.solrodor.news.initializer

import android.support.v4.media.MediaMetadataCompat
import media.MusicSource
import podcastdata.PodcastMapper

/**
 * The podcasts service's media source: the episodes the mapper has built, read afresh each time
 * the catalogue is walked.
 */
class PodcastMapperWrapper(private val podcastMapper: PodcastMapper) : MusicSource {

    override fun iterator(): Iterator<MediaMetadataCompat> = podcastMapper.tracks().iterator()
}
