package menu;

import java.util.List;

/**
 * Holds a set of controls off the screen while another control is active.
 */
public final class ControllerUtils {
    private ControllerUtils() {
    }

    public static void setActive(List<CastController> controllers, boolean active) {
        for (CastController controller : controllers) {
            controller.setSuppressed(active);
        }
    }
}
