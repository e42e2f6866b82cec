/*
 * Drives both calculators in Robolectric through their views: the mark fields, the result button,
 * the options menu items and the rate dialog. typeMarks fills one fixed mark set, and score
 * presses the result button and reads the text back; together they check the weighted result, its
 * rounding and the error message. The ad test writes to the in-memory database stub and idles the
 * main looper, so the posted deliveries reach the calculator. Started screens are checked with
 * StartsTest.assertStarted, which reads the intents Robolectric records as started.
 */
package solbevik.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Shared with StartsTest; each loop below builds a fresh activity of each class, so every
     * check runs against both calculators.
     */
    static final List<Class<? extends Activity>> CALCULATORS = Arrays.asList(MainActivity.class, BS.class);

    // Matric 850/1100, inter 900/1100, bachelor 3/4, master 3.5/4, B.Ed 700/800, test 60/100,
    // interview 40/50.
    private static final int[] FIELDS = {R.id.et_metricObtained, R.id.et_metricTotal,
            R.id.et_interObtained, R.id.et_interTotal, R.id.et_masterObtained, R.id.et_masterTotal,
            R.id.et_bedObtained, R.id.et_bedTotal, R.id.et_testObtained, R.id.et_testTotal,
            R.id.et_interviewObtained, R.id.et_interviewTotal};
    /**
     * Paired by index with FIELDS, so both arrays must keep the same length and order; bachelor
     * marks are left out because only the MainActivity test types them.
     */
    private static final String[] MARKS = {"850", "1100", "900", "1100", "3.5", "4", "700", "800",
            "60", "100", "40", "50"};

    private static String score(Activity activity) {
        activity.findViewById(R.id.btn_result).performClick();
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    private static void typeMarks(Activity activity) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(MARKS[i]);
        }
    }

    @Test
    public void mainActivityWeighsAllSevenParts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected parts match weights of 16, 16, 20, 20, 3, 20 and 5 out of 100: for example
        // 850/1100 × 16 ≈ 12.36 and 3.5/4 × 20 = 17.5. Their sum, 76.5795, is shown rounded to two
        // places.
        typeMarks(activity);
        ((EditText) activity.findViewById(R.id.et_bachelorObtained)).setText("3");
        ((EditText) activity.findViewById(R.id.et_bachelorTotal)).setText("4");
        // 12.36 + 13.09 + 15 + 17.5 + 2.625 + 12 + 4
        assertEquals("Your Result is: 76.58", score(activity));
        // A second press must give the same text, so a result is never added onto the previous
        // one.
        assertEquals("Your Result is: 76.58", score(activity));
        ((EditText) activity.findViewById(R.id.et_bachelorTotal)).setText("");
        // An empty total is rejected with the message instead of a score.
        assertEquals("Please enter every mark as a number", score(activity));
    }

    @Test
    public void bsWeighsMasterFortyWithoutBachelor() {
        // Without the bachelor part the master mark weighs 40: 3.5/4 × 40 = 35, so the sum is
        // 79.0795, shown as 79.08.
        BS activity = Robolectric.buildActivity(BS.class).setup().get();
        typeMarks(activity);
        // 12.36 + 13.09 + 35 + 2.625 + 12 + 4
        assertEquals("Your Result is: 79.08", score(activity));
        assertEquals("Your Result is: 79.08", score(activity));
        ((EditText) activity.findViewById(R.id.et_testObtained)).setText("sixty");
        // A word in a field is rejected the same way as an empty field.
        assertEquals("Please enter every mark as a number", score(activity));
    }

    @Test
    public void zeroTotalEndsWithoutACrash() {
        BS activity = Robolectric.buildActivity(BS.class).setup().get();
        typeMarks(activity);
        ((EditText) activity.findViewById(R.id.et_interviewTotal)).setText("0");
        // Only the prefix is checked; the value after a zero total is left open, and the test only
        // requires that the press returns normally with a result line.
        assertTrue(score(activity).startsWith("Your Result is: "));
    }

    @Test
    public void eachValueOfTheAdNodeReplacesTheBannerUntilDestroy() {
        // This node's value becomes the banner's ad unit ID. The database stub is one instance for
        // the whole process, so each iteration overwrites the value the previous one left.
        DatabaseReference node = FirebaseDatabase.getInstance().getReference("Tests").child("csbannerAds");
        for (Class<? extends Activity> calculator : CALCULATORS) {
            // Set before setup, so the calculator's listener receives the stored value as soon as
            // it registers instead of waiting for a change.
            node.setValue("first-banner");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(calculator).setup();
            // The stub posts every delivery to the main looper, so nothing reaches the calculator
            // until the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup ads = controller.get().findViewById(R.id.rl_ad);
            assertEquals(1, ads.getChildCount());
            AdView first = (AdView) ads.getChildAt(0);
            assertEquals("first-banner", first.getAdUnitId());
            assertTrue(first.isLoaded());

            node.setValue("second-banner");
            shadowOf(Looper.getMainLooper()).idle();
            // A new value replaces the banner instead of adding a second one, and the old banner
            // is destroyed, which the stub shows by isLoaded turning false.
            assertEquals(1, ads.getChildCount());
            AdView second = (AdView) ads.getChildAt(0);
            assertEquals("second-banner", second.getAdUnitId());
            assertFalse(first.isLoaded());
            // Destroying the calculator destroys its current banner and must also stop listening:
            // a value set afterwards leaves the same banner in place.
            controller.pause().stop().destroy();
            assertFalse(second.isLoaded());

            node.setValue("after-destroy");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ads.getChildCount());
            assertEquals(second, ads.getChildAt(0));
        }
    }

    @Test
    public void helpItemOpensHelpAndClosesTheCalculator() {
        for (Class<? extends Activity> calculator : CALCULATORS) {
            Activity activity = Robolectric.buildActivity(calculator).setup().get();
            shadowOf(activity).clickMenuItem(R.id.action_settings);
            StartsTest.assertStarted(Help.class, activity);
            assertTrue(activity.isFinishing());
        }
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // Assumes the root of the help layout, the first child of the content view, is the text
        // view itself.
        TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), text.getText().toString());
    }

    /**
     * Opens the exit item's dialog and presses the given button. It then idles the looper, so
     * anything the press posted has run before the caller asserts.
     */
    private static void pressInRateDialog(Activity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void laterClosesTheCalculator() {
        for (Class<? extends Activity> calculator : CALCULATORS) {
            Activity activity = Robolectric.buildActivity(calculator).setup().get();
            pressInRateDialog(activity, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void rateNowOpensTheStoreOrElseItsPage() {
        Uri page = Uri.parse("http://play.google.com/store/apps/details?id=solbevik.com");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        for (Class<? extends Activity> calculator : CALCULATORS) {
            Activity activity = Robolectric.buildActivity(calculator).setup().get();
            // With activity checks off, Robolectric records the market intent even though no app
            // handles it, as on a phone that has a store app.
            shadowOf(activity.getApplication()).checkActivities(false);
            pressInRateDialog(activity, DialogInterface.BUTTON_POSITIVE);
            assertEquals(Uri.parse("market://details?id=solbevik.com"),
                    shadowOf(activity).getNextStartedActivity().getData());
            // Rating leaves the calculator open, unlike the Later button and the help item.
            assertFalse(activity.isFinishing());

            // No store app: only the browser answers.
            shadowOf(activity.getApplication()).checkActivities(true);
            // With checks on, starting the market intent throws ActivityNotFoundException because
            // nothing resolves it. The calculator must catch that and fall back to the web page,
            // which only this browser entry resolves.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
            pressInRateDialog(activity, DialogInterface.BUTTON_POSITIVE);
            assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
        }
    }
}
