/*
 * Holds one mutable on or off flag, set at construction.
 */
package flags;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean state) {
        this.enabled = state;
    }
}
