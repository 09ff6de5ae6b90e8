package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ReviewUsersTest {
	private final NoteStore store = new NoteStore();

	private List<Note> userNotes() {
		return this.store.query(Set.of(), Set.of(), Set.of(), Set.of("users"), null);
	}

	@Test
	void savesLoadsLooksUpMentionsAndSavesAgain() throws StoreException {
		List<String> reports = new ArrayList<>();
		ReviewUser alice = ReviewUser.newWith("Alice", "Alice Smith", "alice@example.com", List.of("ali"));
		ReviewUsers.save(ReviewUsers.wrap(List.of(alice, ReviewUser.newWith("bob", null, null, List.of()))), this.store, new ProgressMonitor() {
			@Override
			public void report(String text) {
				reports.add(text);
			}
		});
		assertEquals(List.of("Adding users...", "1/2", "2/2"), reports);
		Note aliceNote = userNotes().get(0);
		assertEquals(Map.of("name", "Alice Smith", "contact", "alice@example.com", "aliases", "ali"), aliceNote.getData().fields());

		ReviewUsers users = ReviewUsers.load(this.store);
		ReviewUser loaded = users.findUser("ALICE");
		assertEquals("alice", loaded.getLogin());
		assertSame(loaded, users.findUser("ali"));
		assertSame(loaded, users.findUser("alice smith"));
		ReviewUser bob = users.findUser("Bob");
		assertEquals(List.of(loaded, bob), users.getUsers());
		assertEquals(List.of(loaded, bob), users.findMentionedUsers("hi @Ali, @carol and @alice, then @bob"));

		NoteData bobData = userNotes().get(1).getData();
		loaded.setName("Alice Jones");
		ReviewUsers.save(ReviewUsers.wrap(List.of(bob, loaded)), this.store, new ProgressMonitor());
		assertEquals(List.of(aliceNote, userNotes().get(1)), userNotes());
		assertEquals("Alice Jones", aliceNote.getData().get("name"));
		assertSame(bobData, userNotes().get(1).getData());

		ReviewUsers.save(ReviewUsers.wrap(List.of(loaded)), this.store, new ProgressMonitor());
		assertEquals(List.of(aliceNote), userNotes());
	}

	@Test
	void mergesAliasesOfOneLoginAndSkipsInvalidPaths() {
		this.store.create(NoteRefs.named("users"), NotePath.forLogin("carol"), "", Map.of("name", "Carol", "aliases", "c1,c2"));
		this.store.create(NoteRefs.named("users"), NotePath.forLogin("carol"), "", Map.of("name", "Other", "aliases", "c2,c3"));
		this.store.create(NoteRefs.named("users"), NotePath.forLogin(""), "", Map.of("name", "Nobody"));
		this.store.create(NoteRefs.named("users"), NotePath.forLogin("a//b"), "", Map.of());
		this.store.create(NoteRefs.named("comments"), NotePath.forLogin("dave"), "", Map.of());

		ReviewUsers users = ReviewUsers.load(this.store);
		ReviewUser carol = users.findUser("c3");
		assertEquals("Carol", carol.getName());
		assertEquals(Set.of("c1", "c2", "c3"), Set.copyOf(carol.getAliases()));
		assertEquals(List.of(carol), users.getUsers());
	}

	@Test
	void namesAndMentions() {
		assertTrue(ReviewUsers.isValidName("a_b1"));
		assertTrue(ReviewUsers.isValidName(""));
		assertFalse(ReviewUsers.isValidName("a-b"));

		ReviewUsers users = ReviewUsers.wrap(List.of(ReviewUser.newWith("bob", null, null, List.of()), ReviewUser.newWith("eve", null, null, List.of())));
		assertEquals(List.of(users.findUser("eve"), users.findUser("bob")), users.findMentionedUsers("@eve,@bob_x @bob.@eve @bob"));
		assertEquals(List.of(), users.findMentionedUsers("mail bob@ and @ alone"));
	}
}
