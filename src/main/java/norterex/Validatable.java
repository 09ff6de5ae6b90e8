/*
 * A one-method contract for checking a ValidationInput, which throws ValidationException when the
 * check fails.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

public interface Validatable {
	void validate(@NotNull ValidationInput input) throws ValidationException;
}
