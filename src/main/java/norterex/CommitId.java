package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * A commit named by a ref (refs/...) or by its hash.
 */
record CommitId(@NotNull String name) {
	public static @NotNull CommitId fromName(@NotNull String name) {
		return new CommitId(name);
	}

	public @NotNull String getName() {
		return this.name;
	}

	/**
	 * True for a ref name: with fullOnly only for a full one (refs/...), else for any name but a hash.
	 */
	public boolean isRef(boolean fullOnly) {
		return fullOnly ? this.name.startsWith("refs/") : !this.name.matches("[0-9a-f]{40}");
	}

	@Override
	public String toString() {
		return this.name;
	}
}
