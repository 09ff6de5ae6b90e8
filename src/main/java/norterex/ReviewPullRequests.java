/*
 * Groups review notes into reviews. buildReviews indexes pull request notes by id and review notes
 * by the pair of target head and review commit; within each pair, current notes plus outdated
 * notes from the same pull requests form one review, and the remaining outdated notes form one
 * review per pull request, kept apart as unmatched. buildReview merges a group's notes into a
 * Review, taking base, tip and author from the earliest note and deriving merged, squashed,
 * outdated and moved flags. The lookup methods search matched reviews first and unmatched ones
 * only on request.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ReviewPullRequests {
	private static final Logger log = Loggers.get("norterex.review.pullRequest");

	public static ReviewPullRequests buildReviews(@NotNull Collection notes, Person self, Collection heads, @NotNull Repository repo) {
		// Pull request id to the notes that parse as pull request notes; buildReview later reads
		// the notes of its main note's pull request from here.
		MultiMap pullRequests = MultiMap.create();
		for (Note note : (Collection<Note>) notes) {
			PullRequestNote prNote = PullRequestNote.of(note, null);
			if (prNote != null)
				pullRequests.put(note.getPullRequestId(), note);
		}

		MultiMap pullRequestHeads;
		// Without heads, pullRequestHeads stays null, which makes buildReview skip both the
		// unmatched and the moved checks.
		if (heads != null) {
			pullRequestHeads = MultiMap.create();
			for (RefEntry head : (Collection<RefEntry>) heads) {
				CommitId commitId = head.getCommitId();
				// Ref-style ids are rebuilt from their name so keys compare by that name.
				if (commitId.isRef(false))
					commitId = CommitId.fromName(commitId.getName());

				pullRequestHeads.put(commitId, head.getValue());
			}
		} else
			pullRequestHeads = null;

		MultiMap byPairs = MultiMap.create();
		for (Note note : (Collection<Note>) notes) {
			ReviewNote reviewNote = ReviewNote.of(note);
			if (reviewNote == null)
				continue;

			CommitId head = note.getTarget().getCommitId();
			// Notes whose target has no commit id cannot form a pair and are dropped.
			if (head == null)
				continue;

			CommitPair commits = new CommitPair(head, reviewNote.getCommitId());
			byPairs.put(commits, reviewNote);
		}

		Map reviews = new HashMap<>();
		MultiMap reviewsByPullRequest = MultiMap.create();
		for (CommitPair pair : (Set<CommitPair>) byPairs.keys()) {
			List reviewNotes = new ArrayList<>(byPairs.get(pair));
			Collections.sort(reviewNotes, new BoxSortComparator());

			List commonBoxes = new ArrayList<>();
			List mergeBoxes = new ArrayList<>();
			Set pullRequestsInCommon = new HashSet<>();
			// Example: a pair with A (PR 1, current), B (PR 1, outdated) and C (PR 2, outdated)
			// yields one review from A and B in reviews, and one from C alone in the unmatched map
			// under the same pair.
			for (ReviewNote reviewNote : (List<ReviewNote>) reviewNotes) {
				if (reviewNote.isOutdated())
					mergeBoxes.add(reviewNote);
				else {
					pullRequestsInCommon.add(reviewNote.getNote().getPullRequestId());
					commonBoxes.add(reviewNote);
				}
			}

			// Outdated notes only join a matched review when their pull request also has a current
			// note in this pair.
			if (commonBoxes.size() > 0) {
				List boxesToMove = new ArrayList<>();
				for (Iterator it = mergeBoxes.iterator(); it.hasNext(); ) {
					ReviewNote reviewNote = (ReviewNote) it.next();
					if (pullRequestsInCommon.contains(reviewNote.getNote().getPullRequestId())) {
						it.remove();
						boxesToMove.add(reviewNote);
					}
				}

				List reviewBoxes = Lists.concat(commonBoxes, boxesToMove);
				Review review = buildReview(pair.getFirst(), reviewBoxes, self, pullRequests, pullRequestHeads, repo);
				if (review != null)
					reviews.put(pair, review);
			}

			// Outdated notes left here get their own review per pull request, stored as unmatched.
			if (mergeBoxes.size() > 0) {
				MultiMap byPullRequest = MultiMap.create();
				for (ReviewNote reviewNote : (List<ReviewNote>) mergeBoxes)
					byPullRequest.put(reviewNote.getNote().getPullRequestId(), reviewNote);

				for (PullRequestId pullRequestId : (Set<PullRequestId>) byPullRequest.keys()) {
					List reviewBoxes = Lists.sorted(byPullRequest.get(pullRequestId), new BoxMergeComparator());
					Review review = buildReview(pair.getFirst(), reviewBoxes, self, pullRequests, pullRequestHeads, repo);
					if (review != null)
						reviewsByPullRequest.put(pair, review);
				}
			}
		}

		return new ReviewPullRequests(reviews, reviewsByPullRequest);
	}

	/**
	 * One review per commit pair, built from notes that are not outdated.
	 */
	private final Map reviews;
	/**
	 * Per commit pair, reviews built only from outdated notes; a pair may hold several, one per
	 * pull request.
	 */
	private final MultiMap unmatchedReviews;

	/**
	 * Requires a non-empty boxes list, since the first note after sorting becomes the main note;
	 * every note must share its commit id as merge base. Returns null when no note lists a tip
	 * head.
	 */
	private static Review buildReview(CommitId head, List boxes, Person self, MultiMap pullRequests, MultiMap pullRequestHeads, Repository repo) {
		// A review is unmatched only when heads were supplied and its head is not among them.
		boolean unmatched = pullRequestHeads != null && !pullRequestHeads.containsKey(head);

		boxes = Lists.sorted(boxes, new BoxFirstComparator());
		Set expectedHeads = pullRequestHeads != null ? pullRequestHeads.get(head) : null;
		ReviewNote mainBox = (ReviewNote) boxes.get(0);
		CommitId mergeBase = mainBox.getCommitId();
		CommitHash mainHead = mainBox.getHead();

		CommitHash tipHead = mainBox.getTip();
		Person tipAuthor = mainBox.getAuthor();
		Person reviewer = mainBox.getReviewer();
		CommitHash mergeTip = mainBox.getMergeTip();
		List labels = new ArrayList<>();
		labels.addAll(mainBox.getLabels());
		List tipHeads = new ArrayList<>();
		List heads = new ArrayList<>();

		Set prNotes = new HashSet<>();

		boolean isOutdated = true;
		boolean isMerged = true;
		boolean isSquashed = true;
		boolean hasUsersComment = false;
		boolean hasUsersMentions = false;
		List notes = new ArrayList<>();
		for (ReviewNote reviewNote : (List<ReviewNote>) boxes) {
			Note note = reviewNote.getNote();
			notes.add(note);
			// isMerged and isSquashed stay true only if every note has a parent id, respectively a
			// merge commit.
			isMerged &= note.getParentId() != null;
			isSquashed &= note.getMergeCommit() != null;

			Checks.check(Values.equal(mergeBase, reviewNote.getCommitId()));

			// Tips and heads are unioned across notes, keeping first-seen order and dropping
			// repeats.
			for (CommitHash sha1 : (List<CommitHash>) reviewNote.getTips()) {
				if (!tipHeads.contains(sha1))
					tipHeads.add(sha1);
			}

			for (CommitHash sha1 : (List<CommitHash>) reviewNote.getHeads()) {
				if (!heads.contains(sha1))
					heads.add(sha1);
			}

			// While every note so far has a parent id, the outdated, user and label checks are
			// skipped; once one lacks it, isMerged stays false and that note and all later ones
			// count. If all notes are merged, isOutdated therefore stays true.
			if (isMerged)
				continue;

			isOutdated &= reviewNote.isOutdated();
			hasUsersComment |= self != null && Values.equal(reviewNote.getAuthor().getId(), self.getId());

			hasUsersMentions |= self != null && reviewNote.getLabels().contains(self.getId());
			for (String label : (List<String>) reviewNote.getLabels()) {
				if (!labels.contains(label))
					labels.add(label);
			}
		}

		PullRequestId pullRequestId = mainBox.getNote().getPullRequestId();
		Collection pullRequestNotes = pullRequests.get(pullRequestId);
		for (Note pullRequestNote : (Collection<Note>) pullRequestNotes)
			prNotes.add(Checks.notNull(PullRequestNote.of(pullRequestNote, tipHead)));

		if (tipHeads.isEmpty()) {
			log.warn("Pull request '" + pullRequestId + "' has no tip-head.");
			return null;
		}

		boolean moved = false;
		if (expectedHeads != null) {
			// the known heads are expected among the second parents of the review's merge commits
			List currentHeads = findMergeCommits(Lists.concat(tipHeads, heads), repo, pullRequestId);
			// moved is true when any expected head is missing from the second parents found.
			moved = !currentHeads.containsAll(expectedHeads);
		}

		List sortedPullRequests = Lists.immutable(Lists.sorted(prNotes, ReviewOrder.ORDER));

		return new Review(head, mergeBase, tipHeads, heads, mainHead, tipHead, notes, tipAuthor, reviewer, isOutdated, mergeTip, hasUsersComment, hasUsersMentions, moved, unmatched, isMerged, isSquashed, labels, sortedPullRequests);
	}

	/**
	 * Returns the second parents of the given merge commit heads. Heads that
	 * are missing or are no merge commits are skipped and, if a pull request id
	 * is given, logged.
	 */
	public static List findMergeCommits(@NotNull List heads, @NotNull Repository repo, PullRequestId prId) {
		List currentHeads = new ArrayList<>();
		for (CommitHash sha1 : (List<CommitHash>) heads) {
			if (!repo.hasCommit(sha1)) {
				if (prId != null)
					log.warn("Could not find pull request head '" + sha1 + "' for pull request '" + prId + "'");

				continue;
			}

			Commit commit = repo.getCommit(sha1);
			List commitIds = commit.getParents();
			if (commitIds.size() != 2) {
				if (prId != null)
					log.warn("Invalid pull request head " + sha1 + " (expected a merge commit, but has " + commitIds.size() + " parents instead) for pull request '" + prId + "'");

				continue;
			}

			// Results follow the order of heads and may contain repeats.
			currentHeads.add(commitIds.get(1));
		}
		return currentHeads;
	}

	private ReviewPullRequests(@NotNull Map reviews, @NotNull MultiMap unmatchedReviews) {
		this.reviews = reviews;
		this.unmatchedReviews = unmatchedReviews;
	}

	public Review getReview(@NotNull CommitId head, @NotNull CommitId mergeBase) {
		// Only matched reviews are found here; unmatched ones are reachable through findReview or
		// listReviews.
		return (Review) this.reviews.get(new CommitPair(head, mergeBase));
	}

	/**
	 * Find a review by pull request id.
	 *
	 * @return the found review, or <code>null</code> if none.
	 */
	public Review findReview(@NotNull PullRequestId pullRequestId, boolean orUnmatched) {
		// The maps are hashed, so when several reviews share a pull request id, which one is
		// returned is not fixed.
		for (Review review : (Collection<Review>) this.reviews.values()) {
			if (Values.equal(pullRequestId, review.getPullRequestId()))
				return review;
		}

		if (orUnmatched) {
			for (CommitPair pair : (Set<CommitPair>) this.unmatchedReviews.keys()) {
				for (Review review : (Set<Review>) this.unmatchedReviews.get(pair)) {
					if (Values.equal(pullRequestId, review.getPullRequestId()))
						return review;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the reviews, also the unmatched ones if orUnmatched is set.
	 */
	public @NotNull Collection listReviews(boolean orUnmatched) {
		if (!orUnmatched)
			return Collections.unmodifiableCollection(this.reviews.values());

		List result = new ArrayList<>();
		result.addAll(this.reviews.values());
		for (CommitPair pair : (Set<CommitPair>) this.unmatchedReviews.keys()) {
			result.addAll(this.unmatchedReviews.get(pair));
		}
		return result;
	}
}
