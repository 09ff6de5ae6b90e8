/*
 * Assertion helpers that throw an IllegalStateException with no message when a condition fails or
 * a value is null.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

final class Checks {
	public static void check(boolean condition) {
		if (!condition)
			throw new IllegalStateException();
	}

	public static <T> @NotNull T notNull(T value) {
		check(value != null);
		return value;
	}
}
