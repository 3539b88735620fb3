/*
 * Shared logging sink; both overloads have empty bodies.
 */
package utils;

public class DebugLog {
    private static String DEBUG_TAG = "DMVTests";

    public static void console(Exception e, String message) {
    }

    public static void console(String value) {
    }
}
