/*
 * Drives the book app end to end through Phone, which runs it under Robolectric, and checks each
 * screen's class, visible buttons, page picture and playing track. MainScreen's page counters are
 * static and outlive its instances, so each test resets them before the app launches, and open()
 * sets them to a chosen page before it taps a mode. The tests cover the three reading modes,
 * leaving and reopening the book, the rewarded ad around index eight, and the certificate check on
 * both screens.
 */
package com.abc.hotcrossbunsabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.abc.hotcrossbunsabc.Phone.logged;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
    private Phone phone;

    @Before
    public void startOnFirstPage() throws Exception {
        // The reset comes before new Phone, so no screen is created while a counter from an
        // earlier test is still set.
        Phone.setPage(0);
        this.phone = new Phone();
    }

    /** Opens the book in this mode at this page, as the menu does. */
    private void open(String button, int page) throws Exception {
        Phone.setPage(page);
        // tap returns false when the button is not shown, so this fails at once if the menu is not
        // on top.
        assertTrue(this.phone.tap(button));
    }

    /**
     * picture and track are null when no page or no track is showing, so the menu is checked as
     * (MenuScreen, null, null).
     */
    private void assertScreen(Class<?> screen, String picture, String track) throws Exception {
        assertEquals(screen, this.phone.top().getClass());
        assertEquals(picture, this.phone.picture());
        assertEquals(track, this.phone.track());
    }

    @Test
    public void menuButtonsOpenTheBookInTheirMode() throws Exception {
        assertEquals(List.of("readtome", "readtomyself", "autoplay"), this.phone.buttons());
        // Each pair is a button id and the read extra that mode puts on its intent; readtomyself
        // sends listen, not its own name.
        String[][] modes = {{"readtome", "readtome"}, {"readtomyself", "listen"}, {"autoplay", "autoplay"}};
        for (String[] mode : modes) {
            assertTrue(this.phone.tap(mode[0]));
            assertEquals(mode[1], this.phone.top().getIntent().getStringExtra("read"));
            this.phone.key(KeyEvent.KEYCODE_HOME);
            assertEquals(MenuScreen.class, this.phone.top().getClass());
        }
    }

    @Test
    public void readToMePlaysEachPagesTrack() throws Exception {
        open("readtome", 0);
        assertScreen(MainScreen.class, "pg1", "a1");
        // a1 ends before the forward tap, and a2 is still playing at the back tap, so the release
        // check covers both a finished player and an unfinished one.
        this.phone.waitTrack();
        this.phone.tap("forward");
        assertScreen(MainScreen.class, "pg2", "a2");
        this.phone.tap("back");
        assertScreen(MainScreen.class, "pg1", "a1");
        // every player that was replaced, finished or not, is released
        for (MediaPlayer player : this.phone.players) {
            // Only the current player may be alive; each other player must be in END, the state
            // release() leaves it in.
            assertEquals(player == this.phone.player(), shadowOf(player).getState() != ShadowMediaPlayer.State.END);
        }
    }

    @Test
    public void readToMyselfTurnsPagesSilently() throws Exception {
        open("readtomyself", 0);
        assertEquals(List.of("back", "forward"), this.phone.buttons());
        assertScreen(MainScreen.class, "pg1", null);
        this.phone.tap("forward");
        assertScreen(MainScreen.class, "pg2", null);
        this.phone.tap("back");
        assertScreen(MainScreen.class, "pg1", null);
    }

    @Test
    public void autoplayTurnsAtEachTracksEndAndEndsAtTheMenu() throws Exception {
        open("autoplay", 0);
        // Autoplay shows no buttons, so pages turn only when a track ends.
        assertEquals(List.of(), this.phone.buttons());
        assertScreen(MainScreen.class, "pg1", "a1");
        this.phone.waitTrack();
        assertScreen(MainScreen.class, "pg2", "a2");
        // With the wait above, there are fifteen track ends, one each for indexes 0 through 14.
        // The last one closes the book.
        for (int page = 1; page < 15; page++) {
            this.phone.waitTrack();
        }
        assertScreen(MenuScreen.class, null, null);
        // Reopening after the book has ended starts at pg1 again.
        this.phone.tap("readtomyself");
        assertEquals("pg1", this.phone.picture());
    }

    @Test
    public void leavingTheBookResetsItToTheFirstPage() throws Exception {
        open("readtomyself", 0);
        this.phone.tap("back");
        assertScreen(MenuScreen.class, null, null);

        // Index 14 shows pg3 with a3, and forward from it closes the book in the same way the last
        // autoplay track does.
        open("readtome", 14);
        assertScreen(MainScreen.class, "pg3", "a3");
        this.phone.tap("forward");
        assertScreen(MenuScreen.class, null, null);
        this.phone.tap("readtomyself");
        assertEquals("pg1", this.phone.picture());

        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            // Turn one page first, so a reset to pg1 after the key can actually be seen.
            this.phone.tap("forward");
            // The stack size with the book on top, before the key is pressed.
            int screens = this.phone.stack.size();
            this.phone.key(key);
            assertScreen(MenuScreen.class, null, null);
            // the back key puts one menu in the book's place; the home key only closes the book
            assertEquals(key == KeyEvent.KEYCODE_BACK ? screens : screens - 1, this.phone.stack.size());
            this.phone.tap("readtomyself");
            assertEquals("pg1", this.phone.picture());
        }
        // Closes the book opened by the last readtomyself tap. Then each key, pressed on whichever
        // menu is on top, must finish that menu.
        this.phone.key(KeyEvent.KEYCODE_HOME);
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            Activity menu = this.phone.top();
            this.phone.key(key);
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void aNewBookOpensWhereTheLastOnePaused() throws Exception {
        open("readtomyself", 0);
        this.phone.tap("forward");
        this.phone.tap("forward");
        // Calls onBackPressed directly rather than key(), so settle must be called by hand to take
        // down and start screens.
        this.phone.top().onBackPressed();
        this.phone.settle();
        assertScreen(MenuScreen.class, null, null);
        // Two forwards from index 0 leave index 2, shown as pg3. readtome must open there even
        // though the book was left in readtomyself.
        this.phone.tap("readtome");
        assertScreen(MainScreen.class, "pg3", "a3");
    }

    @Test
    public void rewardedAdShowsOnReachingIndexEightAndOnClosing() throws Exception {
        // The menu shown at launch made one banner request; opening the book adds the second.
        assertEquals(1, logged("AdView", "banner ad requested"));
        open("readtomyself", 7);
        assertEquals(2, logged("AdView", "banner ad requested"));
        // The rewarded ad is loaded when the book opens, before any page turn.
        assertEquals(1, logged("MainScreen", "onAdLoaded"));
        // Forward from 7 reaches index 8. There the stub ad shows, rewards and closes inside
        // show(), and a second load follows.
        this.phone.tap("forward");
        assertEquals(1, logged("MainScreen", "onAdShowedFullScreenContent"));
        assertEquals(1, logged("MainScreen", "onUserEarnedReward"));
        assertEquals(1, logged("MainScreen", "onAdDismissedFullScreenContent"));
        assertEquals(2, logged("MainScreen", "onAdLoaded"));
        this.phone.tap("forward");
        // Forward to 9 and back to 8 shows the ad again, so reaching index eight from either side
        // counts.
        this.phone.tap("back");
        assertEquals(2, logged("MainScreen", "onAdShowedFullScreenContent"));
        // Leaving the book shows the ad at least once more.
        this.phone.key(KeyEvent.KEYCODE_HOME);
        assertTrue(logged("MainScreen", "onAdShowedFullScreenContent") > 2);

        // In autoplay the ad is expected when page 7's track ends and the book turns to index 8.
        open("autoplay", 7);
        long shown = logged("MainScreen", "onAdShowedFullScreenContent");
        this.phone.waitTrack();
        assertEquals(shown + 1, logged("MainScreen", "onAdShowedFullScreenContent"));
    }

    @Test
    public void certificateCheckPassesOnlyAFirstCertificateWithinItsDates() throws Exception {
        // A chain is expected to pass when its first certificate is within its dates, whatever
        // follows it. An empty chain or an expired first certificate must throw.
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        X509Certificate valid = (X509Certificate) factory.generateCertificate(getClass().getResourceAsStream("/certs/valid.pem"));
        X509Certificate expired = (X509Certificate) factory.generateCertificate(getClass().getResourceAsStream("/certs/expired.pem"));
        // get() only constructs the activities without creating them, so checkServerTrusted must
        // work outside the activity lifecycle.
        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).get();
        MainScreen main = Robolectric.buildActivity(MainScreen.class).get();
        menu.checkServerTrusted(new X509Certificate[] {valid, expired}, "EC");
        main.checkServerTrusted(new X509Certificate[] {valid, expired}, "EC");
        for (X509Certificate[] chain : new X509Certificate[][] {{expired, valid}, {}}) {
            assertThrows(CertificateException.class, () -> menu.checkServerTrusted(chain, "EC"));
            assertThrows(CertificateException.class, () -> main.checkServerTrusted(chain, "EC"));
        }
    }
}
