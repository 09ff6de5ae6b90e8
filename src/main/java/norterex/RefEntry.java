package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A commit id and the commit it points to: a pull request head, or a note's target.
 */
record RefEntry(@NotNull CommitId commitId, @Nullable CommitHash value) {
	public @NotNull CommitId getCommitId() {
		return this.commitId;
	}

	public @Nullable CommitHash getValue() {
		return this.value;
	}
}
