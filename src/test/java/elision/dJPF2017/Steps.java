/*
 * Test helpers that act like a user, starting from the launcher intent: screens are reached
 * through the intents the app starts, which Robolectric records and these helpers then launch. A
 * photo comes from the fake Gallery provider under authority "gallery"; the static photo field
 * hands each new file from pickPhoto to it. Touch helpers build MotionEvents by hand and dispatch
 * them to views.
 */
package elision.dJPF2017;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user does in the app, run in Robolectric from the launcher on. */
final class Steps {
    /**
     * Solid colour of the fake photo; SaveTest looks for it at the centre of the saved page.
     */
    static final int PHOTO_COLOR = Color.rgb(200, 40, 40);
    private static File photo;

    private Steps() {
    }

    /** Starts the app as Android does, from its launcher intent. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the screen that the intent names. */
    static Activity start(Intent intent) {
        try {
            // The component's class name gives the exact Activity subclass to build; setup() takes
            // it through its start-up lifecycle. A missing class becomes a test failure.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher, then a tap on frame N: the editor with that frame. */
    static Frame_Selected openEditor(int frame) {
        Activity launcher = launch();
        tapItem(launcher.findViewById(R.id.frames), frame);
        // Robolectric records the intent the tap started instead of running it, so it is started
        // here to get the editor.
        return (Frame_Selected) start(shadowOf(launcher).getNextStartedActivity());
    }

    /** The editor, then the photo area, answered by the gallery with a photo. */
    static Frame_Selected openEditorWithPhoto(int frame) throws IOException, InterruptedException {
        Frame_Selected editor = openEditor(frame);
        editor.findViewById(R.id.select_gal).performClick();
        pickPhoto(editor, shadowOf(editor).getNextStartedActivity());
        return editor;
    }

    /** Answers the gallery's pick with a photo file that a provider serves, then waits for Glide. */
    static void pickPhoto(Activity editor, Intent pick) throws IOException, InterruptedException {
        photo = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        ImageView photoArea = editor.findViewById(R.id.select_gal);
        // Glide finishes asynchronously, so the main looper is drained and the test sleeps 20 ms
        // at a time, up to 250 rounds or about five seconds, until a drawable appears.
        for (int i = 0; i < 250 && photoArea.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("Glide loaded no photo", photoArea.getDrawable() != null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and taps its item at that position. */
    static void tapItem(RecyclerView list, int position) {
        // Scrolling first makes the layout manager lay the item out, and idle() runs that layout,
        // so findViewByPosition has a view to return.
        list.scrollToPosition(position);
        idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // Item x and y are relative to the list, so this taps the item's centre in the list's own
        // coordinates, without moving.
        touch(list, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f, 0, 0);
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted. */
    static void touch(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Two fingers on a line, spread from one span to the other in ten moves. */
    static void pinch(View view, float fromSpan, float toSpan) {
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, fromSpan));
        // The second finger goes down as pointer index 1, packed into the action's index bits,
        // fromSpan away from the first.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, fromSpan, fromSpan));
        for (int i = 1; i <= 10; i++) {
            // For example from 200 to 300, move i has span 200 + 10i, reaching 300 on the tenth;
            // no up event follows.
            float span = fromSpan + (toSpan - fromSpan) * i / 10;
            view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, span, span));
        }
    }

    private static MotionEvent fingers(int action, float... spans) {
        // ACTION_DOWN carries only the first finger and needs one span; any other action carries
        // two and needs two, spans[0] for finger 0 and spans[1] for finger 1.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit symmetrically about x = 120 on y = 100: spans 200 and 200 put them
            // at 20 and 220.
            coords[i].x = 120 + (i == 0 ? -spans[0] : spans[1]) / 2;
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static boolean shows(Drawable drawable, int resId) {
        // Compares pixels, not identity; the drawable must be a BitmapDrawable whose bitmap equals
        // the decoded resource exactly.
        Bitmap expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId);
        return ((BitmapDrawable) drawable).getBitmap().sameAs(expected);
    }

    /** The host's gallery: serves the photo file and its path in the DATA column. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The one row fills one column, so a query must ask for exactly one column, such as
            // DATA.
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI gets the same current photo file, opened read-only.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
