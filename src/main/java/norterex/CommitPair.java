package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * The (head, merge base) key of reviews.
 */
record CommitPair(@NotNull CommitId first, @NotNull CommitId second) {
	public @NotNull CommitId getFirst() {
		return this.first;
	}
}
