package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * What a note is filed under: a user's login, or a file path in the commented commit.
 */
record NotePath(@NotNull String path) {
	enum Type {
		VALID, INVALID;

		public boolean isValid() {
			return this == VALID;
		}
	}

	public static @NotNull NotePath forLogin(@NotNull String login) {
		return new NotePath(login);
	}

	public @NotNull String getLogin() {
		return this.path;
	}

	/**
	 * An empty path, or one with an empty part ("a//b", "/a", "a/"), is invalid.
	 */
	public @NotNull Type getType() {
		return this.path.matches("[^/]+(/[^/]+)*") ? Type.VALID : Type.INVALID;
	}

	public boolean isInvalid() {
		return !getType().isValid();
	}

	@Override
	public String toString() {
		return this.path;
	}
}
