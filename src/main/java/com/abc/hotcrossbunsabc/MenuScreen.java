/*
 * Shows the start menu: a banner ad and three buttons, each of which starts MainScreen with the
 * intent extra "read" set to autoplay, readtome or listen. MainScreen reads that string as its
 * mode, and the menu keeps no state of its own. The back and home keys finish the menu.
 */
package com.abc.hotcrossbunsabc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class MenuScreen extends Activity implements View.OnClickListener {
    private AdView mAdView;
    private ImageButton readtome = null;
    private ImageButton readtomyself = null;
    private ImageButton autoplay = null;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menuscreen);
        this.mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(adRequest);
        this.readtome = findViewById(R.id.readtome);
        this.readtome.setOnClickListener(this);
        this.readtomyself = findViewById(R.id.readtomyself);
        this.readtomyself.setOnClickListener(this);
        this.autoplay = findViewById(R.id.autoplay);
        this.autoplay.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The intent is built before the switch, so a view id that matches no case still starts
        // MainScreen, but with no "read" extra.
        Intent intent = new Intent(this, MainScreen.class);
        switch (v.getId()) {
            case R.id.autoplay:
                intent.putExtra("read", "autoplay");
                break;
            case R.id.readtome:
                intent.putExtra("read", "readtome");
                break;
            case R.id.readtomyself:
                // The read-to-myself button maps to listen, MainScreen's silent mode in which the
                // page buttons are shown.
                intent.putExtra("read", "listen");
                break;
        }
        startActivity(intent);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home both finish the menu; the event is still passed on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same check as in MainScreen: only the first certificate's validity dates are tested, and any
     * exception becomes a CertificateException.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            X509Certificate cert = chain[0];
            cert.checkValidity();
        } catch (Exception e) {
            throw new CertificateException("Certificate not valid or trusted.");
        }
    }
}
