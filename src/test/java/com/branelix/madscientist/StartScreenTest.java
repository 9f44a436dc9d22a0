/*
 * Starts the app the way the launcher does and checks that it opens on the start screen, with its
 * setup choices shown and Play hidden.
 */
package com.branelix.madscientist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /** Starts whatever activity the manifest's launcher intent names, as Android does. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The component's class name is loaded by reflection, so the test follows whatever
        // activity the manifest names instead of a fixed class.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsStartScreen() throws Exception {
        Activity start = launch();
        for (int id : new int[] { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4 }) {
            assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
        }
        assertNotNull(start.findViewById(R.id.targetgroup));
        // Play stays hidden until both a player count and a target are chosen.
        assertEquals(View.INVISIBLE, start.findViewById(R.id.Play).getVisibility());
    }
}
