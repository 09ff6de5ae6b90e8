package norterex;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A set of values per key; keys and values keep insertion order.
 */
final class MultiMap<K, V> {
	public static <K, V> @NotNull MultiMap<K, V> create() {
		return new MultiMap<>();
	}

	private final Map<K, Set<V>> map = new LinkedHashMap<>();

	public void put(K key, V value) {
		this.map.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(value);
	}

	/**
	 * Empty, never null, for an absent key.
	 */
	public @NotNull Set<V> get(K key) {
		return this.map.getOrDefault(key, Collections.emptySet());
	}

	public @NotNull Set<K> keys() {
		return this.map.keySet();
	}

	public boolean containsKey(K key) {
		return this.map.containsKey(key);
	}
}
