/*
 * AdTagProvider whose two getters each return the empty string literal, never null.
 */
package app.player.provider;

public final class EmptyAdTagProvider implements AdTagProvider {

    @Override
    public final String getAdTag() {
        return "";
    }

    @Override
    public final String getAdSchedule() {
        return "";
    }
}
