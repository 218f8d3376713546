/*
 * Robolectric tests of the caption screen (Text_screen), which the editor's text button launches.
 * The tests cover typing, the font grid, the colour dialog and the result Intent. That Intent
 * carries the extras "pass", "color" and "fonts", which the editor turns into a StickerTextView on
 * the savepage layout. openTextScreen takes the Intent the editor started and brings that activity
 * up through Steps.start. The colour dialog is built from the stub picker, a grid of swatches
 * whose child 0 is the initial colour, so a test picks a colour by tapping a child and reads back
 * the value rather than hard-coding it.
 */
package elision.dJPF2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import elision.dJPF2017.StickerView.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    private static Text_screen openTextScreen(Frame_Selected editor) {
        editor.findViewById(R.id.text).performClick();
        // getNextStartedActivity returns null if the click started nothing, and the cast expects
        // the started activity to be a Text_screen.
        return (Text_screen) Steps.start(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aStyledCaptionComesBackAsATextSticker() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        Text_screen textScreen = openTextScreen(editor);
        ((EditText) textScreen.findViewById(R.id.text_h)).setText("Hello");
        TextView preview = textScreen.findViewById(R.id.edited_text);
        // The preview must follow the edit field straight after setText, with no idling in
        // between.
        assertEquals("Hello", preview.getText().toString());

        textScreen.findViewById(R.id.font_style).performClick();
        GridView fonts = textScreen.findViewById(R.id.fontstyle);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // Pins the font grid to 29 entries.
        assertEquals(29, fonts.getAdapter().getCount());
        // Position 22 is pinned to the file "fonts/f24.TTF" checked in the result below.
        fonts.performItemClick(null, 22, 22);

        textScreen.findViewById(R.id.color_p).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The ShadowAlertDialog's getView returns the view passed to setView, which the stub
        // builder sets to its ColorPickerView.
        ColorPickerView picker = (ColorPickerView) shadowOf(dialog).getView();
        // Any swatch other than child 0 differs from the initial colour, so tapping child 5 makes
        // a real change; the colour is read back next instead of being assumed.
        picker.getChildAt(5).performClick();
        int colour = picker.getSelectedColor();
        // OK goes through the builder's positive listener, which hands on the picker's selected
        // colour.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle();
        // The preview must take the confirmed colour only after Steps.idle(), so the update may be
        // posted rather than immediate.
        assertEquals(colour, preview.getCurrentTextColor());

        textScreen.findViewById(R.id.done).performClick();
        // Done with a font chosen must finish the screen with RESULT_OK and put the text, colour
        // and font path into the result.
        assertTrue(textScreen.isFinishing());
        Intent result = shadowOf(textScreen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(textScreen).getResultCode());
        assertEquals("Hello", result.getStringExtra("pass"));
        assertEquals(colour, result.getIntExtra("color", 0));
        assertEquals("fonts/f24.TTF", result.getStringExtra("fonts"));

        // Robolectric does not route a finished activity's result back on its own, so
        // receiveResult delivers it to the editor's onActivityResult.
        shadowOf(editor).receiveResult(textScreen.getIntent(), Activity.RESULT_OK, result);
        ViewGroup page = editor.findViewById(R.id.savepage);
        StickerTextView sticker = (StickerTextView) page.getChildAt(page.getChildCount() - 1);
        TextView text = (TextView) sticker.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals(colour, text.getCurrentTextColor());
        // Only checks that a typeface is set, not that it came from the chosen font file.
        assertNotNull(text.getTypeface());
    }

    @Test
    public void doneReturnsTheColourConfirmedWithOkAndNotOneCancelled() throws Exception {
        // Uses openEditor rather than openEditorWithPhoto, so the caption screen is expected to
        // work without a photo loaded.
        Text_screen textScreen = openTextScreen(Steps.openEditor(0));
        ((GridView) textScreen.findViewById(R.id.fontstyle)).performItemClick(null, 0, 0);
        TextView preview = textScreen.findViewById(R.id.edited_text);

        textScreen.findViewById(R.id.color_p).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // OK without tapping a swatch confirms child 0, the initial colour, which the screen is
        // expected to set to white.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle();
        textScreen.findViewById(R.id.done).performClick();
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
        // Done is pressed again after each dialog and the latest result Intent is read, so both
        // the preview and the returned extra must show white.
        assertEquals(Color.WHITE, shadowOf(textScreen).getResultIntent().getIntExtra("color", 0));

        textScreen.findViewById(R.id.color_p).performClick();
        // Each click builds a new dialog, and getLatestDialog returns the newest one.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((ColorPickerView) shadowOf(dialog).getView()).getChildAt(5).performClick();
        // A swatch is tapped and then cancelled, so the tap alone must not change the colour; the
        // preview and the result must stay white.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Steps.idle();
        textScreen.findViewById(R.id.done).performClick();
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
        assertEquals(Color.WHITE, shadowOf(textScreen).getResultIntent().getIntExtra("color", 0));
    }

    @Test
    public void doneWithoutAFontAsksForOneAndCloseReturnsNothing() throws Exception {
        Frame_Selected editor = Steps.openEditorWithPhoto(0);
        Text_screen textScreen = openTextScreen(editor);
        // Done with no font chosen must show this toast, trailing space included, and keep the
        // screen open.
        textScreen.findViewById(R.id.done).performClick();
        assertEquals("please select Text ", ShadowToast.getTextOfLatestToast());
        assertFalse(textScreen.isFinishing());

        // Close must finish the screen with RESULT_CANCELED and no result for the editor.
        textScreen.findViewById(R.id.close).performClick();
        assertTrue(textScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(textScreen).getResultCode());
    }
}
