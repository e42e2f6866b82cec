/*
 * Inflates the help layout and keeps no state; the tests find its text as the first child of the
 * content view.
 */
package solbevik.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Help screen, opened from the calculators' options menu: how to use them.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
