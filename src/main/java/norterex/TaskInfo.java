package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * A task's title.
 */
record TaskInfo(@NotNull String title) {
}
