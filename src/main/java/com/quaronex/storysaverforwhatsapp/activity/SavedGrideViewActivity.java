/*
 * Builds the saved gallery. It first starts loading an interstitial ad, then shows
 * SavedGalleryFragmentAdapter's pages as tabs in the launcher's layout. The ad sits in a static
 * field so the fragments can show it once it has loaded. Each new instance of the activity
 * replaces it.
 */
package com.quaronex.storysaverforwhatsapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.adapter.SavedGalleryFragmentAdapter;

/**
 * The saved images and videos in two tabs. Its interstitial is shared with SavedVideosFragment.
 */
public class SavedGrideViewActivity extends AppCompatActivity {
    /**
     * Shared with SavedVideosFragment; it is null until the first onCreate and is replaced by
     * every later one.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Loading is asynchronous; the ad can only be shown once this request has completed.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The launcher's layout is reused; only the pager's adapter differs.
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SavedGalleryFragmentAdapter(getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
