/*
 * An empty type that a TaskContext carries and that NoteTask passes to each action.
 */
package norterex;

final class Session {
}
