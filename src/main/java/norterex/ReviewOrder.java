package norterex;

import java.util.Comparator;

/**
 * Pull request notes by their notes' NoteOrder.
 */
final class ReviewOrder {
	public static final Comparator<PullRequestNote> ORDER = Comparator.comparing(PullRequestNote::note, NoteOrder.ORDER);
}
