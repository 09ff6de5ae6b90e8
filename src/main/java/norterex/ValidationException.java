/*
 * A checked exception with no message or fields, declared by Validatable.validate.
 */
package norterex;

public class ValidationException extends Exception {
}
