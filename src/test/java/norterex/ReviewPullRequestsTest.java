/*
 * Checks how ReviewPullRequests.buildReviews groups review notes per pull request and how the
 * built reviews relate to a real Git repository. Each test writes notes into its own NoteStore.
 * build() then initialises a repository in a temporary folder and passes the queried notes, the
 * current user and optional ref heads to buildReviews. Reviews are looked up by target ref and the
 * fixed merge base "base". The repository test also writes commits straight into the object
 * database with JGit, so merge and move checks have real hashes.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.CommitBuilder;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.ObjectInserter;
import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.lib.TreeFormatter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReviewPullRequestsTest {
	private final NoteStore store = new NoteStore();
	private @TempDir File folder;

	/**
	 * Creates a review note for the given pull request whose tip, author and time come from the
	 * time argument. For example, box(1, 2, "t0") gives tip "t2", author "u2", time "2" and tips
	 * "t0". extra is read as key/value pairs that add or overwrite fields, so its length must be
	 * even.
	 */
	private Note box(int pullRequest, long time, String tips, String... extra) {
		Map<String, String> data = new HashMap<>(Map.of("target", "refs/pull/" + pullRequest, "pullRequest", "" + pullRequest, "mergeBase", "base", "head", "h", "tip", "t" + time, "tips", tips, "author", "u" + time, "time", "" + time));
		for (int i = 0; i < extra.length; i += 2)
			data.put(extra[i], extra[i + 1]);
		return this.store.create(NoteRefs.named("reviews"), null, "", data);
	}

	/**
	 * Every box uses the merge base "base", so a pull request number alone picks the review.
	 */
	private Review review(ReviewPullRequests reviews, int pullRequest) {
		return reviews.getReview(CommitId.fromName("refs/pull/" + pullRequest), CommitId.fromName("base"));
	}

	/**
	 * The repository is initialised before building because buildReviews is given a Repository
	 * over that folder; heads is null where ref positions are not checked.
	 */
	private ReviewPullRequests build(Person self, List<RefEntry> heads) throws Exception {
		Git.init().setDirectory(this.folder).call();
		return ReviewPullRequests.buildReviews(this.store.query(Set.of(), Set.of(), Set.of(), Set.of(), null), self, heads, new Repository(this.folder));
	}

	/**
	 * Writes a commit with an empty tree and the given parents into the object database, with no
	 * ref pointing at it, and returns its hash; the committer is copied from the author.
	 */
	private CommitHash commit(CommitHash... parents) throws Exception {
		try (ObjectInserter inserter = Git.open(this.folder).getRepository().newObjectInserter()) {
			CommitBuilder builder = new CommitBuilder();
			builder.setTreeId(inserter.insert(new TreeFormatter()));
			for (CommitHash parent : parents)
				builder.addParentId(ObjectId.fromString(parent.name()));
			builder.setAuthor(new PersonIdent("tester", "tester@example.com"));
			builder.setCommitter(builder.getAuthor());
			return new CommitHash(inserter.insert(builder).name());
		}
	}

	@Test
	void groupsBoxesIntoMainAndUnmatchedReviews() throws Exception {
		// box2 is created before box1 but has the later time, and the main review still lists box1
		// first, so note order is not creation order.
		Note box2 = box(1, 2, "t0", "outdated", "true", "labels", "u2");
		Note box1 = box(1, 1, "t1,t0", "labels", "u7");
		// box3 targets refs/pull/1 but names pull request 2. It stays out of the main review and
		// is reached only when unmatched reviews are asked for.
		Note box3 = box(1, 3, "t3", "outdated", "true", "pullRequest", "2");
		Note pr1 = this.store.create(NoteRefs.named("pullRequests"), null, "", Map.of("pullRequest", "1"));
		Note pr2 = this.store.create(NoteRefs.named("pullRequests"), null, "", Map.of("pullRequest", "2"));
		this.store.create(NoteRefs.named("comments"), null, "", Map.of("target", "refs/pull/1"));

		ReviewPullRequests reviews = build(new Person("u2", 0), null);
		Review main = review(reviews, 1);
		assertEquals(List.of(box1, box2), main.notes());
		assertEquals(List.of(new CommitHash("t1"), new CommitHash("t0")), main.tipHeads());
		assertEquals(List.of("u7", "u2"), main.labels());
		// Only pr1 is linked, paired with t1, which is box1's tip.
		assertEquals(List.of(new PullRequestNote(pr1, new CommitHash("t1"))), main.pullRequests());
		assertTrue(main.usersComment() && main.usersMentions());
		assertFalse(main.outdated() || main.merged() || main.squashed() || main.moved() || main.unmatched());

		Review unmatched = reviews.findReview(new PullRequestId("2"), true);
		assertEquals(List.of(box3), unmatched.notes());
		assertEquals(List.of(new PullRequestNote(pr2, new CommitHash("t3"))), unmatched.pullRequests());
		assertSame(main, reviews.findReview(new PullRequestId("1"), false));
		assertNull(reviews.findReview(new PullRequestId("2"), false));
		// The false case is copied with List.copyOf so it compares as a List; the true case is
		// compared as returned.
		assertEquals(List.of(main), List.copyOf(reviews.listReviews(false)));
		assertEquals(List.of(main, unmatched), reviews.listReviews(true));
	}

	@Test
	void checksReviewsAgainstTheRepository() throws Exception {
		Git.init().setDirectory(this.folder).call();
		CommitHash root = commit();
		CommitHash head = commit(root);
		CommitHash merge = commit(root, head);
		CommitHash missing = new CommitHash("0123456789012345678901234567890123456789");
		for (int pullRequest = 1; pullRequest <= 3; pullRequest++)
			box(pullRequest, pullRequest, merge.name());

		// refs/pull/1 points at head, refs/pull/2 points at root, and refs/pull/3 is absent, which
		// gives the three cases below: neither flag, moved, and unmatched.
		ReviewPullRequests reviews = build(null, List.of(new RefEntry(CommitId.fromName("refs/pull/1"), head), new RefEntry(CommitId.fromName("refs/pull/2"), root)));
		// Only the two occurrences of merge yield a result: head, the second parent of merge. The
		// entries root, head and the unknown hash missing add nothing, and the duplicate is kept.
		assertEquals(List.of(head, head), ReviewPullRequests.findMergeCommits(List.of(merge, root, missing, head, merge), new Repository(this.folder), null));
		assertFalse(review(reviews, 1).moved() || review(reviews, 1).unmatched());
		assertTrue(review(reviews, 2).moved() && !review(reviews, 2).unmatched());
		assertTrue(review(reviews, 3).unmatched() && !review(reviews, 3).moved());
	}

	@Test
	void boxRules() throws Exception {
		// A box with empty tips yields no review for pull request 1.
		box(1, 1, "");
		// Both boxes of pull request 2 carry parent and mergeCommit, and the later one is marked
		// outdated, so the review reports merged, squashed and outdated together.
		box(2, 2, "t2", "parent", "p", "mergeCommit", "m", "labels", "u2");
		box(2, 3, "t3", "parent", "p", "mergeCommit", "m", "outdated", "true");
		// A reviews note with only target and pullRequest yields no review either:
		// listReviews(true) holds just the merged one.
		this.store.create(NoteRefs.named("reviews"), null, "", Map.of("target", "refs/pull/3", "pullRequest", "3"));

		ReviewPullRequests reviews = build(new Person("u2", 0), null);
		assertNull(review(reviews, 1));
		Review merged = review(reviews, 2);
		assertTrue(merged.merged() && merged.squashed() && merged.outdated());
		assertFalse(merged.usersComment() || merged.usersMentions());
		assertEquals(List.of("u2"), merged.labels());
		assertEquals(List.of(merged), reviews.listReviews(true));
	}
}
