package elision.dJPF2017.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid of Text_screen: one sample per asset font, in the order of Text_screen's switch,
 * so that the cell at position P shows the font that a tap on P selects.
 */
public class FontAdapter extends BaseAdapter {
    private static final String[] FONTS = {
            "f1.ttf", "f2.ttf", "f3.TTF", "f4.TTF", "f5.ttf", "f6.ttf", "f7.ttf", "f8.ttf", "f9.TTF", "f10.TTF",
            "f11.ttf", "f12.TTF", "f13.TTF", "f14.ttf", "f15.TTF", "f16.ttf", "f17.TTF", "f18.TTF", "f19.TTF",
            "f20.otf", "f21.ttf", "f22.TTF", "f24.TTF", "f25.ttf", "f26.TTF", "f27.TTF", "f28.TTF", "f29.TTF",
            "f30.TTF"};
    private final Context context;

    public FontAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FONTS.length;
    }

    @Override
    public Object getItem(int position) {
        return FONTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = convertView == null ? new TextView(context) : (TextView) convertView;
        sample.setText("Abc");
        sample.setTextSize(22);
        sample.setGravity(Gravity.CENTER);
        sample.setPadding(0, 16, 0, 16);
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + FONTS[position]));
        return sample;
    }
}
