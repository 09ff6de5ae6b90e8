/*
 * Reads all notes queried for "users", groups them by login and builds one ReviewUser per login;
 * save writes each user back and deletes stored user notes that no user produced. The constructor
 * indexes every user under its lowercased login, name and aliases, so findUser and
 * findMentionedUsers look names up without regard to case; when two users share a key, the later
 * one in the list wins.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ReviewUsers {
	private static final Logger log = Loggers.get("norterex.core.review");

	public static ReviewUsers empty() {
		return new ReviewUsers(new ArrayList<>());
	}

	public static ReviewUsers wrap(@NotNull List users) {
		return new ReviewUsers(users);
	}

	public static ReviewUsers load(@NotNull NoteStore store) {
		MultiMap map = MultiMap.create();
		for (Note note : (Collection<Note>) store.query(Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), Collections.singleton("users"), null)) {
			NotePath notePath = note.getPath();
			// Notes without a usable path are skipped with a warning.
			if (notePath == null || notePath.isInvalid()) {
				log.warn("Invalid user path '" + notePath + "'.");
				continue;
			}

			map.put(notePath.getLogin(), note);
		}

		List users = new ArrayList<>();
		for (String login : (List<String>) Lists.copy(map.keys())) {
			// fromNotes returns null when the path type is invalid; such logins are dropped.
			ReviewUser user = ReviewUser.fromNotes(map.get(login));
			if (user != null)
				users.add(user);
		}
		return new ReviewUsers(users);
	}

	public static void save(@NotNull ReviewUsers users, @NotNull NoteStore store, ProgressMonitor monitor) throws StoreException {
		monitor.report("Adding users...");
		// Starting from all stored user notes, each note returned by saveUser is removed, so the
		// final delete hits only notes no current user maps to.
		Set userNotes = new HashSet<>(store.query(Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), Collections.singleton("users"), null));
		for (ReviewUser user : (Iterable<ReviewUser>) new ProgressIterable(users.users, monitor)) {
			Note note = ReviewUser.saveUser(user, store);
			userNotes.remove(note);
		}

		store.delete(userNotes, "Delete obsolete users.");
	}

	/**
	 * Letters, digits and underscore are name characters; mention scanning uses the same rule, and
	 * isValidName accepts an empty string.
	 */
	public static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || (c == '_');
	}

	public static boolean isValidName(@NotNull String name) {
		for (int i = 0; i < name.length(); i++) {
			if (!isNameChar(name.charAt(i)))
				return false;
		}
		return true;
	}

	private final List users;
	private final Map usersByName;

	private ReviewUsers(List users) {
		this.users = users;
		this.usersByName = new HashMap<>();
		for (ReviewUser user : (List<ReviewUser>) users) {
			this.usersByName.put(user.getLogin().toLowerCase(), user);

			String name = user.getName();
			if (name != null)
				this.usersByName.put(name.toLowerCase(), user);

			for (String alias : (List<String>) user.getAliases())
				this.usersByName.put(alias.toLowerCase(), user);
		}
	}

	public List getUsers() {
		return Collections.unmodifiableList(this.users);
	}

	public ReviewUser findUser(@NotNull String name) {
		return (ReviewUser) this.usersByName.get(name.toLowerCase());
	}

	/**
	 * Returns the known users mentioned with '@' in the text.
	 */
	public List findMentionedUsers(@NotNull String text) {
		List result = new ArrayList<>();
		// For each '@', j advances over name characters and stops at the first other character or
		// the end of text. Example: in "hi @Bob_1, x" the name looked up is "bob_1". Setting i to
		// j - 1 resumes scanning right after the name; an '@' followed by no name character looks
		// up an empty name. Results keep first-mention order without repeats.
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) != '@')
				continue;

			int start = i + 1;
			for (int j = start; j <= text.length(); j++) {
				if (j < text.length() && isNameChar(text.charAt(j)))
					continue;

				String name = text.substring(start, j).toLowerCase();
				ReviewUser user = (ReviewUser) this.usersByName.get(name);
				if (user != null && !result.contains(user))
					result.add(user);

				i = j - 1;
				break;
			}
		}
		return result;
	}
}
