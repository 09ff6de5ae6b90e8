/*
 * ReviewPanel subclass that only passes its constructor arguments through and declares itself
 * Refreshable.
 */
package norterex;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class ReviewDetailsPanel extends ReviewPanel implements Refreshable {

	public ReviewDetailsPanel(@NotNull ReviewModel model, @NotNull List actions, boolean isOverlay, boolean isSmallFont, boolean useBullet, ReviewListener listener) {
		super(model, actions, isOverlay, isSmallFont, useBullet, listener);
	}
}
