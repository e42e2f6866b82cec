/*
 * Scores an applicant from six pairs of obtained and total marks and shows the weighted sum. It
 * also fills a banner ad whose unit id is read from a Firebase database node. onCreate inflates
 * the layout and calls initialized, which starts the database listener, binds the inputs and hooks
 * up the result button. Each database update passes the id to loadAdds, which swaps in a new
 * banner, and the lifecycle overrides pause, resume and destroy that banner. The options menu and
 * the back key lead to other screens or to a rating dialog.
 */
package solbevik.com;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Marks and section points are fields shared by the click handler and getAllValues, so each
 * computation overwrites the values of the one before.
 */
public class BS extends AppCompatActivity  {

    Button btnResult;
    CheckBox chkBs;
    EditText matricTotal,matricObtained,interTotal,interObtained,bscTotal,bscObtained,mscTotal,mscObtained,bedTotal,bedObtained,testTotal,testObtained,interviewTotal,interviewObtained;

    /**
     * Weighted points for each section. The click handler neither resets nor sets bs, so its sum
     * uses whatever bs holds: 0.0, unless getAllValues has assigned it.
     */
    double matric,inter,bs,bsc, msc, bed, interview, result, test;

    /**
     * Raw marks parsed from the inputs; each ObtM value is divided by the TotM value of the same
     * section.
     */
    double metTotM, metObtM, interObtM, interTotM, bsTotM, bsObtM, masterTotM, masterObtM, bedTotM, bedObtM, interviewTotM, interviewObtM,testTotM,testObtM;

    TextView tvResult;

    // Banner Ads
    String bannerAds;
    AdView adView;
    AdRequest adRequest;

    /**
     * bAds is the node holding the banner unit id. adsListener keeps the registered listener so
     * that onDestroy can remove exactly that one.
     */
    DatabaseReference database, bAds, iAds;
    ValueEventListener adsListener;

    // interstitial Ads
    InterstitialAd interstitialAd;

    String interstialAds;
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialized runs, because every findViewById there and in
        // loadAdds looks up views inside it.
        setContentView(R.layout.activity_bs);
        initialized();
    }

    public void initialized() {
        // Totals start at 1; both calculations overwrite them from the inputs before dividing.
        metTotM = 1;
        interTotM = 1;
        bsTotM = 1;
        masterTotM = 1;
        bedTotM = 1;
        testTotM = 1;
        interviewTotM = 1;

        // The listener is registered before the views are bound. loadAdds, reached from its
        // callback, only needs rl_ad, which setContentView has already inflated.
        connectfirebase();
        btnResult = (Button) findViewById(R.id.btn_result);
        tvResult = (TextView) findViewById(R.id.tv_result);

        matricObtained = (EditText) findViewById(R.id.et_metricObtained);
        matricTotal = (EditText) findViewById(R.id.et_metricTotal);

        interObtained = (EditText) findViewById(R.id.et_interObtained);
        interTotal = (EditText) findViewById(R.id.et_interTotal);

        mscObtained = (EditText) findViewById(R.id.et_masterObtained);
        mscTotal = (EditText) findViewById(R.id.et_masterTotal);

        bedObtained = (EditText) findViewById(R.id.et_bedObtained);
        bedTotal = (EditText) findViewById(R.id.et_bedTotal);

        testTotal = (EditText) findViewById(R.id.et_testTotal);
        testObtained = (EditText) findViewById(R.id.et_testObtained);

        interviewObtained = (EditText) findViewById(R.id.et_interviewObtained);
        interviewTotal = (EditText) findViewById(R.id.et_interviewTotal);


        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvResult.setText("");
                // parseDouble throws NumberFormatException on an empty or non-numeric field. All
                // twelve fields must hold a number, or a request for the marks shows instead.
                try {
                    metObtM = Double.parseDouble(matricObtained.getText().toString());
                    metTotM = Double.parseDouble(matricTotal.getText().toString());
                    interObtM = Double.parseDouble(interObtained.getText().toString());
                    interTotM = Double.parseDouble(interTotal.getText().toString());
                    masterObtM = Double.parseDouble(mscObtained.getText().toString());
                    masterTotM = Double.parseDouble(mscTotal.getText().toString());
                    bedObtM = Double.parseDouble(bedObtained.getText().toString());
                    bedTotM = Double.parseDouble(bedTotal.getText().toString());
                    interviewObtM = Double.parseDouble(interviewObtained.getText().toString());
                    interviewTotM = Double.parseDouble(interviewTotal.getText().toString());
                    testObtM = Double.parseDouble(testObtained.getText().toString());
                    testTotM = Double.parseDouble(testTotal.getText().toString());
                } catch (NumberFormatException e) {
                    tvResult.setText("Please enter every mark as a number");
                    return;
                }


                // The parts are reset so that a second click starts from zero instead of adding
                // onto the last score.
                matric = 0.0;
                inter = 0.0;
                msc = 0.0;
                bed = 0.0;
                test = 0.0;
                interview = 0.0;

                // Each ratio is scaled to its weight: 16, 16, 40, 3, 20 and 5, which total 100, so
                // full marks give 100. For example, 825 of 1100 in matric gives 0.75 * 16 = 12.0.
                // The division is on doubles, so a total of 0 yields Infinity or NaN, not an
                // exception.
                matric += (metObtM / metTotM) *  16;
                inter += (interObtM / interTotM) * 16;
                msc += (masterObtM / masterTotM) *  40;
                bed += (bedObtM / bedTotM) *  3;
                test += (testObtM / testTotM) *  20;
                // Plain = gives the same value as += here, because interview was just reset to
                // 0.0.
                interview = (interviewObtM / interviewTotM) *  5;


                result = matric + inter + bs + msc + bed + test + interview;

                // Rounds to two decimals: 73.4567 * 100 = 7345.67, Math.round gives 7346, and
                // dividing by 100 gives 73.46.
                double finalResult = Math.round(result * 100D) / 100D;

                tvResult.setText("Your Result is: " + finalResult);

            }
        });
    }

    public void connectfirebase()
    {
        bAds = FirebaseDatabase.getInstance().getReference("Tests").child("csbannerAds");
        // A value listener fires once with the current value and again on every change to the
        // node. Each firing builds a banner in place of the last one, until onDestroy removes
        // the listener.
        adsListener = bAds.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // getValue(String.class) returns the node's value as a String, or null when the
                // node holds nothing.
                bannerAds = dataSnapshot.getValue(String.class);
                loadAdds();

            }

            // Read failures are ignored, which leaves whichever banner was last loaded, or none.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



    }


    // Load Banner Adds function
    public void loadAdds()
    {
        RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl_ad);
        // The previous banner, if any, is released and taken out before its successor goes in.
        if (adView != null) {
            adView.destroy();
            rl.removeView(adView);
        }
        // A fresh AdView is built for each id because an AdView's ad unit id can be set only once.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAds.toString());

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        rl.addView(adView);


    }

    /**
     * Shows the interstitial only once it has finished loading; a call made before then does
     * nothing.
     */
    public void displayInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }


    // Banner Ads pause,resume, destroy
    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, so it
        // stops working while the screen is hidden.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    public void onDestroy() {
        // Stop the database updates and release the banner before the activity is torn down.
        bAds.removeEventListener(adsListener);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }




    /**
     * Runs the same calculation as the button handler, with two differences. It also reads the
     * bachelor fields and weights seven sections at 16, 16, 20, 20, 3, 20 and 5, again totalling
     * 100. It has no try block, so an empty or non-numeric field throws NumberFormatException to
     * the caller.
     */
    public void getAllValues()
    {

        metObtM = Double.parseDouble(matricObtained.getText().toString());
        metTotM = Double.parseDouble(matricTotal.getText().toString());
        interObtM = Double.parseDouble(interObtained.getText().toString());
        interTotM = Double.parseDouble(interTotal.getText().toString());
        bsObtM = Double.parseDouble(bscObtained.getText().toString());
        bsTotM = Double.parseDouble(bscTotal.getText().toString());
        masterObtM = Double.parseDouble(mscObtained.getText().toString());
        masterTotM = Double.parseDouble(mscTotal.getText().toString());
        bedObtM = Double.parseDouble(bedObtained.getText().toString());
        bedTotM = Double.parseDouble(bedTotal.getText().toString());
        interviewObtM = Double.parseDouble(interviewObtained.getText().toString());
        interviewTotM = Double.parseDouble(interviewTotal.getText().toString());
        testObtM = Double.parseDouble(testObtained.getText().toString());
        testTotM = Double.parseDouble(testTotal.getText().toString());

        matric = 0.0;
        inter = 0.0;
        bs = 0.0;
        msc = 0.0;
        bed = 0.0;
        test = 0.0;
        interview = 0.0;

        matric += (metObtM / metTotM) *  16;
        inter += (interObtM / interTotM) * 16;
        bs += (bsObtM / bsTotM) *  20;
        msc += (masterObtM / masterTotM) * 20 ;
        bed += (bedObtM / bedTotM) *  3;
        test += (testObtM / testTotM) *  20;
        interview += (interviewObtM / interviewTotM) *  5;

        result = matric + inter + bs + msc + bed + test + interview;

        double finalResult = Math.round(result * 100D) / 100D;

        tvResult.setText("Your Result is: " + finalResult);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings opens Help and closes this screen, so going back from Help does not return
            // here.
            startActivity(new Intent(this,Help.class));
            finish();
            return true;
        }
        if (id == R.id.action_exit) {
            // The exit item only shows the rating dialog. Control then falls through to the
            // superclass, whose result is returned.
            exitByBackKey();
        }

        return super.onOptionsItemSelected(item);
    }

    protected void exitByBackKey() {

        new AlertDialog.Builder(this)
                .setTitle("Hi! ")
                .setMessage("Plz share your experience about app")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // The market scheme targets an installed store app, and the URI carries
                        // this app's own package name.
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT
                        // together with MULTIPLE_TASK opens it in a task of its own.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // When no app handles the market scheme, the same listing is opened as
                            // an http page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // Later closes this activity without opening another screen.
                        finish();
                    }
                })
                .show();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, and starts is then launched so that
        // going back leads there.
        super.onBackPressed();
        startActivity(new Intent(this,starts.class));
        finish();
    }
}
