/*
 * Checks the entry screen as a launcher starts it, and the way back from each calculator.
 * assertStarted, also used by CalculatorTest, reads the next intent Robolectric recorded, so each
 * call consumes one start in the order the starts happened.
 */
package solbevik.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does; the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class StartsTest {

    @Test
    public void launcherOpensBothCalculators() {
        // Resolved from the manifest's launcher entry, so this fails if starts stops being the
        // launch activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("solbevik.com");
        assertEquals(starts.class.getName(), launch.getComponent().getClassName());

        // Built with the launch intent itself. After the first click the screen is finishing, but
        // the second click's listener still runs, so one instance checks both buttons.
        starts activity = Robolectric.buildActivity(starts.class, launch).setup().get();
        activity.findViewById(R.id.btn_bachelor).performClick();
        assertStarted(MainActivity.class, activity);
        activity.findViewById(R.id.btn_bs).performClick();
        assertStarted(BS.class, activity);
    }

    @Test
    public void backOnACalculatorReturnsToStart() {
        for (Class<? extends Activity> calculator : CalculatorTest.CALCULATORS) {
            Activity activity = Robolectric.buildActivity(calculator).setup().get();
            // Both key down and key up are sent, because back is handled on release.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertStarted(starts.class, activity);
            assertTrue(activity.isFinishing());
        }
    }

    static void assertStarted(Class<? extends Activity> expected, Activity from) {
        assertEquals(expected.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
