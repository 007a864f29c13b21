// Stand-in for the bank gateway host, which no registry serves: its resource manager.
package kd.bos.dataentity.resource;

public class ResManager {

    /** The host looks the key up in the user's language; this stand-in returns the default text. */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
