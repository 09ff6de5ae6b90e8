/*
 * A single-method callback for something that can show its state anew.
 */
package norterex;

interface Refreshable {
	void refresh();
}
