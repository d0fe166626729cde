/*
 * Shows the news tabs of a settings screen as a list that can be reordered and toggled, and saves
 * every change with Paper. Each row shows a 1-based number, the tab title and a checkbox, while
 * tabs that are not editable show a star in place of the checkbox and drag handle. Tapping a row
 * or its checkbox flips the tab's enabled flag, and the drag callbacks of ItemMoveCallHelper
 * reorder tabs, with position 0 fixed. The adapter changes its list in place and then writes a
 * copy under Common.PAPER_NEW_TAB_SETTING, so the stored order and flags follow what is on screen.
 */
package com.ixrono.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrono.Common.Common;
import com.ixrono.Helper.ItemMoveCallHelper;
import com.ixrono.Model.NewsTab;
import com.ixrono.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;

public class NewsTabSettingAdapter extends RecyclerView.Adapter<NewsTabSettingAdapter.MyViewHolder> implements ItemMoveCallHelper.ItemTouchHelperContract {

    Context context;
    /**
     * Held by reference, not copied, so the caller's list also sees every toggle and reorder made
     * here.
     */
    private ArrayList<NewsTab> newsTabArrayList;

    public NewsTabSettingAdapter(ArrayList<NewsTab> newsTabArrayList, Context context) {
        this.newsTabArrayList = newsTabArrayList;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sets up Paper with the stored context before any row listener can write to it.
        Paper.init(context);
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_newstab_setting, parent, false);
        return new MyViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Rows are never reused, because the non-editable branch hides views and no other branch
        // shows them again; a reused star row bound to an editable tab would keep its checkbox
        // hidden.
        holder.setIsRecyclable(false);

        // Numbers are 1-based, so position 0 shows "1.".
        holder.txtNumber.setText(position + 1 + ".");
        holder.checkBox.setChecked(newsTabArrayList.get(position).isEnabled());
        holder.txtTitle.setText(newsTabArrayList.get(position).getTabTitle());

        if (newsTabArrayList.get(position).isEditable() == false) {
            holder.imgDrag.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.imgStar.setVisibility(View.VISIBLE);
        }

        if (newsTabArrayList.get(position).isEditable()) {
            // Only editable tabs get listeners, so fixed tabs can't be toggled.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calling setChecked here also fires the checkbox listener below, which
                    // records the same value again.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        // Reads the position when the click happens rather than the bound
                        // position, since a drag may have moved the row since it was bound.
                        newsTabArrayList.get(holder.getAdapterPosition()).setEnabled(false);
                        // A new list is written so the stored value is a snapshot, separate from
                        // the live list.
                        ArrayList<NewsTab> arrayList = new ArrayList<>(newsTabArrayList);
                        //Save again newsTabList into Paper
                        Paper.init(context);
                        Paper.book().write(Common.PAPER_NEW_TAB_SETTING, arrayList);
                    } else {
                        holder.checkBox.setChecked(true);
                        newsTabArrayList.get(holder.getAdapterPosition()).setEnabled(true);
                        ArrayList<NewsTab> arrayList = new ArrayList<>(newsTabArrayList);
                        //Save again newsTabList into Paper
                        Paper.init(context);
                        Paper.book().write(Common.PAPER_NEW_TAB_SETTING, arrayList);
                    }
                }
            });

            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    holder.checkBox.setChecked(b);
                    // Flips the shared model item so the saved copy and later binds show the new
                    // state.
                    newsTabArrayList.get(holder.getAdapterPosition()).setEnabled(b);
                    ArrayList<NewsTab> arrayList = new ArrayList<>(newsTabArrayList);
                    //Save again newsTabList into Paper
                    Paper.init(context);
                    Paper.book().write(Common.PAPER_NEW_TAB_SETTING, arrayList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return newsTabArrayList.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Position 0 holds the default tab; any drag from or onto it is refused with a toast and
        // nothing changes.
        if (fromPosition == 0 || toPosition == 0) {
            Toast.makeText(context, "You can not change default tab", Toast.LENGTH_SHORT).show();
        } else {

            // Repeated adjacent swaps move one item and shift the rest; moving 1 to 3 swaps (1,2)
            // then (2,3), so the item ends at 3 and the items at 2 and 3 move up one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(newsTabArrayList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(newsTabArrayList, i, i - 1);
                }
            }
            // Tells the RecyclerView so it animates the move without rebinding every row.
            notifyItemMoved(fromPosition, toPosition);
            ArrayList<NewsTab> arrayList = new ArrayList<>(newsTabArrayList);
            //Save again newsTabList into Paper
            Paper.init(context);
            Paper.book().write(Common.PAPER_NEW_TAB_SETTING, arrayList);
        }
    }

    @Override
    public void onRowSelected(MyViewHolder myViewHolder) {
        // Grey marks the row being dragged.
        myViewHolder.rowView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onRowClear(MyViewHolder myViewHolder) {
        // Called when the drag ends: restores the white background and hides the row number.
        myViewHolder.rowView.setBackgroundColor(Color.WHITE);
        myViewHolder.txtNumber.setVisibility(View.GONE);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNumber;
        private TextView txtTitle;
        CheckBox checkBox;
        ImageView imgDrag, imgStar;
        View rowView;

        /**
         * Looks up the child views once, so binding does not search the layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            checkBox = itemView.findViewById(R.id.checkBox);
            txtNumber = itemView.findViewById(R.id.txtNumber);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgDrag = itemView.findViewById(R.id.imgDrag);
            imgStar = itemView.findViewById(R.id.imgStar);
        }
    }
}
