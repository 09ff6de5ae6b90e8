/*
 * Keeps notes in an in-memory list in creation order, giving each one an index from a running
 * counter that NoteOrder later sorts by. query filters the list by target field, path, pull
 * request id and ref name, each an any-of set, plus an optional predicate. Notes are handed out by
 * reference, so update changes notes that earlier query results already hold.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps notes in memory, filed under refs.
 */
final class NoteStore {
	private final List<Note> notes = new ArrayList<>();
	/**
	 * Index of the next note; it is never reset, so an index isn't reused after a delete.
	 */
	private long created;

	/**
	 * An empty set, or a null filter, filters nothing.
	 */
	public @NotNull List<Note> query(@NotNull Set<String> targets, @NotNull Set<NotePath> paths, @NotNull Set<PullRequestId> pullRequests, @NotNull Set<String> refs, @Nullable Predicate<Note> filter) {
		List<Note> result = new ArrayList<>();
		for (Note note : this.notes) {
			// Every criterion must match. For example, targets {h} with paths empty keeps each
			// note whose target field is h, including notes with a null path.
			if (matches(targets, note.getData().get("target")) && matches(paths, note.getPath()) && matches(pullRequests, note.getPullRequestId()) && matches(refs, note.ref.name()) && (filter == null || filter.test(note)))
				result.add(note);
		}
		return result;
	}

	private static <T> boolean matches(@NotNull Set<T> values, T value) {
		// A null value passes only an empty set or a set that holds null.
		return values.isEmpty() || values.contains(value);
	}

	public @NotNull Note create(@NotNull NoteRefs ref, @Nullable NotePath path, @NotNull String text, @NotNull Map<String, String> data) {
		Note note = new Note(this.created++);
		// Map.copyOf snapshots the fields, so later changes to the caller's map don't reach the
		// note; it throws on null keys or values.
		note.set(ref, path, text, new NoteData(Map.copyOf(data)));
		this.notes.add(note);
		return note;
	}

	/**
	 * Changes the note in place; a null ref keeps its ref.
	 */
	public void update(@NotNull Note note, @Nullable NoteRefs ref, @Nullable NotePath path, @NotNull String text, @NotNull Map<String, String> data) throws StoreException {
		// Note doesn't override equals, so this membership test is by identity.
		if (!this.notes.contains(note))
			throw new StoreException("Updating note '" + note.getPath() + "'. The note is not in the store.");
		note.set(ref != null ? ref : note.ref, path, text, new NoteData(Map.copyOf(data)));
	}

	/**
	 * A note that is gone already is skipped.
	 */
	public void delete(@NotNull Collection<Note> notes, @NotNull String message) {
		this.notes.removeAll(notes);
	}
}
