/*
 * Shows section content items as image-only cards in a RecyclerView, on top of
 * GenericArrayAdapter, which owns the item list and the loading footer. Each card loads its
 * preview path with Glide. Tapping a card opens DetailsViewActivity for a result, passing the
 * item's id, path and preview path plus a flag that is false only for video items. The
 * constructor's context is used both for Glide and, after a cast, for starting the activity, so it
 * has to be an Activity.
 */
package com.sylelia.hairapp.widgets.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.view.activity.main.DetailsViewActivity;

public class ContentAdapter extends GenericArrayAdapter<ContentAdapter.ContentViewHolder, ISectionContent> {

    /**
     * Values compared with getSectionType() on click; only SECTION_VIDEO picks a different branch,
     * and photo and lesson both fall through to the default.
     */
    public static final int SECTION_PHOTO = 0;
    public static final int SECTION_LESSON = 1;
    public static final int SECTION_VIDEO = 2;

    /**
     * Shared by every card and overwritten on each click, so it only ever holds the type of the
     * most recently tapped item.
     */
    int mSectionType;
    Context mContext;

    public ContentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Linear scan by id that returns the first match, or null when nothing has been inserted yet
     * or no item has that id.
     */
    @Override
    public ISectionContent getItemById(int id) {
        if (mData != null) {
            for (ISectionContent sectionContent : mData) {
                if (sectionContent.getId() == id) {
                    return sectionContent;
                }
            }
        }
        return null;
    }

    @Override
    protected ContentAdapter.ContentViewHolder createDataViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ContentAdapter.ContentViewHolder(inflater.inflate(R.layout.cardview_content, parent, false));
    }

    /**
     * The click listener is set again on every bind so that a recycled holder opens the item it
     * currently shows, not the one it was created for.
     */
    @Override
    protected void bindItemView(ContentViewHolder holder, final ISectionContent dataInstance) {
        holder.decorate(dataInstance, mContext);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                mSectionType = dataInstance.getSectionType();
                // A video item gets false; any other type, including unknown values, gets true.
                switch(mSectionType) {
                    case SECTION_VIDEO:
                        intent = DetailsViewActivity.getIntent(mContext, dataInstance.getId(), dataInstance.getPath(), dataInstance.getPathPreview(), false);
                        break;
                    default:
                        intent = DetailsViewActivity.getIntent(mContext, dataInstance.getId(), dataInstance.getPath(), dataInstance.getPathPreview(), true);
                        break;
                }
                ((Activity) mContext).startActivityForResult(intent, DetailsViewActivity.REQUEST_CODE);
            }
        });

    }

    public static class ContentViewHolder extends BaseViewHolder {

        private ImageView mImage;

        public ContentViewHolder(View itemView) {
            super(itemView);
            init();
        }

        protected void init() {
            mImage = (ImageView) itemView.findViewById(R.id.illustrated_background);
        }

        /**
         * Called on each bind, so the Glide load replaces whatever image a recycled holder showed
         * before.
         */
        protected void decorate(ISectionContent dataInstance, Context context) {
            Glide.with(context).load(dataInstance.getPathPreview()).into(mImage);
        }
    }
}
