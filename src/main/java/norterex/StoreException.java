/*
 * A checked exception for a failed store operation, holding only a message; NoteStore.update
 * throws it for a note not in the store.
 */
package norterex;

class StoreException extends Exception {
	StoreException(String message) {
		super(message);
	}
}
