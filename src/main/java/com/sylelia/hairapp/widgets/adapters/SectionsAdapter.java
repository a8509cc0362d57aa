/*
 * Lists sections as cards with a name, a cover image and a SocialActivityWidget showing the
 * section's count, on top of GenericArrayAdapter. The name depends on the locale: "RU" picks
 * getName and any other value picks getNameEng, both when drawing and when a card is tapped.
 * Tapping opens ContentActivity for a result with the section's id, cover, chosen name and section
 * type. The constructor's context drives Glide and is cast to Activity to start that screen, so it
 * must be an Activity.
 */
package com.sylelia.hairapp.widgets.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.network.api.data.interfaces.ISection;
import com.sylelia.hairapp.utils.AppUtils;
import com.sylelia.hairapp.view.activity.main.ContentActivity;
import com.sylelia.hairapp.widgets.SocialActivityWidget;

public class SectionsAdapter extends GenericArrayAdapter<SectionsAdapter.SectionViewHolder, ISection> {

    Context mContext;

    public SectionsAdapter(final Context context) {
        this.mContext = context;
    }

    /**
     * Linear scan by id that returns the first match, or null when there is no list or no item has
     * that id.
     */
    @Override
    public ISection getItemById(int id) {
        if (mData != null) {
            for (ISection section : mData) {
                if (section.getId() == id) {
                    return section;
                }
            }
        }
        return null;
    }

    @Override
    protected SectionViewHolder createDataViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SectionViewHolder(inflater.inflate(R.layout.cardview_section, parent, false));
    }

    @Override
    protected void bindItemView(SectionViewHolder holder, final ISection dataInstance) {
        holder.decorate(dataInstance, mContext);
        // Set again on every bind so a recycled holder opens the section it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name;
                // Exact, case-sensitive match on "RU"; any other locale string falls back to the
                // English name.
                if (AppUtils.getLocale().equals("RU")) {
                    name = dataInstance.getName();
                } else {
                    name = dataInstance.getNameEng();
                }
                Intent intent = ContentActivity.getIntent(mContext, dataInstance.getId(), dataInstance.getImgCover(), name, dataInstance.getSectionType());
                ((Activity) mContext).startActivityForResult(intent, ContentActivity.REQUEST_CODE);
            }
        });

    }

    public static class SectionViewHolder extends BaseViewHolder {

        protected TextView mNameView;
        protected ImageView mImage;
        protected SocialActivityWidget mSocialActivityWidget;

        /**
         * BaseViewHolder's private init has already run in the super call; this init then looks up
         * the card's own views.
         */
        public SectionViewHolder(View itemView) {
            super(itemView);
            init();
        }

        protected void init() {
            mNameView = (TextView) itemView.findViewById(R.id.section_body_textview);
            mImage = (ImageView) itemView.findViewById(R.id.illustrated_background);
            mSocialActivityWidget = (SocialActivityWidget) itemView.findViewById(R.id.widget_social_activity);
        }

        /**
         * Called on every bind, so text, count and image all overwrite what a recycled holder
         * showed.
         */
        protected void decorate(ISection dataInstance, Context context) {
            String name = null;
            if (AppUtils.getLocale().equals("RU")) {
                name = dataInstance.getName();
            } else {
                name = dataInstance.getNameEng();
            }
            mNameView.setText(name);
            mSocialActivityWidget.update(dataInstance.getCount());

            Glide.with(context).load(dataInstance.getImgCover()).into(mImage);
        }
    }
}
