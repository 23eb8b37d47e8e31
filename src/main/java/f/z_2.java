package f;

/**
 * Called for call arguments that can carry no transactionId; it only returns.
 */
public final class z_2 {
    public static void a() {
    }
}
