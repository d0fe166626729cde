/*
 * Hooks list rows into ItemTouchHelper for vertical drag after a long press, with swiping off.
 * Each drag step passes the from and to positions to the contract, which moves the data. Only rows
 * of NewsTabSettingAdapter get the select and clear callbacks used to mark the dragged row.
 */
package com.ixrono.Helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrono.Adapter.NewsTabSettingAdapter;

/**
 * Lets rows be dragged up and down after a long press; the contract (the adapter) moves the data.
 */
public class ItemMoveCallHelper extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallHelper(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed up and down only, and the 0 turns off every swipe direction.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called once for each neighbour passed during a drag; returning true tells
        // ItemTouchHelper that the move is done and it may go on dragging.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag or swipe start counts, and the cast is guarded, so other holders and the
        // idle state are skipped.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof NewsTabSettingAdapter.MyViewHolder) {
            mAdapter.onRowSelected((NewsTabSettingAdapter.MyViewHolder) viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first to reset the view, and then the adapter clears its own marking.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof NewsTabSettingAdapter.MyViewHolder) {
            mAdapter.onRowClear((NewsTabSettingAdapter.MyViewHolder) viewHolder);
        }
    }

    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(NewsTabSettingAdapter.MyViewHolder myViewHolder);

        void onRowClear(NewsTabSettingAdapter.MyViewHolder myViewHolder);
    }
}
