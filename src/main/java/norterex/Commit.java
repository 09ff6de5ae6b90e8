package norterex;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A commit's parents, in git's order.
 */
record Commit(@NotNull List<CommitHash> parents) {
	public @NotNull List<CommitHash> getParents() {
		return this.parents;
	}
}
