/*
 * Null-tolerant equality through Objects.equals and long ordering through Long.compare.
 */
package norterex;

import java.util.Objects;

final class Values {
	public static boolean equal(Object o1, Object o2) {
		return Objects.equals(o1, o2);
	}

	public static int compare(long l1, long l2) {
		return Long.compare(l1, l2);
	}
}
