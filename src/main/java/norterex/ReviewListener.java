package norterex;

import org.jetbrains.annotations.NotNull;

interface ReviewListener {
	/**
	 * Told the action chosen in a review panel.
	 */
	void actionSelected(@NotNull Object action);
}
