package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * The note store that tasks write to.
 */
record Connection(@NotNull NoteStore store) {
	public @NotNull NoteStore getStore() {
		return this.store;
	}
}
