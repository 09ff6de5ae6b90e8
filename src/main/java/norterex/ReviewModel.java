/*
 * Holds the review a panel shows; after setReview, a panel shows the new review only once its
 * refresh runs.
 */
package norterex;

import org.jetbrains.annotations.NotNull;

/**
 * The review a panel shows.
 */
final class ReviewModel {
	private @NotNull Review review;

	ReviewModel(@NotNull Review review) {
		this.review = review;
	}

	public @NotNull Review getReview() {
		return this.review;
	}

	public void setReview(@NotNull Review review) {
		this.review = review;
	}
}
