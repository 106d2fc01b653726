/*
 * Single-method contract that returns an int count.
 */
package app.payment.amount;

public interface Countable {
    int count();
}
