// Stand-in for the cloud speech recogniser the keyboard's voice input uses, written for this
// project. There is no recogniser here: the host (a test, or whatever stands in for the microphone
// and the cloud service) feeds the recognised text with feedResult / feedLevel / feedError, and the
// session passes it on to its listener exactly as a streaming recogniser would (partial results, then
// a final one). Without a host feeding it, a session stays silent.
package com.bradara.speech;

import android.content.Context;

public final class SpeechService {

    /** What a recognition session reports. Calls may come from any thread. */
    public interface Listener {
        /** Input volume, 0..10. */
        void onVolume(int level);

        /** The whole text recognised so far in this session; last is true for the final result. */
        void onResult(String text, boolean last);

        void onError(String message);
    }

    private static String appKey;
    private static String appSecret;
    private static Listener current;
    private static final StringBuilder sessionText = new StringBuilder();

    private SpeechService() {
    }

    /** Keeps the credentials of the service; a session needs both. */
    public static synchronized void init(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static synchronized boolean isInitialized() {
        return appKey != null && !appKey.isEmpty() && appSecret != null && !appSecret.isEmpty();
    }

    /** Starts a session; an earlier one still open is closed first. */
    public static void start(Listener listener) {
        Listener old;
        synchronized (SpeechService.class) {
            old = current;
            current = listener;
            sessionText.setLength(0);
        }
        if (old != null && old != listener) {
            old.onError("已被新的识别打断");
        }
    }

    /** Ends the session: the text so far is reported as final, unless [cancel]. */
    public static void stop(boolean cancel) {
        Listener l;
        String text;
        synchronized (SpeechService.class) {
            l = current;
            current = null;
            text = sessionText.toString();
            sessionText.setLength(0);
        }
        if (l != null && !cancel && !text.isEmpty()) {
            l.onResult(text, true);
        }
    }

    public static synchronized boolean isListening() {
        return current != null;
    }

    // ---- host side: what the recogniser heard ----

    /** Adds recognised text to the open session; [last] ends it. Returns false when none is open. */
    public static boolean feedResult(String text, boolean last) {
        Listener l;
        String whole;
        synchronized (SpeechService.class) {
            l = current;
            if (l == null) return false;
            sessionText.append(text);
            whole = sessionText.toString();
            if (last) {
                current = null;
                sessionText.setLength(0);
            }
        }
        l.onResult(whole, last);
        return true;
    }

    public static boolean feedLevel(int level) {
        Listener l;
        synchronized (SpeechService.class) {
            l = current;
        }
        if (l == null) return false;
        l.onVolume(Math.max(0, Math.min(10, level)));
        return true;
    }

    public static boolean feedError(String message) {
        Listener l;
        synchronized (SpeechService.class) {
            l = current;
            current = null;
            sessionText.setLength(0);
        }
        if (l == null) return false;
        l.onError(message);
        return true;
    }
}
