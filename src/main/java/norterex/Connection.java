package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * The note store that tasks write to.
 */
final class Connection {
	private final @NotNull NoteStore store;

	Connection(@NotNull NoteStore store) {
		this.store = store;
	}

	public @NotNull NoteStore getStore() {
		return this.store;
	}
}
