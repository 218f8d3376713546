/*
 * Robolectric tests of start-up: the launcher grid holds 30 frames, a tap opens the editor on the
 * chosen frame, and the interstitial ad's steps are read back, in order, from log entries tagged
 * "InterstitialAd".
 */
package elision.dJPF2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheFramesAndATapOpensTheEditorWithOne() {
        Activity launcher = Steps.launch();
        RecyclerView frames = launcher.findViewById(R.id.frames);
        assertEquals(30, frames.getAdapter().getItemCount());

        Frame_Selected editor = Steps.openEditor(7);
        assertEquals(7, editor.getIntent().getIntExtra("id", -1));
        assertTrue(Steps.shows(((ImageView) editor.findViewById(R.id.frameselected)).getDrawable(), R.drawable.frame_08));
    }

    @Test
    public void interstitialLoadsWithTheEditorIsShownOnAPickAndReloads() throws Exception {
        Steps.openEditor(0);
        assertEquals(List.of("loaded"), adSteps());

        Steps.openEditorWithPhoto(0);
        // The log keeps the first open's "loaded"; the second open adds its own load, a show once
        // the photo is picked, and a fresh load after it.
        assertEquals(List.of("loaded", "loaded", "shown", "loaded"), adSteps());
    }

    private static List<String> adSteps() {
        // Collects only the message text, in log order, so the steps compare as plain strings.
        List<String> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            steps.add(item.msg);
        }
        return steps;
    }
}
