/*
 * The cursor field is the adapter's only data. Binding moves it to the requested row and hands it
 * to the subclass, the count reads from it, and the filter replaces it. Android runs
 * performFiltering off the main thread and publishResults on it, so the swap and
 * notifyDataSetChanged happen on the thread the RecyclerView reads from.
 */
package de.beldario.agricola.mvp.measure.utility;

import android.database.Cursor;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over the rows of a cursor. Filtering runs the filter query provider and
 * shows its cursor instead, closing the previous one.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {

    private Cursor cursor;

    private FilterQueryProvider filterQueryProvider;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Binds the holder to the row the cursor is moved to.
     */
    public abstract void onBindViewHolderCursor(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // This moves the one shared cursor, so a subclass must read its columns during this call,
        // before another bind moves it.
        cursor.moveToPosition(position);
        onBindViewHolderCursor(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        this.filterQueryProvider = filterQueryProvider;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // With no provider the current cursor comes back; publishResults then sees the
                // same object and does nothing.
                Cursor filtered = filterQueryProvider == null ? cursor : filterQueryProvider.runQuery(constraint);
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered == null ? 0 : filtered.getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Cursor old = cursor;
                // The identity check stops a filter that returned the shown cursor from closing
                // it. A null result empties the list, since getItemCount then gives 0.
                if (results.values != old) {
                    cursor = (Cursor) results.values;
                    if (old != null) {
                        old.close();
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }
}
