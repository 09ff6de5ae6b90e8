/*
 * Wires a JGit repository, an in-memory NoteStore and an SWT window together. It needs a
 * repository folder as its first argument. Users are saved before they are loaded, and the review
 * and pull request notes are created before the query that builds the reviews. Each panel action
 * opens a comment dialog, runs a comment task on HEAD, and prints the newest "comments" note.
 */
package norterex;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.syntevo.q.gui.Owner;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Starts the review part on a git repository's folder: two users saved and loaded, review notes and a pull
 * request note on HEAD, the first review in a window whose actions Add, Reply and Edit write comments.
 */
public final class Example {
	public static void main(String[] args) throws Exception {
		Repository repository = new Repository(new File(args[0]));
		NoteStore store = new NoteStore();
		ProgressMonitor monitor = new ProgressMonitor();
		ReviewUsers.save(ReviewUsers.wrap(List.of(ReviewUser.newWith("alice", "Alice Smith", null, List.of("ali")), ReviewUser.newWith("bob", "Bob", null, List.of()))), store, monitor);
		ReviewUsers users = ReviewUsers.load(store);
		// The self person's id is the login of the user found for "Ali", and its time is the
		// current time.
		Person self = new Person(users.findUser("Ali").getLogin(), System.currentTimeMillis());

		String head = repository.getHead().name();
		// Creates two review notes on HEAD, one per saved user, with times "0" and "1"; every
		// commit field of each note holds HEAD.
		for (int i = 0; i < 2; i++) {
			ReviewUser author = (ReviewUser) users.getUsers().get(i);
			store.create(NoteRefs.named("reviews"), null, "Reviewed by " + author.getName() + ".", Map.of("target", head, "pullRequest", "1", "mergeBase", head, "head", head, "tip", head, "tips", head, "author", author.getLogin(), "time", "" + i));
		}
		store.create(NoteRefs.named("pullRequests"), null, "Pull request 1", Map.of("pullRequest", "1"));
		// Queries every note (all sets empty, no filter) and takes the first review listed; next()
		// throws if none is built.
		Review review = (Review) ReviewPullRequests.buildReviews(store.query(Set.of(), Set.of(), Set.of(), Set.of(), null), self, null, repository).listReviews(false).iterator().next();

		Shell shell = new Shell(Display.getDefault());
		shell.setText("Review of pull request " + review.getPullRequestId());
		shell.setLayout(new FillLayout());
		Owner owner = new Owner(shell);
		TaskContext context = new TaskContext(new Connection(store), self, new Session(), new Settings());
		new ReviewDetailsPanel(new ReviewModel(review), List.of("Add", "Reply", "Edit"), true, false, true, action -> {
			// Any action other than Add or Reply gets the edit dialog.
			CommentDialog dialog = action.equals("Add") ? CommentDialog.newAddComment(owner, context) : action.equals("Reply") ? CommentDialog.newReplyComment(owner, context) : CommentDialog.newEditComment(owner, context);
			// Edit pre-fills the text of the review's first note; Add and Reply pass null.
			dialog.setText(action.equals("Edit") ? ((Note) review.notes().get(0)).getText() : null);
			if (!dialog.open())
				return;

			try {
				// Writes the comment on HEAD as a whole, since both the line and the path are
				// null.
				new ReviewCommentTask(new CommitHash(head), null, null, dialog.getText(), new TaskInfo(action + " comment"), context).run(monitor);
			} catch (StoreException e) {
				throw new IllegalStateException(e);
			}
			List<Note> comments = store.query(Set.of(), Set.of(), Set.of(), Set.of("comments"), null);
			// The comment just written is the last "comments" note, because query keeps the
			// store's creation order.
			Note comment = comments.get(comments.size() - 1);
			System.out.println("Wrote " + comment.getData().fields() + ": " + comment.getText());
		}).create(shell);
		shell.setSize(480, 240);
		shell.open();
		while (!shell.isDisposed()) {
			if (!Display.getDefault().readAndDispatch())
				Display.getDefault().sleep();
		}
	}
}
