/*
 * Surface-provider notifications that its surface became ready or was released.
 */
package app.view2;

public interface SurfaceCallback {
	void onSurfaceReady();

	void onSurfaceReleased();
}
