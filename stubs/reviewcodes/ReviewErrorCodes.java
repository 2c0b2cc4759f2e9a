// Stands in for Play Core's review error codes: short text and constant name by code.
package reviewcodes;

import java.util.Map;

public final class ReviewErrorCodes {

    public static final Map<Integer, String> MESSAGES =
            Map.of(-1, "The Play Store app is not installed or not the official version.");
    public static final Map<Integer, String> NAMES = Map.of(-1, "PLAY_STORE_NOT_FOUND");

    private ReviewErrorCodes() {
    }
}
