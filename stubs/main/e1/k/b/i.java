// Stand-in for Kotlin's Intrinsics under the shrunk name e1.k.b.i that the app's Java files call; hands on to
// kotlin.jvm.internal.Intrinsics.
package e1.k.b;

import kotlin.jvm.internal.Intrinsics;

public final class i {
    private i() {
    }

    /** Checks that the value of an expression is not null. */
    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Checks that a parameter is not null. */
    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws NullPointerException. */
    public static void k() {
        Intrinsics.throwNpe();
    }

    /** Throws UninitializedPropertyAccessException for a lateinit property. */
    public static void l(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
