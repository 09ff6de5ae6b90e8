package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a task's progress in the log.
 */
class ProgressMonitor {
	private static final java.util.logging.Logger log = java.util.logging.Logger.getLogger("norterex.progress");

	public void report(@NotNull String text) {
		log.info(text);
	}
}
