/*
 * Sets the layout, then wires two buttons. Each click starts one calculator and finishes this
 * screen, so the screen never stays beneath a calculator on the back stack.
 */
package solbevik.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Start screen. One button opens the calculator with the bachelor part, the other the calculator
 * without it. Both calculators start this screen again on back, so it closes behind them.
 */
public class starts extends AppCompatActivity {

    Button btnBachelor, btnBs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starts);
        // Must follow setContentView, because findViewById returns null before the layout is
        // inflated, and setting a listener on null would then throw.
        initialized();
    }

    public void initialized() {
        btnBachelor = (Button) findViewById(R.id.btn_bachelor);
        btnBs = (Button) findViewById(R.id.btn_bs);

        btnBachelor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(starts.this, MainActivity.class));
                finish();
            }
        });

        btnBs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(starts.this, BS.class));
                finish();
            }
        });
    }
}
