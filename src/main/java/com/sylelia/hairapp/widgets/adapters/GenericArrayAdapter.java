/*
 * Base RecyclerView adapter that keeps a lazily created list of items and can add one trailing
 * loading row. Subclasses supply the data view holder, the binding and lookup by id. This class
 * maps positions to view types, sends creation to the data or footer holder, and records each
 * bound holder by position so a caller can find the holder showing an item. insert appends a batch
 * and decides whether the footer shows. The notify helpers locate items with indexOf, so matching
 * uses equals.
 */
package com.sylelia.hairapp.widgets.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylelia.hairapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericArrayAdapter<DataViewHolder extends GenericArrayAdapter.BaseViewHolder, DataClass> extends RecyclerView.Adapter<GenericArrayAdapter.BaseViewHolder> {

    private static final String TAG = GenericArrayAdapter.class.getSimpleName();

    /**
     * Only compared for equality; onCreateViewHolder treats any type other than VIEW_TYPE_RENDER
     * as the footer.
     */
    protected static final int VIEW_TYPE_RENDER = 24754;
    protected static final int VIEW_TYPE_FOOTER = 76235;

    /**
     * Null until the first insert; while null, getItemCount is 0 even if mThereIsMore is true.
     */
    protected List<DataClass> mData;
    protected boolean mThereIsMore = false;
    /**
     * Entries are overwritten on rebind but never removed, so a key can still point to a holder
     * that was recycled to another position.
     */
    protected Map<Integer, BaseViewHolder> mHoldersMap = new HashMap<>();

    public GenericArrayAdapter() {
        super();
    }

    /**
     * Returns the first equal item's index, or -1 when there is no list or no match.
     */
    public int getItemPosition(DataClass item) {
        return mData == null ? -1 : mData.indexOf(item);
    }

    /**
     * Bounds-checked, so it returns null for the footer position or any position out of range
     * instead of throwing.
     */
    public DataClass getItemAtPosition(int position) {
        return mData != null && mData.size() > position && position >= 0 ? mData.get(position) : null;
    }

    public void notifyDataChanged(DataClass dataInstance) {
        int position = getItemPosition(dataInstance);
        if (position >= 0)
            notifyItemChanged(position);
    }

    /**
     * Removes only the first equal item, then refreshes the whole list rather than a single row.
     */
    public void notifyDataDeleted(DataClass dataInstance) {
        int position = getItemPosition(dataInstance);
        if (position >= 0) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public abstract DataClass getItemById(int id);

    /**
     * The adapter-position check drops stale entries. Example: the item at 3 was bound to holder
     * H, which was later rebound at 10; the map still has H under 3, but H reports 10, so the
     * result is null.
     */
    public BaseViewHolder getHolderForItem(DataClass item) {
        int position = getItemPosition(item);
        if (position >= 0) {
            BaseViewHolder holder = mHoldersMap.get(position);
            return holder != null && holder.getAdapterPosition() == position ? holder : null;
        } else {
            return null;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == VIEW_TYPE_RENDER ? createDataViewHolder(viewGroup) : createFooterViewHolder(viewGroup);
    }

    protected BaseViewHolder createFooterViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new FooterViewHolder(inflater.inflate(R.layout.itemview_loading, viewGroup, false));
    }

    protected abstract DataViewHolder createDataViewHolder(ViewGroup viewGroup);

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        // The footer row has no item in mData, so it is skipped to avoid reading past the end of
        // the list.
        boolean itIsFooter =
                this.getItemViewType(i) == VIEW_TYPE_FOOTER;
        if (!itIsFooter) {
            DataClass dataInstance = mData.get(i);
            bindItemView((DataViewHolder) viewHolder, dataInstance);
            // Recorded after binding so getHolderForItem can find this holder by its position.
            mHoldersMap.put(i, viewHolder);
        }
    }

    protected abstract void bindItemView(DataViewHolder viewHolder, DataClass dataInstance);

    /**
     * Appends instead of replacing, for paging; an empty batch still updates the footer flag and
     * refreshes.
     */
    public void insert(List<DataClass> data, boolean thereIsMore) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mThereIsMore = thereIsMore;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mData != null) {
            // Example: 20 items with more to load gives 21 rows, the last being the footer.
            count = mData.size() + (mThereIsMore ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 items and mThereIsMore true, only position 20 is the footer; with mThereIsMore
        // false, no position is.
        boolean itIsFooter = position == getItemCount() - 1 && mThereIsMore;
        return itIsFooter ? VIEW_TYPE_FOOTER : VIEW_TYPE_RENDER;
    }

    /**
     * Each constructor sets the flags before calling init, so the listeners match the flags passed
     * in.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        protected boolean mSupportLongClickAction = false;
        protected boolean mSupportClickAction = true;
        protected ViewHolderListener mListener;

        public BaseViewHolder(View itemView) {
            super(itemView);
            init();
        }

        public BaseViewHolder(View itemView, boolean supportLongClick, ViewHolderListener listener) {
            super(itemView);
            this.mSupportLongClickAction = supportLongClick;
            this.mListener = listener;
            init();
        }

        public BaseViewHolder(View itemView, boolean supportLongClick, boolean supportClick, ViewHolderListener listener) {
            super(itemView);
            this.mSupportLongClickAction = supportLongClick;
            this.mSupportClickAction = supportClick;
            this.mListener = listener;
            init();
        }

        /**
         * Private, so a subclass's own init method does not override it; both run, this one first
         * from the super constructor.
         */
        private void init() {
            // With the one-argument constructor this is on but mListener is null, so the listener
            // does nothing until a subclass or adapter replaces it.
            if (mSupportClickAction) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onClick(BaseViewHolder.this);
                    }
                });
            }
            if (mSupportLongClickAction) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Reports the long click as handled only when a listener received it;
                        // otherwise the event goes on to other handlers.
                        boolean consumed = false;
                        if (mListener != null) {
                            mListener.onLongClick(BaseViewHolder.this);
                            consumed = true;
                        }
                        return consumed;
                    }
                });
            }
        }

        public interface ViewHolderListener {
            void onClick(BaseViewHolder viewHolder);

            void onLongClick(BaseViewHolder viewHolder);
        }

    }

    /**
     * Built with the one-argument constructor, so the loading row has no listener that reacts to
     * taps.
     */
    public static class FooterViewHolder extends BaseViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }

}
