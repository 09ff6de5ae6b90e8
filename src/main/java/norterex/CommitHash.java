package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A commit's SHA-1.
 */
record CommitHash(@NotNull String name) {
	/**
	 * Returns null for a null name.
	 */
	public static @Nullable CommitHash of(@Nullable String name) {
		return name == null ? null : new CommitHash(name);
	}

	@Override
	public String toString() {
		return this.name;
	}
}
