package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * What a task runs with: the connection, the self person, the session and the settings.
 */
public record TaskContext(@NotNull Connection connection, @NotNull Person self, @NotNull Session session, @NotNull Settings settings) {
}
