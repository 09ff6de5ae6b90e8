/*
 * An empty, final input type passed to Validatable.validate.
 */
package norterex;

public final class ValidationInput {
}
