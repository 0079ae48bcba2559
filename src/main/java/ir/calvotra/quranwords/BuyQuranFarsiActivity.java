/*
 * Shows the buy screen, whose one button asks the market payment to buy the full-version product.
 * A success toasts thanks and closes the screen, and a failure toasts and leaves the screen open
 * for another try.
 */
package ir.calvotra.quranwords;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import market.MarketPayment;

/** The purchase of the full version through the market's payment. */
public class BuyQuranFarsiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean from pay alone picks the branch; finish() returns to whichever
                // screen opened this one.
                if (MarketPayment.pay(BuyQuranFarsiActivity.this, Utility.FULL_VERSION_SKU)) {
                    Toast.makeText(getApplicationContext(), "از خرید شما سپاسگزاریم. نسخه ی کامل فعال شد", Toast.LENGTH_LONG).show();
                    finish();
                } else
                    Toast.makeText(getApplicationContext(), "پرداخت انجام نشد", Toast.LENGTH_LONG).show();
            }
        });
    }
}
