package norterex;

import java.util.Comparator;

/**
 * Notes in the order the store created them.
 */
final class NoteOrder {
	public static final Comparator<Note> ORDER = Comparator.comparingLong(note -> note.index);
}
