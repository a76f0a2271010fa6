package app.state;

/**
 * A source of the player's state that a control can be handed.
 */
public interface StateSource {
    /**
     * A control that is handed the state source.
     */
    interface StateListener {
        void setStateSource(StateSource source);
    }
}
