/*
 * A pull request id kept as the string from a note's data; toString returns it bare.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

record PullRequestId(@NotNull String id) {
	@Override
	public String toString() {
		return this.id;
	}
}
