/*
 * Shows a fifteen-page picture book, with one background drawable and one raw audio track for each
 * page. Pages change by button, or in autoplay mode when a track finishes. The current page is the
 * static value, so it outlasts this activity instance: onPause copies it into count, onResume
 * copies it back, and onWindowFocusChanged redraws the page and rebuilds the MediaPlayer each time
 * focus returns. The mode string from the launching intent selects autoplay, readtome or listen
 * behaviour. A rewarded interstitial, loaded after MobileAds initialization, is shown on reaching
 * page index 8 and from finish and onDestroy, and from onPause and onBackPressed once finish has
 * run.
 */
package com.abc.hotcrossbunsabc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Listens for clicks on its own page buttons and for rewards from the interstitial; it passes
 * itself as the reward listener to every show call.
 */
public class MainScreen extends Activity implements View.OnClickListener, OnUserEarnedRewardListener {
    /**
     * Page saved by onPause and restored into value by onResume; because it is static, it survives
     * across MainScreen instances until a reset sets it to 0.
     */
    private static int count = 0;
    private static int index = 0;
    private static int mCompleted = 0;
    /**
     * Index of the page on screen, 0 to 14 while a page is shown; it indexes both IMAGE_ARRAY and
     * myMusic, and as a static it carries over when MenuScreen starts a new MainScreen.
     */
    private static int value = 0;
    private AdView mAdView;
    /**
     * Null until the load callback fires, and every show site checks it for null first.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    private ImageButton _back = null;
    private ImageButton _forward = null;
    private RelativeLayout _imageLayout = null;
    private String TAG = "MainScreen";
    /**
     * Fifteen page backgrounds; entry i pairs with myMusic[i], and several drawables repeat, for
     * example pg2 at indexes 1, 5, 9 and 13.
     */
    private final int[] IMAGE_ARRAY = {R.drawable.pg1, R.drawable.pg2, R.drawable.pg3, R.drawable.pg4, R.drawable.pg5, R.drawable.pg2, R.drawable.pg3, R.drawable.pg6, R.drawable.pg1, R.drawable.pg2, R.drawable.pg3, R.drawable.pg4, R.drawable.pg5, R.drawable.pg2, R.drawable.pg3};
    /**
     * Audio for each page in the same order, so a page and its track always come from the same
     * index; both arrays need fifteen entries for the bound of 14 checked below.
     */
    private int[] myMusic = {R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4, R.raw.a5, R.raw.a2, R.raw.a3, R.raw.a6, R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4, R.raw.a5, R.raw.a2, R.raw.a3};
    boolean var = false;
    /**
     * Set only by finish(); onPause and onBackPressed show the ad only once it is true.
     */
    private boolean isActivityFinished = false;
    /**
     * Player for the current page. stopMediaPlayer releases it and sets it to null, and
     * onWindowFocusChanged or a readtome button press creates a new one.
     */
    private MediaPlayer mp = null;
    /**
     * Read from the intent extra "read"; MenuScreen sends autoplay, readtome or listen, and every
     * comparison ignores case.
     */
    private String mode = null;

    @Override // android.app.Activity
    public void onBackPressed() {
        // Opens the menu before the default back handling. When that handling ends in finish(),
        // the override below sets isActivityFinished, so the check after it sees the new value.
        startActivity(new Intent(this, MenuScreen.class));
        super.onBackPressed();
        if (this.isActivityFinished && this.rewardedInterstitialAd != null) {
            this.rewardedInterstitialAd.show(this, this);
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while a page is shown, so autoplay can run through the tracks
        // without the display going to sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main);
        this.mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is sent straight away, before the MobileAds.initialize call below.
        this.mAdView.loadAd(adRequest);
        // The rewarded interstitial is requested only after initialization completes. loadAd is a
        // method of this listener, so the dismissal callback can call it again.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAd();
            }

            private void loadAd() {
                AdRequest adRequest2 = new AdRequest.Builder().build();
                // On success the ad is stored on the activity and given the full-screen callbacks;
                // on failure only a log line is written and the field keeps its old value.
                RewardedInterstitialAd.load(MainScreen.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest2, new RewardedInterstitialAdLoadCallback() {
                    @Override // com.google.android.gms.ads.AdLoadCallback
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        MainScreen.this.rewardedInterstitialAd = ad;
                        Log.e(MainScreen.this.TAG, "onAdLoaded");
                        MainScreen.this.rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override // com.google.android.gms.ads.FullScreenContentCallback
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i(MainScreen.this.TAG, "onAdFailedToShowFullScreenContent");
                            }

                            @Override // com.google.android.gms.ads.FullScreenContentCallback
                            public void onAdShowedFullScreenContent() {
                                Log.i(MainScreen.this.TAG, "onAdShowedFullScreenContent");
                            }

                            @Override // com.google.android.gms.ads.FullScreenContentCallback
                            public void onAdDismissedFullScreenContent() {
                                Log.i(MainScreen.this.TAG, "onAdDismissedFullScreenContent");
                                // Requests a fresh ad after each dismissal, so the next show site
                                // has one to display.
                                loadAd();
                            }
                        });
                    }

                    @Override // com.google.android.gms.ads.AdLoadCallback
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e(MainScreen.this.TAG, "onAdFailedToLoad");
                    }
                });
            }
        });
        // Null when the intent has no "read" extra, in which case none of the three mode branches
        // in onWindowFocusChanged runs.
        this.mode = getIntent().getStringExtra("read");
        this._imageLayout = findViewById(R.id.imagelayout);
        this._back = findViewById(R.id.back);
        this._forward = findViewById(R.id.forward);
        // value may be non-zero here, left over from an earlier instance, so the first page drawn
        // is the saved one and not always page 0.
        this._imageLayout.setBackgroundResource(this.IMAGE_ARRAY[value]);
        this._back.setOnClickListener(this);
        this._forward.setOnClickListener(this);
        // Created for the current page but not started; onWindowFocusChanged releases it and
        // builds a new one when focus arrives.
        this.mp = MediaPlayer.create(this, this.myMusic[value]);
    }

    @Override // android.app.Activity
    protected void onPause() {
        try {
            // Stops and releases the audio first, then saves the page into count for onResume; if
            // stopMediaPlayer throws, the save is skipped and the trace is only printed.
            stopMediaPlayer();
            count = value;
            Log.d("Count: ", String.valueOf(count));
            Log.d("value: ", String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        // Shows the ad here only when the pause comes after finish() has run.
        if (this.isActivityFinished && this.rewardedInterstitialAd != null) {
            this.rewardedInterstitialAd.show(this, this);
        }
    }

    @Override // android.app.Activity
    public void finish() {
        // The flag is set before super.finish(), so the onPause that follows sees it. The ad is
        // shown whenever one is loaded.
        this.isActivityFinished = true;
        if (this.rewardedInterstitialAd != null) {
            this.rewardedInterstitialAd.show(this, this);
        }
        super.finish();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Shows the loaded ad on destruction if one is set.
        if (this.rewardedInterstitialAd != null) {
            this.rewardedInterstitialAd.show(this, this);
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Restores the page saved by onPause. For example, leaving on page 5 sets count to 5, and
        // on return onWindowFocusChanged draws page 5.
        value = count;
    }

    @Override // android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, not just the first. Gaining focus redraws the page and
        // builds a new player; losing focus stops and releases it.
        if (hasFocus) {
            this._imageLayout.setBackgroundResource(this.IMAGE_ARRAY[value]);
            if (this.mp != null) {
                // The player from onCreate or from an earlier focus gain is released before it is
                // replaced, so only one MediaPlayer is held at a time.
                this.mp.release();
            }
            this.mp = MediaPlayer.create(this, this.myMusic[value]);
            if (this.mode != null && this.mode.equalsIgnoreCase("autoplay")) {
                // Autoplay hides the navigation buttons because the completion
                // listener moves through the pages.
                this._back.setVisibility(View.GONE);
                this._forward.setVisibility(View.GONE);
                // Advances to the next page and its audio each time a track finishes
                this.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override // android.media.MediaPlayer.OnCompletionListener
                    public void onCompletion(MediaPlayer mp) {
                        // Worked case: the track for page 7 ends, value becomes 8, the ad is
                        // shown, the background becomes IMAGE_ARRAY[8] and track myMusic[8]
                        // starts. When track 14 ends, value becomes 15 and the else branch returns
                        // to the menu.
                        MainScreen.value++;
                        Log.d("Index: ", String.valueOf(MainScreen.index));
                        Log.d("Count: ", String.valueOf(MainScreen.count));
                        Log.d("mCompleted: ", String.valueOf(MainScreen.mCompleted));
                        Log.d("value: ", String.valueOf(MainScreen.value));
                        System.out.println("count" + MainScreen.count);
                        System.out.println("value" + MainScreen.value);
                        // Pages run to index 14, the last entry of both arrays.
                        if (MainScreen.value <= 14) {
                            // The finished player is reset to its idle state so that setDataSource
                            // can be called on it again.
                            mp.reset();
                            if (MainScreen.value == 8) {
                                if (MainScreen.this.rewardedInterstitialAd != null) {
                                    MainScreen.this.rewardedInterstitialAd.show(MainScreen.this, MainScreen.this);
                                }
                            }
                            MainScreen.this._imageLayout.setBackgroundResource(MainScreen.this.IMAGE_ARRAY[MainScreen.value]);
                            if (MainScreen.value < MainScreen.this.myMusic.length) {
                                try {
                                    // The raw resource is passed as a file descriptor with a start
                                    // offset and length, and the descriptor is closed once the
                                    // data source is set.
                                    AssetFileDescriptor afd = MainScreen.this.getResources().openRawResourceFd(MainScreen.this.myMusic[MainScreen.value]);
                                    if (afd != null) {
                                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                        afd.close();
                                        // prepare runs synchronously on the main thread before
                                        // start. Any exception in this block is dropped, which
                                        // leaves the player silent and, with no completion event,
                                        // autoplay stays on that page.
                                        mp.prepare();
                                        mp.start();
                                    }
                                } catch (Exception e2) {
                                }
                            } else {
                                mp.release();
                            }
                        } else {
                            // Only value is reset here, not count; the onPause that follows
                            // finish() copies the reset value into count.
                            MainScreen.value = 0;
                            MainScreen.this.startActivity(new Intent(MainScreen.this, MenuScreen.class));
                            MainScreen.this.finish();
                        }
                    }
                });
                // Starts the current page's track; the chain above continues from its completion.
                this.mp.start();
            } else if (this.mode != null && this.mode.equalsIgnoreCase("readtome")) {
                // Read-to-me starts the current page's audio at once, while
                // listen shows the buttons and stays silent.
                this._back.setVisibility(View.VISIBLE);
                this._forward.setVisibility(View.VISIBLE);
                this.mp.start();
            } else if (this.mode != null && this.mode.equalsIgnoreCase("listen")) {
                this._back.setVisibility(View.VISIBLE);
                this._forward.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                // Losing focus, for example to a dialog or a full-screen ad, stops and releases
                // the audio; regaining focus rebuilds it for the same page.
                stopMediaPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player is stopped if it is playing, then released and cleared, so that a later call finds
     * nothing to stop.
     */
    public void stopMediaPlayer() throws Exception {
        if (this.mp != null) {
            try {
                if (this.mp.isPlaying()) {
                    this.mp.stop();
                }
                this.mp.release();
                this.mp = null;
            } catch (Exception ex) {
                // Any failure from stop or release is rethrown wrapped. mp then keeps its old
                // reference, and every caller only prints the trace.
                throw new Exception(ex);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                System.out.println("Button has pressed");
                // On the first page, back leaves the book: all four counters go to 0 and the menu
                // opens.
                if (value == 0) {
                    try {
                        stopMediaPlayer();
                        value = 0;
                        mCompleted = 0;
                        count = 0;
                        index = 0;
                        startActivity(new Intent(this, MenuScreen.class));
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (value <= 14 && value >= 1) {
                    value--;
                    if (value == 8 && this.rewardedInterstitialAd != null) {
                        this.rewardedInterstitialAd.show(this, this);
                    }
                    this._imageLayout.setBackgroundResource(this.IMAGE_ARRAY[value]);
                    // Only readtome passes, since a mode equal to readtome never equals listen. In
                    // that mode the old player is released and a new one is built for the page now
                    // shown.
                    if (!this.mode.equalsIgnoreCase("listen") && this.mode.equalsIgnoreCase("readtome")) {
                        try {
                            stopMediaPlayer();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        AssetFileDescriptor afd = getResources().openRawResourceFd(this.myMusic[value]);
                        // A new MediaPlayer replaces the one that stopMediaPlayer released; setup
                        // failures are printed and leave it unstarted.
                        this.mp = new MediaPlayer();
                        if (afd != null) {
                            try {
                                this.mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                this.mp.prepare();
                                this.mp.start();
                            } catch (IllegalArgumentException e3) {
                                e3.printStackTrace();
                            } catch (IllegalStateException e4) {
                                e4.printStackTrace();
                            } catch (IOException e5) {
                                e5.printStackTrace();
                            } catch (Exception e6) {
                                e6.printStackTrace();
                            }
                        }
                    }
                } else if (value == 15) {
                    value--;
                    this._imageLayout.setBackgroundResource(this.IMAGE_ARRAY[value]);
                    if (!this.mode.equalsIgnoreCase("listen") && this.mode.equalsIgnoreCase("readtome")) {
                        try {
                            stopMediaPlayer();
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                        AssetFileDescriptor afd2 = getResources().openRawResourceFd(this.myMusic[value]);
                        this.mp = new MediaPlayer();
                        if (afd2 != null) {
                            try {
                                this.mp.setDataSource(afd2.getFileDescriptor(), afd2.getStartOffset(), afd2.getLength());
                                afd2.close();
                                this.mp.prepare();
                                this.mp.start();
                            } catch (IllegalArgumentException e8) {
                                e8.printStackTrace();
                            } catch (IllegalStateException e9) {
                                e9.printStackTrace();
                            } catch (IOException e10) {
                                e10.printStackTrace();
                            } catch (Exception e11) {
                                e11.printStackTrace();
                            }
                        }
                    }
                }
                return;
            // default sits between the two cases, so clicks on any other view return at once.
            default:
                return;
            case R.id.forward:
                // Forward increments first and checks the bounds afterwards, so from page 14 value
                // reaches 15 and the branch below leaves the book.
                value++;
                if (value <= 14) {
                    // Entering page 8 from page 7 shows the ad if one is loaded.
                    if (value == 8 && this.rewardedInterstitialAd != null) {
                        this.rewardedInterstitialAd.show(this, this);
                    }
                    this._imageLayout.setBackgroundResource(this.IMAGE_ARRAY[value]);
                    // As with back, only readtome plays the new page's audio at once; listen
                    // changes only the picture, and autoplay hides this button.
                    if (!this.mode.equalsIgnoreCase("listen") && this.mode.equalsIgnoreCase("readtome")) {
                        try {
                            stopMediaPlayer();
                        } catch (Exception e12) {
                            e12.printStackTrace();
                        }
                        AssetFileDescriptor afd3 = getResources().openRawResourceFd(this.myMusic[value]);
                        this.mp = new MediaPlayer();
                        if (afd3 != null) {
                            try {
                                this.mp.setDataSource(afd3.getFileDescriptor(), afd3.getStartOffset(), afd3.getLength());
                                afd3.close();
                                this.mp.prepare();
                                this.mp.start();
                            } catch (IllegalArgumentException e13) {
                                e13.printStackTrace();
                            } catch (IllegalStateException e14) {
                                e14.printStackTrace();
                            } catch (IOException e15) {
                                e15.printStackTrace();
                            } catch (Exception e16) {
                                e16.printStackTrace();
                            }
                        }
                    }
                } else if (value >= 15) {
                    // value is pulled back to 14 first, so if stopMediaPlayer throws it stays a
                    // valid index for both arrays; on success all counters go to 0 and the menu
                    // opens.
                    value = 14;
                    try {
                        stopMediaPlayer();
                        value = 0;
                        mCompleted = 0;
                        count = 0;
                        index = 0;
                        startActivity(new Intent(this, MenuScreen.class));
                        finish();
                        return;
                    } catch (Exception e17) {
                        e17.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key resets the counters and returns to the menu. The key is consumed here, so
        // that its release does not reach onBackPressed and open the menu again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                stopMediaPlayer();
                value = 0;
                mCompleted = 0;
                count = 0;
                index = 0;
                startActivity(new Intent(this, MenuScreen.class));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // The home key resets the counters and finishes without opening the
        // menu.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            try {
                stopMediaPlayer();
                value = 0;
                mCompleted = 0;
                count = 0;
                index = 0;
                finish();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Keys other than back, including home after its reset, go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks only the first certificate in chain, and only its validity dates against the current
     * time; any exception, including one from an empty or null chain, becomes a
     * CertificateException with a fixed message.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            X509Certificate cert = chain[0];
            cert.checkValidity();
        } catch (Exception e) {
            throw new CertificateException("Certificate not valid or trusted.");
        }
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The reward is only logged; no page or counter changes.
        Log.i(this.TAG, "onUserEarnedReward");
    }
}
