/*
 * Holds a review user's login, name, contact and aliases, either built in memory or read from the
 * notes stored under a user path. fromNotes takes login, name and contact from the first note in
 * NoteOrder and merges the comma-separated aliases of all notes. saveUser rereads the user's
 * source note and returns it unchanged when the values match, deletes it when its path no longer
 * reads as valid, and otherwise updates it or creates a new note under the lowercased login.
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
import org.jetbrains.annotations.Nullable;

public class ReviewUser {
	private static final Logger log = Loggers.get("norterex.review");

	public static @NotNull ReviewUser newEmpty() {
		return new ReviewUser(null);
	}

	public static @NotNull ReviewUser newWith(@NotNull String login, String name, String contact, @NotNull List aliases) {
		ReviewUser user = new ReviewUser(null);
		user.setName(name);
		user.setLogin(login);
		user.setContact(contact);
		user.aliases.addAll(aliases);

		return user;
	}

	public static ReviewUser fromNotes(@NotNull Collection notes) {
		// The collection must not be empty, as the first sorted note supplies login, name and
		// contact.
		Note mainNote = (Note) Lists.sorted(notes, NoteOrder.ORDER).get(0);
		NotePath notePath = Checks.notNull(mainNote.getPath());
		if (!notePath.getType().isValid()) {
			log.warn("Invalid note path '" + notePath + "'.");
			return null;
		}

		NoteData data = mainNote.getData();
		ReviewUser user = new ReviewUser(mainNote);
		user.setLogin(notePath.getLogin());
		user.setName(data.get("name"));
		user.setContact(data.get("contact"));

		// Collecting into a set drops aliases repeated across notes, so the order of the copied
		// alias list is not fixed.
		Set aliases = new HashSet<>();
		for (Note note : (Collection<Note>) notes) {
			// Every note must carry the same path as the main note.
			Checks.check(Values.equal(note.getPath(), notePath));

			data = note.getData();

			List list = Strings.split(Strings.nullToEmpty(data.get("aliases")), ",", false);
			aliases.addAll(list);
		}

		user.aliases.addAll(Lists.copy(aliases));
		return user;
	}

	public static @NotNull Note saveUser(@NotNull ReviewUser user, @NotNull NoteStore store) throws StoreException {
		Note sourceNote = user.sourceNote;
		if (sourceNote != null) {
			// Rereading the source note gives the stored values; the fields are compared with
			// Values.equal, aliases included.
			ReviewUser newUser = fromNotes(Collections.singletonList(sourceNote));
			if (newUser == null) {
				store.delete(Collections.singleton(sourceNote), "Deleting invalid user '" + sourceNote.getPath() + "'.");
				sourceNote = null;
			} else if (!Values.equal(user.login, newUser.login) || !Values.equal(user.name, newUser.name) || !Values.equal(user.contact, newUser.contact) || !Values.equal(user.aliases, newUser.aliases)) {
				// something changed: the note gets updated below
			} else
				return sourceNote;
		}

		Map data = new HashMap<>();
		if (user.name != null)
			data.put("name", user.name);

		if (user.contact != null)
			data.put("contact", user.contact);

		// Aliases are joined with commas, the form fromNotes splits again; with no aliases the key
		// is left out.
		if (user.aliases.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (Iterator it = user.aliases.iterator(); it.hasNext(); ) {
				String alias = (String) it.next();
				builder.append(alias);
				if (it.hasNext())
					builder.append(",");
			}
			data.put("aliases", builder.toString());
		}

		// Paths use the lowercased login, so logins differing only in case map to the same path.
		if (sourceNote == null)
			return store.create(NoteRefs.named("users"), NotePath.forLogin(user.login.toLowerCase()), "", data);

		store.update(sourceNote, null, NotePath.forLogin(user.login.toLowerCase()), "", data);
		// The updated source note is returned so callers such as ReviewUsers.save can recognise it
		// among the existing notes.
		return sourceNote;
	}

	/**
	 * Note the user was read from, null for users from newEmpty or newWith; it decides between
	 * update and create in saveUser.
	 */
	private final @Nullable Note sourceNote;
	private @NotNull String login;
	private @Nullable String contact;
	private @Nullable String name;
	private final @NotNull List aliases = new ArrayList<>();

	private ReviewUser(@Nullable Note sourceNote) {
		this.sourceNote = sourceNote;
	}

	public @NotNull String getLogin() {
		return login;
	}

	public void setLogin(@NotNull String login) {
		this.login = login;
	}

	public @Nullable String getName() {
		return name;
	}

	public void setName(@Nullable String name) {
		this.name = name;
	}

	public @NotNull List getAliases() {
		return aliases;
	}

	public @Nullable String getContact() {
		return contact;
	}

	public void setContact(@Nullable String contact) {
		this.contact = contact;
	}
}
