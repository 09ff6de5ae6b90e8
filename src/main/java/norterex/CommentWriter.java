package norterex;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Writes review comments as notes of ref "comments".
 */
final class CommentWriter {
	private final @NotNull Connection connection;

	CommentWriter(@NotNull Connection connection) {
		this.connection = connection;
	}

	/**
	 * Comments on the head's file path and line, or with both null on the commit as a whole.
	 */
	public void write(@NotNull CommitHash head, @Nullable NotePath path, @Nullable Integer line, @NotNull String text, @NotNull Person author) throws StoreException {
		Map<String, String> data = new HashMap<>();
		data.put("target", head.name());
		if (line != null)
			data.put("line", line.toString());

		data.put("author", author.getId());
		data.put("time", Long.toString(System.currentTimeMillis()));
		this.connection.getStore().create(NoteRefs.named("comments"), path, text, data);
	}
}
