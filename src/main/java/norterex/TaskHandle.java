/*
 * An empty type that NoteTask.run creates anew for each performAction call.
 */
package norterex;

final class TaskHandle {
}
