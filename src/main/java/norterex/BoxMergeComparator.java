/*
 * Orders review notes by their author's time; buildReviews uses it to sort each pull request's
 * leftover outdated notes.
 */
package norterex;

import java.util.Comparator;

final class BoxMergeComparator implements Comparator<ReviewNote> {
	@Override
	public int compare(ReviewNote b1, ReviewNote b2) {
		return Values.compare(b1.getAuthor().getTime(), b2.getAuthor().getTime());
	}
}
