/*
 * Checks the full-version gate. A refused payment leaves it closed, and an accepted one opens the
 * gated word row, the translations and the details screen and hides the exit dialog's upgrade
 * button.
 */
package ir.calvotra.quranwords;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import market.MarketPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PurchaseTest extends AppTest {

    @Test
    public void unpaidBuyKeepsTheGateClosed() {
        BuyQuranFarsiActivity buy = start(BuyQuranFarsiActivity.class);
        // AppTest resets payments to refused, so the tap fails, shows a toast and keeps the buy
        // screen open.
        tap(buy, R.id.btn_buy);
        assertEquals("پرداخت انجام نشد", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        assertFalse(Utility.AyaKherides(app()));
        WordsListActivity words = words(1);
        // Row 5 of lesson 1 is gated: without a purchase, tapping it opens the buy screen.
        tapRow(words, R.id.listViewWords, 5);
        assertEquals(BuyQuranFarsiActivity.class.getName(), started(words));
    }

    @Test
    public void paidBuyOpensEveryGate() {
        MarketPayment.setPaymentsAccepted(true);
        // Accepting payments is not a purchase until pay succeeds.
        assertFalse(Utility.AyaKherides(app()));
        WordsListActivity words = words(1);
        BuyQuranFarsiActivity buy = start(BuyQuranFarsiActivity.class);
        tap(buy, R.id.btn_buy);
        assertEquals("از خرید شما سپاسگزاریم. نسخه ی کامل فعال شد", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
        assertTrue(Utility.AyaKherides(app()));

        // The words screen was created before the purchase, so onResume has to read the purchase
        // state again.
        words.onResume();
        words.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_trans));
        assertEquals(View.VISIBLE, WordsScreenTest.translationVisibility(words, 5));
        tapRow(words, R.id.listViewWords, 5);
        assertEquals(WordDetailsActivity.class.getName(), started(words));

        PagesOfJozActivity lessons = start(PagesOfJozActivity.class);
        lessons.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After the purchase, the exit dialog hides the upgrade button.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_upgrade).getVisibility());

        prefs().edit().putInt("notNum", 11).commit();
        // With notNum at 11 and no word picked, the details screen of a paid user starts no other
        // screen.
        assertNull(started(details(-1)));
    }
}
