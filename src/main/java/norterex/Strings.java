/*
 * String helpers: splitting on a literal separator, and mapping null to empty.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

final class Strings {
	/**
	 * Without keepEmpty, empty parts are dropped, so "" gives no part.
	 */
	public static @NotNull List<String> split(@NotNull String text, @NotNull String separator, boolean keepEmpty) {
		List<String> parts = new ArrayList<>();
		// quote makes the separator literal, and limit -1 keeps trailing empty parts; e.g. "a,,b,"
		// split on "," gives a, b without keepEmpty and a, "", b, "" with it.
		for (String part : text.split(Pattern.quote(separator), -1)) {
			if (keepEmpty || !part.isEmpty())
				parts.add(part);
		}
		return parts;
	}

	public static @NotNull String nullToEmpty(String text) {
		return text == null ? "" : text;
	}
}
