/*
 * Feeds a RecyclerView from a database Cursor: the subclass supplies bindView, and the base class
 * moves the cursor to each position before calling it. The dataValid flag gates counts, ids and
 * binding together. It is set from the cursor's presence, by swapCursor and by the registered
 * observer. changeCursor and swapCursor replace the data, and only changeCursor closes the
 * previous cursor.
 */
package com.beltetec.loibaihat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private DataSetObserver observer;

    private Cursor cursor;
    private boolean dataValid;
    private int rowIdColumn;

    public CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
        this.dataValid = cursor != null;
        // getColumnIndex does not throw, so a cursor without an _id column leaves rowIdColumn at
        // -1 here.
        this.rowIdColumn = this.dataValid ? this.cursor.getColumnIndex("_id") : -1;

        // The same observer instance is registered on each cursor and is unregistered from the old
        // one in swapCursor.
        this.observer = new ChangeObserver();

        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(this.observer);
        }
    }

    @Override
    public int getItemCount() {
        if (!dataValid || cursor == null) {
            return 0;
        }

        return cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when there is no valid cursor or the position cannot be reached.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Binding with invalid data throws rather than showing stale rows. getItemCount reports 0
        // in that state, so the RecyclerView normally asks for no positions.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindView(holder, cursor);
    }

    public abstract void bindView(VH holder, Cursor cursor);

    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        // old is null both when no cursor was set and when the same cursor was passed in, so the
        // current cursor is never closed here.
        if (old != null) {
            old.close();
        }
    }

    // Replaces the cursor and returns the previous one without closing it.
    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor changes nothing and returns null.
        if (newCursor == cursor) {
            return null;
        }

        Cursor oldCursor = cursor;
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }

        cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                cursor.registerDataSetObserver(observer);
            }

            // Unlike the constructor, this throws when the new cursor has no _id column.
            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }

        return oldCursor;
    }

    private class ChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // A change reported by the cursor marks the data valid again and redraws all rows.
            // onInvalidated instead makes getItemCount return 0.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
