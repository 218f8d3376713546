/*
 * Robolectric tests of the save button: where the JPEG goes and what it holds, the media-scanner
 * broadcast, the screen that shows it, and what happens on taken names, an unwritable folder and
 * no photo. Each works in "DJ Photo Frames" under external storage.
 */
package elision.dJPF2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "DJ Photo Frames");
    }

    @Test
    public void saveWritesThePageAsAJpegAndShowsIt() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(4);
        View sticker = StickerTest.addEmoji(editor, 0);
        editor.findViewById(R.id.save).performClick();
        // Handles must be hidden before the page is drawn so they stay out of the picture.
        assertFalse(StickerTest.handlesShown(sticker));

        Intent shown = shadowOf(editor).getNextStartedActivity();
        File saved = new File(shown.getStringExtra("imageresult"));
        assertEquals(folder(), saved.getParentFile());
        // Image- plus a decimal number and an upper-case .JPEG extension.
        assertTrue(saved.getName().matches("Image-\\d+\\.JPEG"));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked; it must ask the media scanner to index the saved
        // file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertTrue(editor.isFinishing());

        View page = editor.findViewById(R.id.savepage);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(page.getWidth(), jpeg.getWidth());
        assertEquals(page.getHeight(), jpeg.getHeight());
        // Frame 4 is frame_05, so the top centre of the JPEG is matched against pixel (150, 5) of
        // that drawable and the centre against the photo colour, loosely since JPEG is lossy.
        int frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_05).getPixel(150, 5);
        assertClose(frame, jpeg.getPixel(page.getWidth() / 2, 5));
        assertClose(Steps.PHOTO_COLOR, jpeg.getPixel(page.getWidth() / 2, page.getHeight() / 2));

        // The extra's path is handed on to ImageSaveFinalActivity, whose decoded bitmap must equal
        // the JPEG pixel for pixel.
        ImageSaveFinalActivity savedScreen = (ImageSaveFinalActivity) Steps.start(shown);
        Bitmap onScreen = ((android.graphics.drawable.BitmapDrawable) ((ImageView) savedScreen.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        assertTrue(onScreen.sameAs(jpeg));
    }

    @Test
    public void saveKeepsAnEarlierImageWhoseNameItDraws() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        folder().mkdirs();
        // Every name from Image-0 to Image-9999 is taken by an empty file; the save must still
        // write one more, non-empty file and leave all 10000 empty ones untouched.
        for (int number = 0; number < 10000; number++) {
            new File(folder(), "Image-" + number + ".JPEG").createNewFile();
        }
        editor.findViewById(R.id.save).performClick();
        File saved = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("imageresult"));
        assertTrue(saved.length() > 0);
        File[] files = folder().listFiles();
        assertEquals(10001, files.length);
        int empty = 0;
        for (File file : files) {
            empty += file.length() == 0 ? 1 : 0;
        }
        assertEquals(10000, empty);
    }

    @Test
    public void aSaveThatCannotWriteTheFileSaysSoAndStays() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        folder().getParentFile().mkdirs();
        // A plain file takes the folder's place, so the JPEG cannot be written: the save must
        // toast, start nothing and not finish.
        assertTrue(folder().createNewFile());
        editor.findViewById(R.id.save).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void saveWithoutAPhotoWritesNothing() {
        Frame_Selected editor = Steps.openEditor(0);
        editor.findViewById(R.id.save).performClick();
        assertEquals("Plase Select Image", ShadowToast.getTextOfLatestToast());
        // Without a photo not even the folder may be made.
        assertFalse(folder().exists());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    /**
     * Sums the absolute red, green and blue differences, ignoring alpha, and wants under 30:
     * (200,40,40) against (195,45,42) gives 5+5+2 = 12.
     */
    private static void assertClose(int expected, int actual) {
        int difference = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("#%08x vs #%08x", expected, actual), difference < 30);
    }
}
