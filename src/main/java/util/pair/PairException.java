/*
 * Checked exception that carries only a message string.
 */
package util.pair;

public class PairException extends Exception {
    public PairException(String message) {
        super(message);
    }
}
