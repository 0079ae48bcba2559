package market;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for the market's payment (billing) service, which cannot be had here. Every payment
 * answers unpaid: only a test's own call to setPaymentsAccepted lets one through. Purchases last
 * as long as the process.
 */
public final class MarketPayment {
    private static boolean paymentsAccepted;
    private static final Set<String> purchased = new HashSet<>();

    private MarketPayment() {
    }

    /** For tests only. Turning payments off also forgets the purchases made. */
    public static synchronized void setPaymentsAccepted(boolean accepted) {
        paymentsAccepted = accepted;
        if (!accepted)
            purchased.clear();
    }

    /** Asks the user to pay for the product; true when the market reports it paid. */
    public static synchronized boolean pay(Activity activity, String sku) {
        if (paymentsAccepted)
            purchased.add(sku);
        return paymentsAccepted;
    }

    public static synchronized boolean isPurchased(Context context, String sku) {
        return purchased.contains(sku);
    }
}
