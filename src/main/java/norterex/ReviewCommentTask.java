/*
 * Task that stores one review comment: it carries the head commit, note path, line number and
 * text, and performAction hands them, with the current person as author, to a CommentWriter on the
 * task's connection.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

final class ReviewCommentTask extends NoteTask {

	private final @NotNull CommitHash head;
	private final Integer lineNumber;
	private final NotePath notePath;
	private final @NotNull String text;

	public ReviewCommentTask(@NotNull CommitHash head, Integer lineNumber, NotePath notePath, @NotNull String text, @NotNull TaskInfo info, @NotNull TaskContext context) {
		super(info, context);

		this.head = head;
		this.lineNumber = lineNumber;
		this.notePath = notePath;
		this.text = text;
	}

	@Override
	protected void performAction(@NotNull Connection connection, @NotNull Person self, @NotNull Session session, @NotNull Settings settings, @NotNull ProgressMonitor monitor, @NotNull TaskHandle handle, @NotNull TaskContext context) throws StoreException {
		// A fresh writer is created for each run, bound to the connection passed in.
		CommentWriter writer = new CommentWriter(connection);
		writer.write(this.head, this.notePath, this.lineNumber, this.text, self);
	}
}
