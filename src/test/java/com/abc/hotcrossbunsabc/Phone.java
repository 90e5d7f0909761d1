package com.abc.hotcrossbunsabc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app under Robolectric as Android would: the startup provider, then the manifest's
 * launcher activity; each started activity is opened on top and given focus, each finished one
 * is taken down and the one below it comes back. Used by the start and the tests.
 */
class Phone {
    static final int TRACK_MS = 1000;
    static final String[] BUTTONS = {"readtome", "readtomyself", "autoplay", "back", "forward"};
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<MediaPlayer> players = new ArrayList<>();

    Phone() {
        // Every track lasts TRACK_MS; the file descriptor of the APK is named by its offset alone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(TRACK_MS, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> this.players.add(player));
        Robolectric.setupContentProvider(InitializationProvider.class);
        this.app.startActivity(this.app.getPackageManager().getLaunchIntentForPackage(this.app.getPackageName()));
        settle();
    }

    Activity top() {
        return this.stack.isEmpty() ? null : this.stack.get(this.stack.size() - 1).get();
    }

    /** Taps the button with this id name; false when the screen shows no such button. */
    boolean tap(String idName) {
        View button = shownButton(idName);
        if (button == null) {
            return false;
        }
        button.performClick();
        settle();
        return true;
    }

    /** A key press, down and up, as the system sends it to the foreground activity. */
    void key(int keyCode) {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /** Lets the playing track run to its end. */
    void waitTrack() {
        ShadowLooper.idleMainLooper(TRACK_MS, TimeUnit.MILLISECONDS);
        settle();
    }

    /** Opens each activity that was started, then takes down each one that finished. */
    void settle() {
        for (Intent intent; (intent = shadowOf(this.app).getNextStartedActivity()) != null; ) {
            ActivityController<? extends Activity> below = this.stack.isEmpty() ? null : this.stack.get(this.stack.size() - 1);
            if (below != null) {
                below.pause().windowFocusChanged(false);
            }
            this.stack.add(Robolectric.buildActivity(activityClass(intent), intent).setup().windowFocusChanged(true));
            if (below != null) {
                below.stop();
            }
        }
        for (int i = this.stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = this.stack.get(i);
            if (!controller.get().isFinishing()) {
                continue;
            }
            this.stack.remove(i);
            if (i == this.stack.size()) {
                controller.pause().windowFocusChanged(false).stop();
                if (i > 0) {
                    this.stack.get(i - 1).restart().resume().windowFocusChanged(true);
                }
            }
            controller.destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The resource name of the page's picture, or null when the screen shows none. */
    String picture() {
        View page = top() == null ? null : top().findViewById(R.id.imagelayout);
        return page == null ? null : this.app.getResources().getResourceEntryName(shadowOf(page.getBackground()).getCreatedFromResId());
    }

    /** The button with this id name, or null when the screen does not show it. */
    private View shownButton(String idName) {
        View button = top() == null ? null : top().findViewById(this.app.getResources().getIdentifier(idName, "id", this.app.getPackageName()));
        return button != null && button.isShown() ? button : null;
    }

    /** How many times the app logged this message under this tag. */
    static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    /** The buttons that the screen shows, by id name. */
    List<String> buttons() {
        List<String> shown = new ArrayList<>();
        for (String name : BUTTONS) {
            if (shownButton(name) != null) {
                shown.add(name);
            }
        }
        return shown;
    }

    /** The resource name of the track that MainScreen plays, or null when none plays. */
    String track() throws Exception {
        MediaPlayer player = player();
        if (player == null || !player.isPlaying()) {
            return null;
        }
        ShadowMediaPlayer shadow = shadowOf(player);
        for (int raw : new int[] {R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4, R.raw.a5, R.raw.a6}) {
            try (AssetFileDescriptor afd = this.app.getResources().openRawResourceFd(raw)) {
                if (DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()).equals(shadow.getDataSource())) {
                    return this.app.getResources().getResourceEntryName(raw);
                }
            }
        }
        // MediaPlayer.create names its track by resource id
        return this.app.getResources().getResourceEntryName(shadow.getSourceResId());
    }

    /** MainScreen's current player, or null when the screen has none. */
    MediaPlayer player() throws ReflectiveOperationException {
        if (!(top() instanceof MainScreen)) {
            return null;
        }
        Field field = MainScreen.class.getDeclaredField("mp");
        field.setAccessible(true);
        return (MediaPlayer) field.get(top());
    }

    /** Sets MainScreen's static page counters, which outlive its instances. */
    static void setPage(int page) throws ReflectiveOperationException {
        for (String name : new String[] {"value", "count", "index", "mCompleted"}) {
            Field field = MainScreen.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(null, name.equals("value") || name.equals("count") ? page : 0);
        }
    }
}
