package imagerequest

/**
 * A handle on an image request that has been started, kept by whoever started it.
 */
interface RequestDisposable
