package norterex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A note that NoteStore files under a ref; index is its place in the order of creation.
 */
final class Note {
	final long index;
	NoteRefs ref;
	private NotePath path;
	private String text;
	private NoteData data;

	Note(long index) {
		this.index = index;
	}

	void set(@NotNull NoteRefs ref, @Nullable NotePath path, @NotNull String text, @NotNull NoteData data) {
		this.ref = ref;
		this.path = path;
		this.text = text;
		this.data = data;
	}

	public @Nullable NotePath getPath() {
		return this.path;
	}

	public @NotNull NoteData getData() {
		return this.data;
	}

	public @NotNull String getText() {
		return this.text;
	}

	/**
	 * The commit the note is on; for a hash also the commit it points to.
	 */
	public @Nullable RefEntry getTarget() {
		String target = this.data.get("target");
		if (target == null)
			return null;

		CommitId commitId = CommitId.fromName(target);
		return new RefEntry(commitId, commitId.isRef(false) ? null : new CommitHash(target));
	}

	public @Nullable PullRequestId getPullRequestId() {
		String id = this.data.get("pullRequest");
		return id == null ? null : new PullRequestId(id);
	}

	public @Nullable CommitHash getParentId() {
		return CommitHash.of(this.data.get("parent"));
	}

	public @Nullable CommitHash getMergeCommit() {
		return CommitHash.of(this.data.get("mergeCommit"));
	}
}
