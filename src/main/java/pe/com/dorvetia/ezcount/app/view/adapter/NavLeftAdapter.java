/*
 * RecyclerView adapter for the drawer list of counts: each row binds a radio button to the title
 * and the check flag, and a text view to the number, and a tap hands that row's Count to the
 * single OnItemClickListener.
 */
package pe.com.dorvetia.ezcount.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pe.com.dorvetia.ezcount.app.R;
import pe.com.dorvetia.ezcount.app.bean.Count;

/**
 * Lists the counts in the left drawer; the selected one shows its radio button checked.
 */
public class NavLeftAdapter extends RecyclerView.Adapter<NavLeftAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 until setCountList is called.
     */
    private List<Count> countList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onCountItemClicked(Count count);
    }

    public NavLeftAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list object itself, so the later addCount and delete calls change that
     * same list, and a caller that edits Count objects in place only needs dataChange to redraw.
     */
    public void setCountList(List<Count> countList) {
        this.countList = countList;
        notifyDataSetChanged();
    }

    public void addCount(Count count) {
        countList.add(count);
        notifyDataSetChanged();
    }

    public void delete(Count count) {
        // Removes by equals, which Count does not override, so only the very object held in the
        // list is removed.
        countList.remove(count);
        notifyDataSetChanged();
    }

    public void dataChange() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params apply.
        return new ViewHolder(inflater.inflate(R.layout.item_count, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Count count = countList.get(position);
        holder.rdbTitle.setText(count.getTitle());
        holder.rdbTitle.setChecked(count.getCheck());
        holder.txtNumber.setText(String.valueOf(count.getNumber()));
        // setOnItemClickListener must be called before any row is tapped, since the click calls
        // the listener without a null check.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onCountItemClicked(count));
    }

    @Override
    public int getItemCount() {
        return countList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton rdbTitle;
        final TextView txtNumber;

        ViewHolder(View itemView) {
            super(itemView);
            rdbTitle = itemView.findViewById(R.id.rdbTitle);
            txtNumber = itemView.findViewById(R.id.txtNumber);
        }
    }
}
