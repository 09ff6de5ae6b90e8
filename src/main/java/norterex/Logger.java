package norterex;

/**
 * A named log, handed on to java.util.logging.
 */
final class Logger {
	private final java.util.logging.Logger logger;

	Logger(java.util.logging.Logger logger) {
		this.logger = logger;
	}

	public void warn(String message) {
		this.logger.warning(message);
	}
}
