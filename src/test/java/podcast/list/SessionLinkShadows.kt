/*
 * Lets a MediaController built from a session token in a Robolectric test reach the MediaSession
 * that owns that token, in both directions. Each session registers itself in a shared list when it
 * is constructed, and each controller does the same. When metadata is set on a session, it is
 * pushed to every controller whose token matches. A controller only starts with the session's last
 * metadata if the session was built first; otherwise it waits for the next setMetadata. Transport
 * commands find their controller's session by token and call that session's dispatch method
 * directly through reflection.
 */
package podcast.list

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager.RemoteUserInfo
import android.os.Bundle
import android.os.Process
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Robolectric gives a session's token a binder that drops every call, so a controller built from
 * the token neither reaches the session nor hears of its metadata. As the system's session service
 * does, these hand each transport command to the session the controller's token names, on the
 * session's callback handler, and the session's metadata to its controllers.
 */
@Implements(MediaSession::class)
class ShadowLinkedMediaSession : ShadowMediaSession() {

    @RealObject
    private lateinit var session: MediaSession

    /** The constructor MediaSessionCompat calls from API 29 on. */
    @Implementation
    fun __constructor__(context: Context, tag: String, sessionInfo: Bundle?) {
        // @Direct runs the framework constructor instead of this shadow, which would otherwise
        // call itself. The session is fully built, token included, before it is registered, so
        // of() can compare its token.
        reflector(SessionReflector::class.java, session).__constructor__(context, tag, sessionInfo)
        sessions += session
    }

    /** What the session's controllers report, as the system passes it on. */
    var lastMetadata: MediaMetadata? = null
        /**
         * Only setMetadata changes this. Controllers built later read it to start in step with the
         * session.
         */
        private set

    @Implementation
    fun setMetadata(metadata: MediaMetadata?) {
        // The real setMetadata runs first, so the session's own state matches what its controllers
        // are told.
        reflector(SessionReflector::class.java, session).setMetadata(metadata)
        lastMetadata = metadata
        // Each matching controller fires its callbacks' onMetadataChanged through Robolectric's
        // ShadowMediaController, with the same value, null included.
        ShadowLinkedMediaController.linkedTo(session).forEach { Shadow.extract<ShadowMediaController>(it).executeOnMetadataChanged(metadata) }
    }

    @ForType(MediaSession::class)
    interface SessionReflector {
        @Direct
        fun __constructor__(context: Context, tag: String, sessionInfo: Bundle?)

        @Direct
        fun setMetadata(metadata: MediaMetadata?)
    }

    companion object {
        val sessions = mutableListOf<MediaSession>()

        /**
         * If several registered sessions have an equal token, the one registered last wins.
         * Returns null when no session has the token.
         */
        fun of(token: MediaSession.Token): MediaSession? = sessions.lastOrNull { it.sessionToken == token }
    }
}

@Implements(MediaController::class)
class ShadowLinkedMediaController : ShadowMediaController() {

    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        controllers += controller
        // A controller made after its session copies the session's last metadata. For an unknown
        // token it keeps none.
        ShadowLinkedMediaSession.of(token)?.let { setMetadata(Shadow.extract<ShadowLinkedMediaSession>(it).lastMetadata) }
    }

    companion object {
        private val controllers = mutableListOf<MediaController>()

        /**
         * Matches by token equality and returns a new list on each call.
         */
        fun linkedTo(session: MediaSession) = controllers.filter { it.sessionToken == session.sessionToken }
    }
}

@Implements(MediaController.TransportControls::class)
class ShadowLinkedTransportControls {

    @RealObject
    private lateinit var controls: MediaController.TransportControls

    private fun dispatch(name: String, vararg args: Any?) {
        // TransportControls is an inner class of MediaController. Its this$0 field holds the
        // controller that created it.
        val controller = controls.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(controls) as MediaController
        // Throws NullPointerException when no registered session has this token, for example a
        // session not built through the shadowed constructor.
        val session = ShadowLinkedMediaSession.of(controller.sessionToken)!!
        // The caller is the app's own package, pid and uid, because each dispatch method takes the
        // caller as its first argument.
        val caller = RemoteUserInfo(RuntimeEnvironment.getApplication().packageName, Process.myPid(), Process.myUid())
        // Matches on name and on the caller plus the command's arguments. For example, seekTo
        // finds dispatchSeekTo with 2 parameters. single() throws if none or more than one method
        // matches.
        val method = MediaSession::class.java.declaredMethods.single { it.name == name && it.parameterCount == args.size + 1 }
        method.isAccessible = true
        method.invoke(session, caller, *args)
    }

    @Implementation
    fun play() = dispatch("dispatchPlay")

    @Implementation
    fun pause() = dispatch("dispatchPause")

    @Implementation
    fun stop() = dispatch("dispatchStop")

    /**
     * pos is boxed as a Long; Method.invoke unboxes it for the long parameter.
     */
    @Implementation
    fun seekTo(pos: Long) = dispatch("dispatchSeekTo", pos)

    @Implementation
    fun playFromMediaId(mediaId: String, extras: Bundle?) = dispatch("dispatchPlayFromMediaId", mediaId, extras)

    @Implementation
    fun skipToNext() = dispatch("dispatchNext")

    @Implementation
    fun skipToPrevious() = dispatch("dispatchPrevious")
}
