/*
 * Opens a git folder with JGit and reads from it a commit's parents by hash, whether a hash names
 * a readable commit, and the commit HEAD resolves to.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevWalk;
import org.jetbrains.annotations.NotNull;

/**
 * A git repository, read with JGit.
 */
final class Repository {
	private final org.eclipse.jgit.lib.Repository repository;

	public Repository(@NotNull File folder) throws IOException {
		this.repository = Git.open(folder).getRepository();
	}

	/**
	 * Checks existence by reading the commit, so any IO failure, such as a missing object, counts
	 * as absent.
	 */
	public boolean hasCommit(@NotNull CommitHash sha1) {
		try {
			getCommit(sha1);
			return true;
		} catch (UncheckedIOException e) {
			return false;
		}
	}

	public @NotNull Commit getCommit(@NotNull CommitHash sha1) {
		// Uses one RevWalk per call, closed by try-with-resources; the parents keep the commit's
		// own order.
		try (RevWalk walk = new RevWalk(this.repository)) {
			List<CommitHash> parents = new ArrayList<>();
			for (RevCommit parent : walk.parseCommit(ObjectId.fromString(sha1.name())).getParents())
				parents.add(new CommitHash(parent.name()));
			return new Commit(parents);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The commit HEAD points to; the example files its notes on it.
	 */
	public @NotNull CommitHash getHead() throws IOException {
		// resolve returns null when HEAD names no commit, as in an empty repository, and name()
		// then throws.
		return new CommitHash(this.repository.resolve("HEAD").name());
	}
}
