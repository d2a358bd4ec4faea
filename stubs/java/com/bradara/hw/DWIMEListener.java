// Stand-in for the input engine's listener holder (com.bradara.hw), written for this project. The
// engine stand-in calls it when its candidates change; the holder passes that to the listener set.
package com.bradara.hw;

public class DWIMEListener {

    /** Told when the engine's candidate list changed (count of candidates now). */
    public interface Listener {
        void onCandidatesChanged(int count);
    }

    private Listener listener;

    public DWIMEListener() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void notifyCandidatesChanged(int count) {
        Listener l = listener;
        if (l != null) l.onCandidatesChanged(count);
    }
}
