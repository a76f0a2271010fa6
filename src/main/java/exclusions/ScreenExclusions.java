package exclusions;

import java.util.EnumSet;
import java.util.Set;

import model.PlayerScreen;

/**
 * The controls screens the UI config does not switch on or off. Every screen the controls
 * manager builds is switched by the config, so none is left out.
 */
public final class ScreenExclusions {
    public static final Set<PlayerScreen> excluded = EnumSet.noneOf(PlayerScreen.class);

    private ScreenExclusions() {
    }
}
