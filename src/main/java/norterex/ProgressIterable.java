/*
 * Wraps a collection so that each next() first reports the 1-based step over the size, e.g. "1/3",
 * "2/3", "3/3" for three items.
 */
package norterex;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Iterates a collection and reports each step, e.g. "2/3", to the monitor.
 */
final class ProgressIterable<T> implements Iterable<T> {
	private final @NotNull Collection<T> items;
	private final @NotNull ProgressMonitor monitor;

	ProgressIterable(@NotNull Collection<T> items, @NotNull ProgressMonitor monitor) {
		this.items = items;
		this.monitor = monitor;
	}

	@Override
	public @NotNull Iterator<T> iterator() {
		Iterator<T> iterator = this.items.iterator();
		return new Iterator<>() {
			private int step;

			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public T next() {
				// The step is counted before iterator.next(), so a next() past the end reports
				// "4/3" before it throws.
				monitor.report(++this.step + "/" + items.size());
				return iterator.next();
			}
		};
	}
}
