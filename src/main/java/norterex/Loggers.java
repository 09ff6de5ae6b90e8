/*
 * Wraps the java.util.logging logger of the given name in this package's Logger.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

final class Loggers {
	public static @NotNull Logger get(@NotNull String name) {
		return new Logger(java.util.logging.Logger.getLogger(name));
	}
}
