package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * A user's id and an author time in ms.
 */
record Person(@NotNull String id, long time) {
	public @NotNull String getId() {
		return this.id;
	}

	public long getTime() {
		return this.time;
	}
}
