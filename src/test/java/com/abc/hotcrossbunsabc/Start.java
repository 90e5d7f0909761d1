package com.abc.hotcrossbunsabc;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start, not a test: runs the app with Robolectric as its host, then performs the steps named
 * on the command line (a button's id name, backkey, homekey, or wait for the track's end) and
 * prints what the screen shows after each. Run by: mvn -q test-compile exec:exec -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("steps", String.join(" ", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        show(phone, "start");
        for (String step : System.getProperty("steps").trim().split("\\s+")) {
            if (step.isEmpty() || phone.top() == null) {
                break;
            }
            if (step.equals("backkey")) {
                phone.key(KeyEvent.KEYCODE_BACK);
            } else if (step.equals("homekey")) {
                phone.key(KeyEvent.KEYCODE_HOME);
            } else if (step.equals("wait")) {
                phone.waitTrack();
            } else if (!phone.tap(step)) {
                System.out.println("no button " + step + " on the screen");
            }
            show(phone, step);
        }
    }

    private static final List<String> FRAMEWORK_TAGS = List.of("LifecycleMonitor", "MediaPlayer", "WindowOnBackDispatcher", "OverlayConfig");
    private static int logsShown = 0;

    private static void show(Phone phone, String step) throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
            if (!FRAMEWORK_TAGS.contains(item.tag)) {
                System.out.println("  log " + item.tag.trim() + " " + item.msg);
            }
        }
        logsShown = logs.size();
        System.out.println("== after " + step + ": "
                + (phone.top() == null ? "no activity in the foreground" : phone.top().getClass().getSimpleName())
                + ", picture " + phone.picture() + ", buttons " + phone.buttons() + ", track playing " + phone.track());
    }
}
