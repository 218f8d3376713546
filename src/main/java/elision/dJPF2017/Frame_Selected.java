/*
 * Lets the user place a gallery photo inside a chosen frame, adjust it with brightness and
 * saturation sliders, overlay an effect image, add emoji and text stickers, mirror the canvas, and
 * save the composed layout as a JPEG. onCreate wires every control, and the four tool panels
 * (brightness, saturation, emoji list, effect list) share the single isStickerClick toggle. The
 * panel buttons and save first check that select_gal holds a drawable. Picked photos and styled
 * text come back through onActivityResult, keyed by the request codes RESULT_LOAD_IMAGE and
 * Text_code. Saving copies the drawing cache of the savepage layout, writes it to external
 * storage, asks the media scanner to index it and passes the path to ImageSaveFinalActivity.
 */
package elision.dJPF2017;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dmax.dialog.SpotsDialog;

import elision.dJPF2017.Adapter.EffectAdapter;
import elision.dJPF2017.StickerView.StickerImageView;
import elision.dJPF2017.StickerView.StickerTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Editing screen for one frame. The frame index arrives as the "id" extra, and all editing state
 * lives in fields of this instance, so nothing survives when the activity is finished.
 */
public class Frame_Selected extends Activity {
    /**
     * RE_GALLERY and Text_code share the value 2. Only RESULT_LOAD_IMAGE and Text_code are used as
     * request codes, so onActivityResult tells the two replies apart by these values.
     */
    private static final int RE_CAMERA = 1, RE_GALLERY = 2, Text_code = 2;
    /**
     * Request code for both ACTION_PICK gallery intents; onActivityResult matches a reply to the
     * photo branch by this value.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Row-major 4x5 color matrix that starts as the identity: each channel is copied and no offset
     * is added. setSaturation overwrites its upper-left 3x3 block on each slider move, and
     * select_gal is filtered with the whole array.
     */
    private final float[] mainMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};
    /**
     * Target of the latest save. It and fname are recomputed each time save is tapped.
     */
    private File file;
    private ImageView select_gal,effectview;
    private RecyclerView emoji_Recyclerview, effect_Recyclerview;
    private SeekBar seek,contrastseek;

    private String fname;
    private HorizontalAdapter emojiAdapter;
    private EffectAdapter effectadapter;
    /**
     * True while the canvas is mirrored, that is, while rotationY is 180.
     */
    private boolean flagForFlip = false;
    private RelativeLayout relativeLayout;
    /**
     * Text of the most recent text sticker, set from the Text_code reply.
     */
    private String stickertext;
    private LinearLayout seekbar_layout,contrast_layout;
    /**
     * One open/closed flag shared by all four tool panels, not one per panel. Trace: tap
     * brightness and its slider shows, flag true; tap emoji next and every panel is hidden, then
     * because the flag is true it flips to false and the emoji list stays hidden; a second emoji
     * tap shows it.
     */
    private boolean isStickerClick = false;
    /**
     * Holds every image sticker added from the emoji list. Entries are cast to StickerImageView
     * when their controls are hidden, so only that type may be added here, and stickerTextArray
     * holds only StickerTextView.
     */
    private final ArrayList<View> stickerArray = new ArrayList<>();
    private final ArrayList<View> stickerTextArray = new ArrayList<>();
    private InterstitialAd mInterstitialAd;

    /**
     * Requests a new ad for mInterstitialAd, so newInterstitialAd must have set the field first.
     * The field stays null until onCreate.
     */
    private void loadInterstitial() {
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

    }

    // Creates the interstitial ad; it is reloaded each time it is closed.
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * emo_thum and emojis both hold 30 entries and are matched by position: the thumbnail shown at
     * position n in the emoji list adds the sticker emojis[n], so the two arrays must keep the
     * same order and length.
     */
    private final Integer[] emo_thum = {
            R.drawable.e_t1, R.drawable.e_t2, R.drawable.e_t3, R.drawable.e_t4, R.drawable.e_t5,
            R.drawable.emo_thum01, R.drawable.emo_thum02, R.drawable.emo_thum03, R.drawable.emo_thum04,
            R.drawable.emo_thum05, R.drawable.emo_thum06, R.drawable.emo_thum07, R.drawable.emo_thum08,
            R.drawable.emo_thum09, R.drawable.emo_thum10, R.drawable.emo_thum11, R.drawable.emo_thum12,
            R.drawable.emo_thum13, R.drawable.emo_thum14, R.drawable.emo_thum15, R.drawable.emo_thum16,
            R.drawable.emo_thum17, R.drawable.emo_thum18,R.drawable.emo_thum19, R.drawable.emo_thum20,
            R.drawable.emo_thum21, R.drawable.emo_thum22, R.drawable.emo_thum23, R.drawable.emo_thum24,
            R.drawable.emo_thum25};

    private final Integer[] emojis = {R.drawable.e_1, R.drawable.e_2, R.drawable.e_3, R.drawable.e_4, R.drawable.e_5,
            R.drawable.emotion_01, R.drawable.emotion_02,
            R.drawable.emotion_03, R.drawable.emotion_04, R.drawable.emotion_05, R.drawable.emotion_06,
            R.drawable.emotion_07, R.drawable.emotion_08, R.drawable.emotion_09, R.drawable.emotion_10,
            R.drawable.emotion_11, R.drawable.emotion_12, R.drawable.emotion_13, R.drawable.emotion_14,
            R.drawable.emotion_15, R.drawable.emotion_16, R.drawable.emotion_17, R.drawable.emotion_18,
            R.drawable.emotion_19, R.drawable.emotion_20, R.drawable.emotion_21, R.drawable.emotion_22,
            R.drawable.emotion_23, R.drawable.emotion_24, R.drawable.emotion_25,};
    /**
     * Holds 30 frames. The "id" extra read in onCreate indexes this array, so it must lie between
     * 0 and 29.
     */
    static final Integer[] MyFrames = {
            R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04, R.drawable.frame_05,
            R.drawable.frame_06, R.drawable.frame_07, R.drawable.frame_08, R.drawable.frame_09, R.drawable.frame_10,
            R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15,
            R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20,
            R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23, R.drawable.frame_24, R.drawable.frame_25,
            R.drawable.frame_26, R.drawable.frame_27, R.drawable.frame_28, R.drawable.frame_29, R.drawable.frame_30
    };
    /**
     * Effect and effect_thumb both hold 21 entries matched by position: tapping thumbnail n in the
     * effect list draws Effect[n] into effectview.
     */
    private final Integer[] Effect = {
            R.drawable.effects,
            R.drawable.effect_01, R.drawable.effect_02, R.drawable.effect_03, R.drawable.effect_04, R.drawable.effect_05,
            R.drawable.effect_06, R.drawable.effect_07, R.drawable.effect_08, R.drawable.effect_09, R.drawable.effect_10,
            R.drawable.effect_11, R.drawable.effect_12, R.drawable.effect_13, R.drawable.effect_14, R.drawable.effect_15,
            R.drawable.effect_16, R.drawable.effect_17, R.drawable.effect_18, R.drawable.effect_19, R.drawable.effect_20
    };
    private final Integer[] effect_thumb = {
            R.drawable.noframe,
            R.drawable.effect_thmb01, R.drawable.effect_thmb02, R.drawable.effect_thmb03, R.drawable.effect_thmb04, R.drawable.effect_thmb05,
            R.drawable.effect_thmb06, R.drawable.effect_thmb07, R.drawable.effect_thmb08, R.drawable.effect_thmb09, R.drawable.effect_thmb10,
            R.drawable.effect_thmb11, R.drawable.effect_thmb12, R.drawable.effect_thmb13, R.drawable.effect_thmb14, R.drawable.effect_thmb15,
            R.drawable.effect_thmb16, R.drawable.effect_thmb17, R.drawable.effect_thmb18, R.drawable.effect_thmb19, R.drawable.effect_thmb20
    };
    /**
     * Passed to Touch each time a photo is loaded. It hides the control items of every image and
     * text sticker and skips null entries. The same two loops also run in the photo, gallery,
     * savepage and save click handlers.
     */
    private final OnTouchDown onTouchDown = new OnTouchDown() {

        @Override
        public void onTouchDown() {
            for (int i = 0; i < stickerArray.size(); i++) {
                if (stickerArray.get(i) != null) {
                    ((StickerImageView) stickerArray.get(i)).setControlItemsHidden(true);
                }
            }
            for (int j = 0; j < stickerTextArray.size(); j++) {
                if (stickerTextArray.get(j) != null) {
                    ((StickerTextView) stickerTextArray.get(j)).setControlItemsHidden(true);
                }
            }
        }
    };

    /**
     * Maps slider progress to a color overlay, with 100 as the neutral point, where the alpha is 0
     * on either side. Above 100, white with alpha (p-100)*255/100 is drawn over the image: 125
     * gives 63.75, truncated to 63. Below 100, black with alpha (100-p)*255/100 is drawn only over
     * the image's own pixels (SRC_ATOP): 50 gives 127.5, truncated to 127.
     */
    private static PorterDuffColorFilter setBrightness(int progress) {

        PorterDuffColorFilter filter;
        if (progress >= 100) {
            int value = (int) ((progress - 100) * 255 / 100.0f);
            filter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (int) ((100 - progress) * 255 / 100.0f);
            filter = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        return filter;
    }

    /**
     * Applies saturation progress - 10. The slider listener passes progress + 10, so the effective
     * saturation equals the raw slider progress. With ColorMatrix.setSaturation, 0 gives
     * grayscale, 1 leaves colors unchanged and larger values strengthen them. An ImageView holds
     * one color filter, so this call replaces any brightness filter, and setBrightness in turn
     * replaces this one.
     */
    private void setSaturation(ImageView select_gal, int progress) {
        float value = progress-10;
        Log.d("colorvalue:", value+" >> "+progress);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(value);
        Log.d("saturaion >>", Arrays.toString(colorMatrix.getArray()));

        // mainMatrix is a field, so every call changes the same array; the entries not copied
        // here are the offset column and the alpha row.
        float[] tmparray = colorMatrix.getArray();

        mainMatrix[0] = tmparray[0];
        mainMatrix[1] = tmparray[1];
        mainMatrix[2] = tmparray[2];

        mainMatrix[5] = tmparray[5];
        mainMatrix[6] = tmparray[6];
        mainMatrix[7] = tmparray[7];
        mainMatrix[10] = tmparray[10];
        mainMatrix[11] = tmparray[11];
        mainMatrix[12] = tmparray[12];

        select_gal.setColorFilter(new ColorMatrixColorFilter(mainMatrix));
    }

    // Shows the interstitial if one has been loaded.
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The two checks are independent ifs. With request codes 1 and 2, at most one of them matches
     * a given reply.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_LOAD_IMAGE is the request code for the ACTION_PICK gallery intents started from
        // select_gal and galleryImage.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            // Resolves the picked content URI to a file path through the media store's DATA
            // column, and reads only the first row of the cursor.
            Uri uri = data.getData();

            assert uri != null;
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            assert cursor != null;
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String url = cursor.getString(columnIndex);
            cursor.close();

            // The decoded file is shown at once. Glide then loads the same URI into the same view
            // and replaces that bitmap when its load completes.
            select_gal.setImageBitmap(BitmapFactory.decodeFile(url));

            Glide.with(getApplicationContext()).load(uri).into(select_gal);
            // A new Touch listener is installed after each pick, given onTouchDown, so touching
            // the photo hides all sticker controls.
            select_gal.setOnTouchListener(new Touch(Frame_Selected.this, onTouchDown));
        }
        if (requestCode == Text_code && resultCode == RESULT_OK) {
            if (data != null) {
                // Builds a text sticker from the reply's extras: "pass" is the text, "fonts" is an
                // asset path for Typeface.createFromAsset, and "color" is the color int, which
                // reads as 0 if missing.
                StickerTextView stickerTextView = new StickerTextView(Frame_Selected.this);
                Bundle bundle = data.getExtras();

                assert bundle != null;
                stickertext = bundle.getString("pass");
                String font = bundle.getString("fonts");
                int color_Code = bundle.getInt("color");
                stickerTextView.setText(stickertext);
                stickerTextView.setColor(color_Code);
                stickerTextView.setTypeFace(Typeface.createFromAsset(getAssets(), font));
                stickerTextArray.add(stickerTextView);
                // relativeLayout is the savepage layout, so text stickers are placed in the area
                // that gets captured on save.
                relativeLayout.addView(stickerTextView);
            }
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_selected);

        // Assumes the launching intent carries extras. The "id" value indexes MyFrames.
        int id = getIntent().getExtras().getInt("id");

        // Prepare the Interstitial Ad.
        mInterstitialAd = newInterstitialAd();
        // Requests the first ad. Later loads come from the listener's onAdClosed.
        loadInterstitial();

        ImageView frame_select = findViewById(R.id.frameselected);
        frame_select.setImageResource(MyFrames[id]);

        select_gal = findViewById(R.id.select_gal);

        ImageView addText = findViewById(R.id.text);
        ImageView emoji = findViewById(R.id.emoji);
        ImageView save = findViewById(R.id.save);
        ImageView galleryImage = findViewById(R.id.gallery);
        ImageView brightness = findViewById(R.id.brigntness);
        seek = findViewById(R.id.seek);
        contrastseek = findViewById(R.id.contrastseek);

        // The saturation slider reapplies the saturation matrix on every progress change.
        contrastseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSaturation(select_gal,progress+10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The starting value of 125 is set before the listener is attached, so no brightness
        // filter is applied until the user moves the slider.
        seek.setProgress(125);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                select_gal.setColorFilter(setBrightness(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ImageView contrastImage = findViewById(R.id.contradt);
        // Shows or hides the saturation panel after hiding the emoji list, brightness panel and
        // effect list. Whether it opens depends on the shared isStickerClick flag.
        contrastImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select_gal.getDrawable() == null) {
                    Toast.makeText(Frame_Selected.this, "Plase Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    emoji_Recyclerview.setVisibility(View.GONE);
                    seekbar_layout.setVisibility(View.GONE);
                    effect_Recyclerview.setVisibility(View.GONE);
                    if (isStickerClick) {
                        contrast_layout.setVisibility(View.GONE);
                        isStickerClick = false;
                    } else {
                        contrast_layout.setVisibility(View.VISIBLE);
                        isStickerClick = true;
                    }
                }
            }
        });

        ImageView flip = findViewById(R.id.flip);
        flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flagForFlip starts false, so the first tap sets rotationY to 180 (mirrored).
                // Later taps alternate between 360 (unchanged) and 180.
                if (flagForFlip) {
                    relativeLayout.setRotationY(360);
                    flagForFlip = false;
                } else {
                    relativeLayout.setRotationY(180);
                    flagForFlip = true;
                }
            }
        });

        // Shows or hides the brightness panel after hiding the other three panels, using the same
        // shared flag.
        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select_gal.getDrawable() == null) {
                    Toast.makeText(Frame_Selected.this, "Plase Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    emoji_Recyclerview.setVisibility(View.GONE);
                    contrast_layout.setVisibility(View.GONE);
                    effect_Recyclerview.setVisibility(View.GONE);
                    if (isStickerClick) {
                        seekbar_layout.setVisibility(View.GONE);
                        isStickerClick = false;
                    } else {
                        seekbar_layout.setVisibility(View.VISIBLE);
                        isStickerClick = true;
                    }
                }
            }
        });

        effectview = findViewById(R.id.effectview);
        ImageView effectimage = findViewById(R.id.effect);

        contrast_layout = findViewById(R.id.contrast_layout);
        seekbar_layout = findViewById(R.id.seekbar_layout);
        emoji_Recyclerview = findViewById(R.id.emoji_recycler_view);
        effect_Recyclerview = findViewById(R.id.effect_recycler_view);
        final RelativeLayout savepage = findViewById(R.id.savepage);
        // Tapping the photo opens the gallery picker, shows the interstitial if one is loaded, and
        // hides all sticker controls. The gallery button below does the same.
        select_gal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryintent, RESULT_LOAD_IMAGE);

                showInterstitial();

                for (int i = 0; i < stickerArray.size(); i++) {
                    if (stickerArray.get(i) != null) {
                        ((StickerImageView) stickerArray.get(i)).setControlItemsHidden(true);
                    }
                }
                for (int i = 0; i < stickerTextArray.size(); i++) {
                    if (stickerTextArray.get(i) != null) {
                        ((StickerTextView) stickerTextArray.get(i)).setControlItemsHidden(true);
                    }
                }
            }
        });

        // Opens Text_screen. Its reply comes back under Text_code and becomes a sticker in
        // onActivityResult.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent textintent = new Intent(getApplicationContext(), Text_screen.class);
                startActivityForResult(textintent, Text_code);
            }
        });

        // Emoji list setup. The list stays hidden until the emoji button opens it.
        emojiAdapter = new HorizontalAdapter(emo_thum);
        RecyclerView.LayoutManager emojiLayoutManager = new LinearLayoutManager(Frame_Selected.this, LinearLayoutManager.HORIZONTAL, false);
        emoji_Recyclerview.setLayoutManager(emojiLayoutManager);
        emoji_Recyclerview.setVisibility(View.GONE);
        emoji_Recyclerview.setAdapter(emojiAdapter);
        emoji_Recyclerview.setHasFixedSize(true);
        // Each tap adds a new StickerImageView to savepage, so tapping the same thumbnail again
        // adds another copy rather than replacing the first.
        emoji_Recyclerview.addOnItemTouchListener(new EmojiRecyclerTouchListener(Frame_Selected.this, emoji_Recyclerview, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                StickerImageView stickerImageView = new StickerImageView(Frame_Selected.this);
                stickerImageView.setImageResource(emojis[position]);
                stickerArray.add(stickerImageView);

                savepage.addView(stickerImageView);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        emoji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (select_gal.getDrawable() == null) {
                    Toast.makeText(Frame_Selected.this, "Plase Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    emoji_Recyclerview.setVisibility(View.GONE);
                    contrast_layout.setVisibility(View.GONE);
                    seekbar_layout.setVisibility(View.GONE);
                    effect_Recyclerview.setVisibility(View.GONE);
                    // The emoji list was hidden just above, so this branch on the shared flag
                    // alone decides whether it reopens.
                    if (isStickerClick) {
                        emoji_Recyclerview.setVisibility(View.GONE);
                        isStickerClick = false;
                    } else {
                        emoji_Recyclerview.setVisibility(View.VISIBLE);
                        isStickerClick = true;
                    }
                }
            }
        });

        // Effect list setup, built the same way as the emoji list.
        effectadapter = new EffectAdapter(effect_thumb);
        RecyclerView.LayoutManager effectLayoutManager = new LinearLayoutManager(Frame_Selected.this, LinearLayoutManager.HORIZONTAL, false);
        effect_Recyclerview.setLayoutManager(effectLayoutManager);
        effect_Recyclerview.setVisibility(View.GONE);
        effect_Recyclerview.setAdapter(effectadapter);
        effect_Recyclerview.setHasFixedSize(true);

        effect_Recyclerview.addOnItemTouchListener(new EmojiRecyclerTouchListener(Frame_Selected.this, effect_Recyclerview, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The effect is drawn into effectview, a separate view from select_gal, so the
                // brightness and saturation filters set on select_gal do not change it. A new tap
                // replaces the previous effect.
                effectview.setImageResource(Effect[position]);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Shows or hides the effect list after hiding the other panels, using the same shared
        // flag.
        effectimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (select_gal.getDrawable() == null) {
                    Toast.makeText(Frame_Selected.this, "Plase Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    emoji_Recyclerview.setVisibility(View.GONE);
                    contrast_layout.setVisibility(View.GONE);
                    effect_Recyclerview.setVisibility(View.GONE);
                    seekbar_layout.setVisibility(View.GONE);
                    if (isStickerClick) {
                        effect_Recyclerview.setVisibility(View.GONE);
                        isStickerClick = false;
                    } else {
                        effect_Recyclerview.setVisibility(View.VISIBLE);
                        isStickerClick = true;
                    }
                }
            }

        });
        galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery, RESULT_LOAD_IMAGE);

                showInterstitial();

                for (int i = 0; i < stickerArray.size(); i++) {
                    if (stickerArray.get(i) != null) {
                        ((StickerImageView) stickerArray.get(i)).setControlItemsHidden(true);
                    }

                }
                for (int i = 0; i < stickerTextArray.size(); i++) {
                    if (stickerTextArray.get(i) != null) {
                        ((StickerTextView) stickerTextArray.get(i)).setControlItemsHidden(true);
                    }
                }
            }
        });

        relativeLayout = findViewById(R.id.savepage);

        // Tapping an empty part of the canvas hides the control items of every sticker.
        savepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < stickerArray.size(); i++) {

                    if (stickerArray.get(i) != null) {
                        ((StickerImageView) stickerArray.get(i)).setControlItemsHidden(true);
                    }
                }
                for (int i = 0; i < stickerTextArray.size(); i++) {
                    if (stickerTextArray.get(i) != null) {
                        ((StickerTextView) stickerTextArray.get(i)).setControlItemsHidden(true);
                    }
                }

            }
        });
        relativeLayout = findViewById(R.id.savepage);

        // Enables the drawing cache on savepage and lays it out at its unconstrained measured size
        // so a cache can be built. The save handler reads this cache through getDrawingCache.
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        relativeLayout.layout(0, 0, relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight());
        relativeLayout.buildDrawingCache(true);

        save.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // All panels and the control items of every sticker are hidden before the layout
                // is captured below.
                emoji_Recyclerview.setVisibility(View.GONE);
                effect_Recyclerview.setVisibility(View.GONE);
                contrast_layout.setVisibility(View.GONE);
                seekbar_layout.setVisibility(View.GONE);

                for (int i = 0; i < stickerArray.size(); i++) {
                    if (stickerArray.get(i) != null) {
                        ((StickerImageView) stickerArray.get(i)).setControlItemsHidden(true);
                    }
                }
                for (int i = 0; i < stickerTextArray.size(); i++) {
                    if (stickerTextArray.get(i) != null) {
                        ((StickerTextView) stickerTextArray.get(i)).setControlItemsHidden(true);
                    }
                }


                if (select_gal.getDrawable() == null) {
                    Toast.makeText(Frame_Selected.this, "Plase Select Image", Toast.LENGTH_SHORT).show();

                } else {

                    // Progress dialog for the save. A background thread waits 1000 ms and then
                    // dismisses it, apart from the file write that follows.
                    final AlertDialog dialog = new SpotsDialog(Frame_Selected.this, R.style.SpotsDialogDefault);

                    Thread dialogThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(1000);
                                Log.i("dialog", "Shown");
                            } catch (Exception e) {
                                Log.e("tag", e.getMessage());
                            }
                            dialog.dismiss();
                        }
                    };

                    dialogThread.start();

                    // Output folder under the root of external storage. mkdirs creates it when
                    // missing.
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DJ Photo Frames";

                    File myDir = new File(root);

                    Log.i("myDir", "" + myDir);
                    myDir.mkdirs();
                    // The file name starts from a random number from 0 to 9999. If the name is
                    // already taken, the number counts up to the next free name, so no saved image
                    // is lost.
                    int imageRandom = new Random().nextInt(10000);
                    fname = "Image-" + imageRandom + ".JPEG";
                    file = new File(root + File.separator + fname);

                    while (file.exists()) {
                        fname = "Image-" + ++imageRandom + ".JPEG";
                        file = new File(root + File.separator + fname);
                    }
                    try {
                        // Bitmap.createBitmap copies the cached bitmap, and the copy is written to
                        // the file as JPEG at quality 100. Any exception shows a toast and
                        // returns, so no scan, no navigation and no finish happen, and the editor
                        // stays open.
                        Bitmap relativeLayoutCache = Bitmap.createBitmap(relativeLayout.getDrawingCache());
                        relativeLayout.setDrawingCacheEnabled(true);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        relativeLayoutCache.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        FileOutputStream out = new FileOutputStream(file);
                        relativeLayoutCache.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        Log.i("log e", "" + e);
                        e.printStackTrace();
                        Toast.makeText(Frame_Selected.this, "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Asks the media scanner to index the new file so that gallery apps list it.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    scanIntent.setData(uri);
                    Frame_Selected.this.sendBroadcast(scanIntent);

                    // Passes the saved path under "imageresult". finish then closes the editor, so
                    // going back does not return to it, and the interstitial is shown last if one
                    // is loaded.
                    Intent intent = new Intent(Frame_Selected.this, ImageSaveFinalActivity.class);
                    intent.putExtra("imageresult", file.getAbsolutePath());
                    startActivity(intent);

                    finish();

                    showInterstitial();


                }
            }
        });
    }

    /**
     * Callback for taps on list items, with the item position. Both lists here implement it and
     * leave onLongClick empty.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Callback given to Touch for a touch on the loaded photo.
     */
    interface OnTouchDown {
        void onTouchDown();
    }

    /**
     * Turns taps and long presses on RecyclerView children into ClickListener calls that carry the
     * child's adapter position. The emoji and effect lists each use one instance.
     */
    public static class EmojiRecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final ClickListener clickListener;
        private final GestureDetector gestureDetector;

        EmojiRecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent return true for
            // the up event of a tap, and that is the only case in which onInterceptTouchEvent
            // reports a click.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press reports the child under the press point. Presses on empty space
                    // are ignored because child is then null.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the RecyclerView keeps the touch stream and can still
            // scroll while taps are being detected.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Adapter that shows one drawable per row from the array it is given. The emoji list passes
     * emo_thum, so positions match the emojis array.
     */
    private class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private final Integer[] horizontalList;

        HorizontalAdapter(Integer[] horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emo_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // The position indexes horizontalList directly, so getItemCount must stay equal to the
            // array length.
            holder.image.setImageResource(horizontalList[position]);

        }

        @Override
        public int getItemCount() {
            return horizontalList.length;
        }

        /**
         * Holds the thumbnail ImageView found in the emo_item layout so that binding does not look
         * it up again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.img_thumbnail);

            }
        }
    }

}
