package norterex;

import java.util.List;

/**
 * A review of a head against a merge base.
 */
record Review(CommitId head, CommitId mergeBase, List tipHeads, List pullRequestHeads, CommitHash mainHead, CommitHash tipHead, List notes, Person tipAuthor, Person reviewer, boolean outdated, CommitHash mergeTip, boolean usersComment, boolean usersMentions, boolean moved, boolean unmatched, boolean merged, boolean squashed, List labels, List pullRequests) {
	/**
	 * That of the first note.
	 */
	public PullRequestId getPullRequestId() {
		return ((Note) this.notes.get(0)).getPullRequestId();
	}
}
