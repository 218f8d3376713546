/*
 * Opens the app on a five-column grid of the frames in Frame_Selected.MyFrames, drawn by
 * EffectAdapter in array order. Frame_Selected's touch listener turns a tap into an adapter
 * position, which becomes the int extra "id" of the editor screen it starts; long presses do
 * nothing.
 */
package elision.dJPF2017;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import elision.dJPF2017.Adapter.EffectAdapter;

/**
 * The start screen: a grid of Frame_Selected's frames. A tap on frame N opens the editor with
 * that frame under the extra "id".
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        RecyclerView frames = findViewById(R.id.frames);
        frames.setLayoutManager(new GridLayoutManager(this, 5));
        frames.setAdapter(new EffectAdapter(Frame_Selected.MyFrames));
        frames.addOnItemTouchListener(new Frame_Selected.EmojiRecyclerTouchListener(this, frames, new Frame_Selected.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MainActivity.this, Frame_Selected.class);
                // The grid keeps MyFrames' order, so the position doubles as the frame index:
                // StartTest taps 7 and expects frame_08.
                intent.putExtra("id", position);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
