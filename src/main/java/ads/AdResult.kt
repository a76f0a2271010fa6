/*
 * Result type for ad loading; its one case carries the loaded ad view handle.
 */
package ads

import app.ads2.AdViewHandle

sealed class AdResult {

    class Loaded(val ad: AdViewHandle) : AdResult()
}
