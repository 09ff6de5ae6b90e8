/*
 * List helpers that each build a new ArrayList, so the inputs are never changed. concat and sorted
 * return that fresh mutable copy.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class Lists {
	public static <T> @NotNull List<T> concat(@NotNull List<? extends T> first, @NotNull List<? extends T> second) {
		List<T> result = copy(first);
		result.addAll(second);
		return result;
	}

	public static <T> @NotNull List<T> sorted(@NotNull Collection<? extends T> items, @NotNull Comparator<? super T> comparator) {
		List<T> result = copy(items);
		result.sort(comparator);
		return result;
	}

	public static <T> @NotNull List<T> immutable(@NotNull List<? extends T> list) {
		// Copying first means later changes to the source list don't show through the unmodifiable
		// view.
		return Collections.unmodifiableList(copy(list));
	}

	public static <T> @NotNull List<T> copy(@NotNull Collection<? extends T> items) {
		return new ArrayList<>(items);
	}
}
