/*
 * A thread whose interrupt also raises a cancel flag that subclasses can poll.
 */
package threads;

import flags.ToggleState;

public abstract class CancellableThread extends Thread {

    protected ToggleState cancelState = new ToggleState(false);

    @Override
    public void interrupt() {
        // The flag is set before the real interrupt, so a thread woken by it already sees the
        // cancel.
        cancelState.enabled = true;
        super.interrupt();
    }

}
