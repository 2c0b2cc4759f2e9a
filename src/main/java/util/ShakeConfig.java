/*
 * One process-wide mutable value; HomeScreenTest resets it to the default after each test.
 */
package util;

/**
 * Shake-to-light threshold in m/s² above gravity; HomeFragment loads it from the settings.
 */
public final class ShakeConfig {
    public static float sensitivity = 1.5f;

    private ShakeConfig() {
    }
}
