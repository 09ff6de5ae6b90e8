/*
 * Orders review notes by their author's time; buildReview treats the first note in this order as a
 * review's main note.
 */
package norterex;

import java.util.Comparator;

final class BoxFirstComparator implements Comparator<ReviewNote> {
	@Override
	public int compare(ReviewNote b1, ReviewNote b2) {
		return Values.compare(b1.getAuthor().getTime(), b2.getAuthor().getTime());
	}
}
