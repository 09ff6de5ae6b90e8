/*
 * Checks that review users round-trip through notes under the users ref. Saving reports progress
 * to the monitor, whose lines collect in reports. Loading rebuilds users that are found
 * case-insensitively by login or alias and detected in @-mentions. Later saves update a changed
 * note, keep an unchanged one, drop users no longer listed, and restore a user whose note was
 * moved to an unusable path.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ReviewUsersTest {
	private final NoteStore store = new NoteStore();
	private final List<String> reports = new ArrayList<>();
	private final ProgressMonitor monitor = new ProgressMonitor() {
		@Override
		public void report(String text) {
			reports.add(text);
		}
	};

	private List<Note> notes() {
		return this.store.query(Set.of(), Set.of(), Set.of(), Set.of("users"), null);
	}

	@Test
	void savesLoadsLooksUpMentionsAndSavesAgain() throws StoreException {
		ReviewUser alice = ReviewUser.newWith("Alice", "Alice Smith", "alice@example.com", List.of("ali"));
		ReviewUsers.save(ReviewUsers.wrap(List.of(alice, ReviewUser.newWith("bob", null, null, List.of()))), this.store, this.monitor);
		assertEquals(List.of("Adding users...", "1/2", "2/2"), this.reports);
		Note aliceNote = notes().get(0);
		// The fields hold name, contact and aliases but no login; bob's note, with null name and
		// contact, comes second.
		assertEquals(Map.of("name", "Alice Smith", "contact", "alice@example.com", "aliases", "ali"), aliceNote.getData().fields());

		ReviewUsers users = ReviewUsers.load(this.store);
		ReviewUser loaded = users.findUser("ALICE");
		ReviewUser bob = users.findUser("Bob");
		// The login comes back lower-case, and lookups by "ALICE" and "Bob" both succeed.
		assertEquals("alice", loaded.getLogin());
		assertSame(loaded, users.findUser("ali"));
		assertEquals(List.of(loaded, bob), users.getUsers());
		// Mentions match by alias or login regardless of case, unknown carol is dropped, and alice
		// appears once although she is mentioned twice.
		assertEquals(List.of(loaded, bob), users.findMentionedUsers("hi @Ali, @carol and @alice, then @bob"));

		NoteData bobData = notes().get(1).getData();
		loaded.setName("Alice Jones");
		ReviewUsers.save(ReviewUsers.wrap(List.of(bob, loaded)), this.store, this.monitor);
		assertEquals("Alice Jones", aliceNote.getData().get("name"));
		// Saving unchanged bob keeps the very same NoteData object, so his note is not rewritten.
		assertSame(bobData, notes().get(1).getData());
		ReviewUsers.save(ReviewUsers.wrap(List.of(loaded)), this.store, this.monitor);
		assertEquals(List.of(aliceNote), notes());
		// Moves alice's note to path a//b, which load skips; the next save still leaves one note
		// with her name.
		this.store.update(aliceNote, null, NotePath.forLogin("a//b"), "", Map.of());
		ReviewUsers.save(ReviewUsers.wrap(List.of(loaded)), this.store, this.monitor);
		assertEquals("Alice Jones", notes().get(0).getData().get("name"));
	}

	@Test
	void mergesAliasesOfOneLoginAndSkipsInvalidPaths() {
		for (String path : List.of("carol", "carol", "", "a//b"))
			this.store.create(NoteRefs.named("users"), NotePath.forLogin(path), "", Map.of("name", path + notes().size(), "aliases", "c" + notes().size() + ",c"));
		this.store.create(NoteRefs.named("comments"), NotePath.forLogin("dave"), "", Map.of());

		ReviewUsers users = ReviewUsers.load(this.store);
		ReviewUser carol = users.findUser("c1");
		// The merged user keeps the first note's name and the union of both alias lists.
		assertEquals("carol0", carol.getName());
		assertEquals(Set.of("c0", "c1", "c"), Set.copyOf(carol.getAliases()));
		// Paths "" and a//b, and dave's note under the comments ref, yield no user.
		assertEquals(List.of(carol), users.getUsers());
	}

	@Test
	void namesAndMentions() {
		// Letters, digits and underscore are valid in a name, and so is the empty string; a hyphen
		// is not.
		assertTrue(ReviewUsers.isValidName("a_b1") && ReviewUsers.isValidName(""));
		assertFalse(ReviewUsers.isValidName("a-b"));
		ReviewUsers users = ReviewUsers.wrap(List.of(ReviewUser.newWith("bob", null, null, List.of()), ReviewUser.newWith("eve", null, null, List.of())));
		// eve comes first although bob was listed first, so results follow mention order. @bob_x
		// does not match bob, because _ continues a name while "." and "," end it.
		assertEquals(List.of(users.findUser("eve"), users.findUser("bob")), users.findMentionedUsers("@eve,@bob_x @bob.@eve @bob"));
	}
}
