/*
 * Robolectric tests of the editor's photo tools, each reached through Steps from the launcher: the
 * gallery pick, dragging and pinching the photo, the toast that guards the panels, the brightness
 * and contrast filters and the page flip.
 */
package elision.dJPF2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    @Test
    public void galleryButtonPicksAPhotoIntoThePhotoArea() throws Exception {
        Frame_Selected editor = Steps.openEditor(2);
        editor.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // The gallery button must ask for ACTION_PICK over external images; pickPhoto then answers
        // that very intent, so the result arrives on the request the editor made.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Steps.pickPhoto(editor, pick);
        assertNotNull(((ImageView) editor.findViewById(R.id.select_gal)).getDrawable());
    }

    @Test
    public void aTouchHidesTheStickerHandlesADragMovesThePhotoAndAPinchZoomsIt() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        View sticker = StickerTest.addEmoji(editor, 0);
        // A new sticker shows its handles, so the false below proves that the touch on the photo
        // hid them.
        assertTrue(StickerTest.handlesShown(sticker));

        View photo = editor.findViewById(R.id.select_gal);
        // Down at (50, 50) and moved by (30, 20): the raw delta is added to a translation that
        // starts at zero, so the photo ends at exactly 30 and 20.
        Steps.touch(photo, 50, 50, 30, 20);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);
        assertFalse(StickerTest.handlesShown(sticker));

        // The span grows from 200 to 300 in ten moves, 1.5 times in all; the test asks only for
        // more than 1.1, and for equal x and y scale.
        Steps.pinch(photo, 200, 300);
        assertTrue(photo.getScaleX() > 1.1f);
        assertEquals(photo.getScaleX(), photo.getScaleY(), 0);
    }

    @Test
    public void panelsNeedAPhoto() {
        Frame_Selected editor = Steps.openEditor(0);
        // With no photo, each of the four panel buttons must only toast, and the brightness bar
        // stays hidden.
        for (int button : new int[]{R.id.brigntness, R.id.contradt, R.id.emoji, R.id.effect}) {
            ShadowToast.reset();
            editor.findViewById(button).performClick();
            assertEquals("Plase Select Image", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, editor.findViewById(R.id.seekbar_layout).getVisibility());
    }

    @Test
    public void brightnessSliderLaysWhiteAboveAndBlackBelowTheMiddle() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        editor.findViewById(R.id.brigntness).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbar_layout).getVisibility());

        SeekBar seek = editor.findViewById(R.id.seek);
        ImageView photo = editor.findViewById(R.id.select_gal);
        // 150 lies above the middle and must lay half-alpha white over the photo with SRC_OVER; 50
        // lies below and must lay half-alpha black with SRC_ATOP, which tints only where the photo
        // has pixels.
        seek.setProgress(150);
        PorterDuffColorFilter filter = (PorterDuffColorFilter) photo.getColorFilter();
        assertEquals(Color.argb(127, 255, 255, 255), filter.getColor());
        assertEquals(PorterDuff.Mode.SRC_OVER, filter.getMode());
        seek.setProgress(50);
        filter = (PorterDuffColorFilter) photo.getColorFilter();
        assertEquals(Color.argb(127, 0, 0, 0), filter.getColor());
        assertEquals(PorterDuff.Mode.SRC_ATOP, filter.getMode());
    }

    @Test
    public void contrastSliderAtZeroGivesGreyAndAtOneTheColours() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        editor.findViewById(R.id.contradt).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.contrast_layout).getVisibility());

        SeekBar contrast = editor.findViewById(R.id.contrastseek);
        ImageView photo = editor.findViewById(R.id.select_gal);
        contrast.setProgress(0);
        float[] grey = matrix(photo);
        // At zero the red, green and blue rows, at offsets 0, 5 and 10 of the 4x5 matrix, must
        // carry the same weights, so each pixel becomes one grey level.
        for (int column = 0; column < 3; column++) {
            assertEquals(grey[column], grey[5 + column], 1e-5);
            assertEquals(grey[column], grey[10 + column], 1e-5);
        }
        contrast.setProgress(1);
        // At one the filter must equal the identity matrix, leaving colours unchanged.
        assertTrue(java.util.Arrays.equals(new ColorMatrix().getArray(), matrix(photo)));
    }

    @Test
    public void flipMirrorsThePageAndFlipsItBack() {
        Frame_Selected editor = Steps.openEditor(0);
        View page = editor.findViewById(R.id.savepage);
        editor.findViewById(R.id.flip).performClick();
        // Each flip adds 180 degrees to the Y rotation, so the second flip reads 360, which shows
        // the page as before.
        assertEquals(180, page.getRotationY(), 0);
        editor.findViewById(R.id.flip).performClick();
        assertEquals(360, page.getRotationY(), 0);
    }

    /**
     * Reads the 20 floats of the ColorMatrixColorFilter now on the photo; the cast throws if
     * another kind of filter is set.
     */
    private static float[] matrix(ImageView photo) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }
}
