/*
 * Static wrappers over kotlin.jvm.internal.Intrinsics that throw what Kotlin's generated checks
 * throw. The first two take the name first and pass it second, so call sites must not swap the
 * arguments.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null and equality checks of Kotlin-compiled code, handing on to Kotlin's own intrinsics.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Null-aware: two nulls are equal, otherwise equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
