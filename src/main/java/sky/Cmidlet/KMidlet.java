/*
 * Base MIDlet that keeps the most recently constructed instance in a static field so any code can
 * reach it, and wraps URL opening and exit.
 */
package sky.Cmidlet;

import javax.microedition.midlet.MIDlet;

public abstract class KMidlet extends MIDlet {

    public static KMidlet instance;

    public KMidlet() {
        instance = this;
    }

    public final void openUrl(String url) {
        // A null or empty URL returns without calling the platform.
        if (url == null || url.length() == 0) {
            return;
        }
        try {
            platformRequest(url);
        } catch (Exception e) {
            // A failed request is only printed, and openUrl returns normally.
            e.printStackTrace();
        }
    }

    public final void exit() {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
