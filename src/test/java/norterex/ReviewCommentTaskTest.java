/*
 * Runs ReviewCommentTask twice on one in-memory store, once on a file line and once on the whole
 * commit, then reads the "comments" notes back by target. It checks the first note's path, text,
 * line and author, and that the second, with no line or path, stores only the target, author and
 * time fields.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ReviewCommentTaskTest {
	@Test
	void writesCommentsOnAFileLineAndOnTheCommit() throws StoreException {
		NoteStore store = new NoteStore();
		TaskContext context = new TaskContext(new Connection(store), new Person("alice", 0), new Session(), new Settings());
		CommitHash head = new CommitHash("0123456789012345678901234567890123456789");
		new ReviewCommentTask(head, 7, new NotePath("src/A.java"), "Rename this.", new TaskInfo("Add comment"), context).run(new ProgressMonitor());
		new ReviewCommentTask(head, null, null, "Looks good.", new TaskInfo("Add comment"), context).run(new ProgressMonitor());

		// Results come in creation order, so index 0 is the line comment and index 1 is the commit
		// comment.
		List<Note> notes = store.query(Set.of(head.name()), Set.of(), Set.of(), Set.of("comments"), null);
		assertEquals(new NotePath("src/A.java"), notes.get(0).getPath());
		assertEquals("Rename this.", notes.get(0).getText());
		Map<String, String> data = notes.get(0).getData().fields();
		assertEquals(List.of("7", "alice"), List.of(data.get("line"), data.get("author")));
		assertNull(notes.get(1).getPath());
		assertEquals(Set.of("target", "author", "time"), notes.get(1).getData().fields().keySet());
	}
}
