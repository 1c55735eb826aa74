/*
 * Turns a list of colour ints into plain swatch rows. Each row's background is painted with its
 * colour, and a tap hands the row's current adapter position to the changeFloatColor callback,
 * which can look the colour up in the same list. The constructor keeps the caller's list by
 * reference, so a later change to that list must be followed by a RecyclerView notify call before
 * the rows match it.
 */
package splitscreen.dualscreen.multiwindow.pktech.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import splitscreen.dualscreen.multiwindow.pktech.R;

/**
 * One swatch per colour; a click reports the swatch's position.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    public Activity mActivity;
    public ArrayList<Integer> alColorList;
    public changeFloatColor mChangeFloatColor;

    public ColorAdapter(Activity mActivity, ArrayList<Integer> alColorList, changeFloatColor mChangeFloatColor) {
        this.mActivity = mActivity;
        this.alColorList = alColorList;
        this.mChangeFloatColor = mChangeFloatColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so that the layout params in raw_color are applied.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.raw_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // setBackgroundColor takes an ARGB int, so an entry with alpha 0 paints a transparent
        // swatch.
        holder.itemView.setBackgroundColor(alColorList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so the index stays right after rows shift. It is -1 (NO_POSITION) while the row
                // is being removed or laid out again.
                mChangeFloatColor.changeColor(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return alColorList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the host. The position it receives indexes alColorList.
     */
    public interface changeFloatColor {
        void changeColor(int position);
    }
}
