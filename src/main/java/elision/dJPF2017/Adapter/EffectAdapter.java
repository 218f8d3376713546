package elision.dJPF2017.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import elision.dJPF2017.R;

/**
 * Shows one thumbnail per drawable, in the given order, so an item's position is the index of the
 * entry that a tap on it picks.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.MyViewHolder> {

    private final Integer[] thumbnails;

    public EffectAdapter(Integer[] thumbnails) {
        this.thumbnails = thumbnails;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emo_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.image.setImageResource(thumbnails[position]);
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_thumbnail);
        }
    }
}
