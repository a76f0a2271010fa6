/*
 * Supplies an ad tag string and an ad schedule string when asked.
 */
package app.player.provider;

public interface AdTagProvider {
    String getAdTag();
    String getAdSchedule();
}
