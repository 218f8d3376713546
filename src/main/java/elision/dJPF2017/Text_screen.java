/*
 * Lets the user type a caption, pick one of the bundled asset fonts from a grid and pick a colour
 * from a wheel dialog, previewing all three on a TextView, then hands the result back to the
 * activity that started it. The EditText feeds the preview through a text watcher. Grid taps and
 * the colour dialog update fields that the done button later reads. Done returns the preview's
 * text, the picked colour and the font asset path as extras with RESULT_OK, but only after at
 * least one font tap; close just finishes.
 */
package elision.dJPF2017;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import elision.dJPF2017.Adapter.FontAdapter;

public class Text_screen extends Activity {
/**
 * Colour int returned under "color"; it keeps this initial value if no colour is ever picked on
 * the wheel.
 */
private int selectedcolor=Color.BLACK;
/**
 * Used only as a flag by the done button: it is null until the first grid tap and never read for
 * its contents.
 */
private String font;
	/**
	 * Asset path returned under "fonts"; every grid tap overwrites it, so the initial value is
	 * replaced before done can succeed.
	 */
	private String Selected_font="fonts_01.TTF";
	private EditText Text_write;
    /**
     * Seeds the colour dialog's initial colour and is updated on "ok", so reopening the dialog
     * starts from the last confirmed colour.
     */
    private int pickerStartColor=Color.WHITE;
	@Override

	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_screen);

		// Final because the anonymous listeners below capture it; its text, not the EditText's, is
		// what done returns.
		final TextView editedText =findViewById(R.id.edited_text);
		Text_write=findViewById(R.id.text_h);
		ImageView font_style=findViewById(R.id.font_style);

		ImageView color_p=findViewById(R.id.color_p);

		ImageView done=findViewById(R.id.done);
		ImageView close=findViewById(R.id.close);


		final GridView fontGrid=findViewById(R.id.fontstyle);
		// Hidden until the font_style icon is tapped; nothing here hides it again after a font is
		// chosen.
		fontGrid.setVisibility(View.GONE);
		font_style.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                fontGrid.setVisibility(View.VISIBLE);

			}
		});
		// The switch in the item listener maps click positions to asset paths, so the adapter's
		// item order must match that mapping.
		fontGrid.setAdapter(new FontAdapter(Text_screen.this));

		// Replaced by the listener set right below.
		fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent=new Intent();
					intent.putExtra("id",position);
					startActivity(intent);

			}
		});
		fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the previous path before the switch runs, so font becomes non-null on the
                // first tap and done is unlocked.
                font=Selected_font;

				// Each case loads the asset as a Typeface, applies it to the preview and records
				// its path; for example, tapping position 3 loads and stores "fonts/f4.TTF".
				switch(position) {
					case 0: {

						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f1.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f1.ttf";



					}
					break;
					case 1: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f2.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f2.ttf";
					}
					break;
					case 2: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f3.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f3.TTF";
					}
					break;
					case 3: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f4.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f4.TTF";
					}
					break;
					case 4: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f5.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f5.ttf";
					}
					break;
					case 5: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f6.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f6.ttf";
					}
					break;
					case 6: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f7.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f7.ttf";
					}
					break;
					case 7: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f8.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f8.ttf";
					}
					break;
					case 8: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f9.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f9.TTF";
					}
					break;
					case 9: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f10.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f10.TTF";
					}
					break;
					case 10: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f11.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f11.ttf";
					}
					break;
					case 11: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f12.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f12.TTF";
					}
					break;
					case 12: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f13.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f13.TTF";
					}
					break;
					case 13: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f14.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f14.ttf";
					}
					break;
					case 14: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f15.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f15.TTF";
					}
					break;
					case 15: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f16.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f16.ttf";
					}
					break;
					case 16: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f17.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f17.TTF";
					}
					break;
					case 17: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f18.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f18.TTF";
					}
					break;
					case 18: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f19.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f19.TTF";
					}
					break;
					case 19: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f20.otf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f20.otf";
					}
					break;
					case 20: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f21.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f21.ttf";
					}
					break;
					case 21: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f22.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f22.TTF";
					}
					break;
					case 22: {
						// From here on, file numbers run one ahead of the position plus one:
						// position 22 loads f24 and position 28 loads f30.
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f24.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f24.TTF";
					}
					break;
					case 23: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f25.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f25.ttf";
					}
					break;
					case 24: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f26.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f26.TTF";
					}
					break;
					case 25: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f27.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f27.TTF";
					}
					break;
					case 26: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f28.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f28.TTF";
					}
					break;
					case 27: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f29.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f29.TTF";
					}
					break;
					case 28: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f30.TTF");
						editedText.setTypeface(font);
                        Selected_font="fonts/f30.TTF";
					}
					break;
					// Any position past 28 falls back to the same font as position 0.
					default: {
						Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f1.ttf");
						editedText.setTypeface(font);
                        Selected_font="fonts/f1.ttf";
					}
					break;
				}



			}
		});
		Text_write.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input is ignored, so clearing the EditText leaves the last non-empty text
				// in the preview and in the returned "pass" value.
				if(!Text_write.getText().toString().equalsIgnoreCase(""))
				{
					editedText.setText(Text_write.getText());
				}

			}
		});
		color_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

                // Builds and shows a flower-style wheel dialog starting at pickerStartColor.
                ColorPickerDialogBuilder.with(Text_screen.this)
                        .setTitle("Choose color")
                        .initialColor(pickerStartColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                         // Runs as colours are picked on the wheel, before either button is
                         // pressed; "ok" keeps the value that done returns, "cancel" puts back
                         // the previewed colour.
                         selectedcolor=selectedColor;
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Only "ok" applies the colour to the preview and to the value done
                                // returns, and remembers it as the next starting colour.
                                changeTextColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectedcolor = editedText.getCurrentTextColor();
                            }
                        })
                        .build()
                        .show();
			}

            private void changeTextColor(int selectedColor) {
                pickerStartColor = selectedColor;
                selectedcolor = selectedColor;
                editedText.setTextColor(selectedColor);
            }
        });
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


                // font stays null until a font has been picked from the grid
                if(font==null){

                    Toast.makeText(Text_screen.this,"please select Text ",Toast.LENGTH_LONG).show();
                }
                else {


                    // The launching intent is reused as the result, so any extras it already
                    // carried go back to the caller alongside the new ones.
                    Intent resultIntent = getIntent();
                    Bundle b = new Bundle();
                    // The caller reads the text, colour and font path under the keys "pass",
                    // "color" and "fonts".
                    b.putString("pass", editedText.getText().toString());
                    b.putInt("color", selectedcolor);
                    b.putString("fonts",Selected_font);
                    resultIntent.putExtras(b);
                    setResult(Activity.RESULT_OK, resultIntent);
                    // setResult must come before finish for the caller to receive RESULT_OK and
                    // these extras.
                    finish();
                }
		}
			});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing without setResult gives the caller RESULT_CANCELED and no data.
				finish();

			}
		});




	}



}
