package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A note of ref "pullRequests" on a pull request, seen from a review's tip head.
 */
record PullRequestNote(@NotNull Note note, @Nullable CommitHash tipHead) {
	/**
	 * Returns null for a note of another ref, or without a pull request.
	 */
	public static @Nullable PullRequestNote of(@NotNull Note note, @Nullable CommitHash tipHead) {
		return note.ref.name().equals("pullRequests") && note.getPullRequestId() != null ? new PullRequestNote(note, tipHead) : null;
	}
}
