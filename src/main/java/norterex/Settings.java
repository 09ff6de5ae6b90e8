/*
 * An empty type held in a TaskContext and passed through to performAction.
 */
package norterex;

final class Settings {
}
