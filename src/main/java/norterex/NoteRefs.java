package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * The ref under which NoteStore files notes.
 */
record NoteRefs(@NotNull String name) {
	public static @NotNull NoteRefs named(@NotNull String name) {
		return new NoteRefs(name);
	}
}
