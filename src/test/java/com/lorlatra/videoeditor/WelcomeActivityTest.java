/*
 * Launches the welcome screen from the app's launcher intent and steps the paused main looper by
 * fixed amounts of fake time. It checks that the tagline changes and that the start screen is
 * handed over.
 */
package com.lorlatra.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The splash opened from the launcher: taglines, then the start screen unless Back was pressed. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private ActivityController<WelcomeActivity> controller;

    /**
     * Also checks that the launcher opens the welcome screen; setup() runs it through create,
     * start and resume.
     */
    private WelcomeActivity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        return controller.get();
    }

    /**
     * Runs the main-looper tasks that fall due within ms of fake time; delayed posts fire only
     * this way.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsTaglinesThenOpensStartScreen() {
        WelcomeActivity activity = launch();
        TextView tagline = activity.findViewById(R.id.textview);
        assertEquals("Video Editor with Music", tagline.getText().toString());
        // After 800 ms the tagline has changed, and after 5000 ms in all the next screen has
        // started.
        wait(800);
        assertEquals("Video Show Editor", tagline.getText().toString());
        wait(4200);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lorlatra.videoeditor.Activity.AlphaStartActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeFiveSecondsOpensNothingAndStopsTheTaglines() {
        WelcomeActivity activity = launch();
        wait(1000);
        // Destroying after Back must cancel pending posts, so the tagline read next must stay the
        // same and nothing may start over the following 5000 ms.
        activity.onBackPressed();
        controller.destroy();
        String shown = ((TextView) activity.findViewById(R.id.textview)).getText().toString();
        wait(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(shown, ((TextView) activity.findViewById(R.id.textview)).getText().toString());
    }
}
