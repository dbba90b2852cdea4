package billing;

/**
 * The screen that billing results are reported to (PremiumActivity), kept in BillingHolder.host.
 */
public interface BillingHost {
}
