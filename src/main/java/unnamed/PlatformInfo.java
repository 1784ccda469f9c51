package unnamed;

import kuleGame.main.GameMidlet;

/** What the phone's .jad says about the platform; also the intro's end flags. */
public final class PlatformInfo {
    public static boolean done;
    public static boolean lastDone;
    public static boolean enabled;
    private static String channel = "";
    private static int mode;

    public PlatformInfo(GameMidlet midlet) {
        String s = midlet.getAppProperty("Channel");
        channel = s == null ? "" : s;
        s = midlet.getAppProperty("Mode");
        mode = s == null ? 0 : Integer.parseInt(s.trim());
    }

    public static String getChannel() {
        return channel;
    }

    public static int getMode() {
        return mode;
    }
}
