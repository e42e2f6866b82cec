/*
 * Stand-in for the ads SDK's banner view; the ad service is not served here. A loaded banner is a
 * plain grey rectangle of its ad size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * isLoaded exists only in this stub, for the tests: it turns true on loadAd and false on
     * destroy.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        // Marks the banner loaded at once and paints it grey, while the real view requests an ad
        // over the network and shows it only when one arrives.
        loaded = true;
        setBackgroundColor(Color.LTGRAY);
        requestLayout();
    }

    /**
     * pause and resume do nothing here; the real ones pause and resume the ad's refreshing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        // Only clears the flag, so the view still lays out; the real destroy releases the ad's
        // resources.
        loaded = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(loaded ? Math.round(adSize.width * density) : 0,
                loaded ? Math.round(adSize.height * density) : 0);
    }
}
