/*
 * Keeps at most one loaded app-open ad and shows it each time the whole process comes back to the
 * foreground. The constructor hooks the instance into the per-activity callbacks, which record the
 * activity to show the ad over, and into the process lifecycle, whose ON_START calls onStart; then
 * it starts the first load. Each ad is shown once: dismissal drops it and loads the next, and a
 * start that finds no ad only requests one, so nothing shows at that start.
 */
package com.abc.hotcrossbunsabc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows the app-open ad whenever the app comes to the foreground. ON_START reaches onStart()
 * through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Null until a load succeeds, and null again after each dismissal; onStart uses this to choose
     * between showing and loading.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * The last activity started or resumed. It is cleared only when that same activity is
     * destroyed, so it can still refer to a stopped activity.
     */
    private Activity currentActivity;
    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START once when the process's first activity starts, not
        // on every activity switch, so the ad shows at launch and on return from the background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        fetchAd();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "onStart");
        // No ad is ready because the first load is pending or failed, or the last ad was just
        // shown. Request one and show nothing now; it waits for the next foreground start.
        if (this.appOpenAd == null) {
            fetchAd();
            return;
        }
        // The callback is set before every show, so every shown ad clears the field and requests
        // its replacement once it closes.
        this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdShowedFullScreenContent() {
                Log.d(AppOpenManager.LOG_TAG, "onAdShowedFullScreenContent");
            }

            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdDismissedFullScreenContent() {
                Log.d(AppOpenManager.LOG_TAG, "onAdDismissedFullScreenContent");
                AppOpenManager.this.appOpenAd = null;
                fetchAd();
            }
        });
        this.appOpenAd.show(this.currentActivity);
    }

    private void fetchAd() {
        // Each call sends a new request. A failed load leaves appOpenAd unchanged, and no retry
        // happens until the next ON_START or dismissal.
        AppOpenAd.load(this.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                Log.d(AppOpenManager.LOG_TAG, "onAdLoaded");
            }

            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(AppOpenManager.LOG_TAG, "onAdFailedToLoad");
            }
        });
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // Clear only if the destroyed activity is the tracked one, so destroying an activity
        // further down the stack keeps the foreground one.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }
}
