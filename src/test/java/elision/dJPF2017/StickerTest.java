/*
 * Robolectric tests that drive the photo editor (Frame_Selected) through its emoji and effect
 * strips and check what lands on the savepage layout. Each test opens an editor through the Steps
 * helpers, clicks a toolbar button, taps a RecyclerView item and inspects the page. The newest
 * sticker is always taken to be the page's last child. The helpers fix the sticker's child layout
 * that every test relies on: the content at index 0, then delete at 1 and resize at 2.
 */
package elision.dJPF2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import elision.dJPF2017.StickerView.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    /** Opens the emoji strip and taps thumbnail N; returns the sticker that lands on the page. */
    static View addEmoji(Frame_Selected editor, int position) {
        // The strip has to be opened by the emoji button first; asserting visibility here makes a
        // failed open show up as such rather than as a bad tap.
        editor.findViewById(R.id.emoji).performClick();
        RecyclerView strip = editor.findViewById(R.id.emoji_recycler_view);
        assertEquals(View.VISIBLE, strip.getVisibility());
        Steps.tapItem(strip, position);
        Steps.idle();
        ViewGroup page = editor.findViewById(R.id.savepage);
        // getChildAt returns null for index -1, and if the tap added nothing this returns whatever
        // child was last before, so callers check the type or identity of the result.
        return page.getChildAt(page.getChildCount() - 1);
    }

    /** The border is a sticker's foreground; its first child is the content, its controls follow. */
    static boolean handlesShown(View sticker) {
        ViewGroup parts = (ViewGroup) sticker;
        // Starts at 1 to skip the content child; with no control children the loop is empty and
        // only the foreground decides.
        for (int i = 1; i < parts.getChildCount(); i++) {
            if (parts.getChildAt(i).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        // Shown means both every control is visible and a foreground is set; one hidden control or
        // a null foreground counts as hidden.
        return sticker.getForeground() != null;
    }

    @Test
    public void anEmojiTapAddsThatEmojiAsASticker() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        // Pins thumbnail position 7 to R.drawable.emotion_03, so reordering the strip's items
        // breaks this test.
        View sticker = addEmoji(editor, 7);
        assertTrue(sticker instanceof StickerImageView);
        // Child 0 is the sticker's content, which for an emoji sticker must be an ImageView.
        ImageView emoji = (ImageView) ((ViewGroup) sticker).getChildAt(0);
        assertTrue(Steps.shows(emoji.getDrawable(), R.drawable.emotion_03));
    }

    @Test
    public void anEffectTapLaysThatOverlayOnThePhoto() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        editor.findViewById(R.id.effect).performClick();
        RecyclerView strip = editor.findViewById(R.id.effect_recycler_view);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Pins the effect strip to exactly 21 items; adding or removing an effect means updating
        // this count.
        assertEquals(21, strip.getAdapter().getItemCount());

        // An effect goes onto the effectview ImageView as an overlay, not onto the page as a
        // sticker; position 4 must give effect_04.
        Steps.tapItem(strip, 4);
        assertTrue(Steps.shows(((ImageView) editor.findViewById(R.id.effectview)).getDrawable(), R.drawable.effect_04));
    }

    @Test
    public void aStickerDragsResizesAndDeletes() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        ViewGroup sticker = (ViewGroup) addEmoji(editor, 0);
        // getX and getY include translation, so the checks below pass whether the drag moves the
        // layout position or the translation.
        Steps.touch(sticker, 40, 40, 25, 15);
        assertEquals(25, sticker.getX(), 0.01);
        assertEquals(15, sticker.getY(), 0.01);

        // Pins the control order: delete at index 1, resize at index 2.
        View delete = sticker.getChildAt(1), resize = sticker.getChildAt(2);
        Steps.touch(resize, 5, 5, 40, 40);
        // Dragging the resize handle outward from (5,5) to (40,40) must grow the sticker by more
        // than 1.2; the exact factor is not pinned, only that both axes scale equally.
        assertTrue(sticker.getScaleX() > 1.2f);
        assertEquals(sticker.getScaleX(), sticker.getScaleY(), 0);

        delete.performClick();
        // Delete must detach the sticker from the page, leaving it with no parent.
        assertEquals(null, sticker.getParent());
    }

    @Test
    public void aTapOnThePageHidesTheHandlesAndATouchOnAStickerShowsThem() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        View first = addEmoji(editor, 1);
        // The strip is still open after the first tap, so it is tapped again without reopening;
        // unlike addEmoji there is no Steps.idle() here, so the second sticker must be on the page
        // straight after the tap.
        Steps.tapItem(editor.findViewById(R.id.emoji_recycler_view), 2);
        ViewGroup page = editor.findViewById(R.id.savepage);
        View second = page.getChildAt(page.getChildCount() - 1);
        // Comparing identities guards against the second tap having added nothing, in which case
        // the last child would still be the first sticker.
        assertTrue(second != first && handlesShown(second));

        // One click on the page must hide the handles of every sticker, not just the newest.
        editor.findViewById(R.id.savepage).performClick();
        assertFalse(handlesShown(first));
        assertFalse(handlesShown(second));

        // A touch that ends at (0,0) must bring back the handles of the touched sticker; the
        // second sticker's state is not checked afterwards.
        Steps.touch(first, 40, 40, 0, 0);
        assertTrue(handlesShown(first));
    }
}
