package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * A task that writes notes with what its context holds.
 */
abstract class NoteTask {
	private final @NotNull TaskInfo info;
	private final @NotNull TaskContext context;

	protected NoteTask(@NotNull TaskInfo info, @NotNull TaskContext context) {
		this.info = info;
		this.context = context;
	}

	protected abstract void performAction(@NotNull Connection connection, @NotNull Person self, @NotNull Session session, @NotNull Settings settings, @NotNull ProgressMonitor monitor, @NotNull TaskHandle handle, @NotNull TaskContext context) throws StoreException;

	/**
	 * Reports the task's title, then performs its action.
	 */
	public void run(@NotNull ProgressMonitor monitor) throws StoreException {
		monitor.report(this.info.title());
		performAction(this.context.connection(), this.context.self(), this.context.session(), this.context.settings(), monitor, new TaskHandle(), this.context);
	}
}
