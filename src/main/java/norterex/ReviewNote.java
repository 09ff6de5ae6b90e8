package norterex;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A review box: a note of ref "reviews" whose data gives the merge base, the head, the tips, the
 * author and the labels (comma-separated lists).
 */
final class ReviewNote {
	private static final List<String> REQUIRED = List.of("target", "pullRequest", "mergeBase", "head", "tip", "author", "time");

	/**
	 * Returns null for a note of another ref, or with a required field missing.
	 */
	public static @Nullable ReviewNote of(@NotNull Note note) {
		if (!note.ref.name().equals("reviews"))
			return null;

		for (String key : REQUIRED) {
			if (note.getData().get(key) == null)
				return null;
		}
		return new ReviewNote(note);
	}

	private final @NotNull Note note;

	private ReviewNote(@NotNull Note note) {
		this.note = note;
	}

	/**
	 * The merge base.
	 */
	public @NotNull CommitId getCommitId() {
		return CommitId.fromName(get("mergeBase"));
	}

	public @NotNull CommitHash getHead() {
		return new CommitHash(get("head"));
	}

	public @NotNull CommitHash getTip() {
		return new CommitHash(get("tip"));
	}

	public @Nullable CommitHash getMergeTip() {
		return CommitHash.of(get("mergeTip"));
	}

	public @NotNull List<CommitHash> getTips() {
		return hashes("tips");
	}

	public @NotNull List<CommitHash> getHeads() {
		return hashes("heads");
	}

	public @NotNull Person getAuthor() {
		return new Person(get("author"), Long.parseLong(get("time")));
	}

	public @Nullable Person getReviewer() {
		String reviewer = get("reviewer");
		return reviewer == null ? null : new Person(reviewer, Long.parseLong(get("reviewTime")));
	}

	/**
	 * Holds the ids of the mentioned users.
	 */
	public @NotNull List<String> getLabels() {
		return list("labels");
	}

	public boolean isOutdated() {
		return Boolean.parseBoolean(get("outdated"));
	}

	public @NotNull Note getNote() {
		return this.note;
	}

	private String get(@NotNull String key) {
		return this.note.getData().get(key);
	}

	private @NotNull List<String> list(@NotNull String key) {
		return Strings.split(Strings.nullToEmpty(get(key)), ",", false);
	}

	private @NotNull List<CommitHash> hashes(@NotNull String key) {
		List<CommitHash> hashes = new ArrayList<>();
		for (String name : list(key))
			hashes.add(new CommitHash(name));
		return hashes;
	}
}
