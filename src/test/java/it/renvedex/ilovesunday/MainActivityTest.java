/*
 * Checks under Robolectric that the launcher activity, MainActivity, can be built and brought
 * through its start-up lifecycle.
 */
package it.renvedex.ilovesunday;

import static org.junit.Assert.assertEquals;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherActivityIsCreatedAndResumed() {
        // setup() runs create, start, postCreate, resume and visible in that order, so get()
        // returns an activity that has already been resumed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
    }
}
