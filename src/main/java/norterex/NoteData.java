/*
 * Read-only access to a note's fields by key; get returns null for an absent key.
 */
package norterex;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The fields of a note.
 */
record NoteData(@NotNull Map<String, String> fields) {
	public @Nullable String get(@NotNull String key) {
		return this.fields.get(key);
	}
}
