/*
 * Binds one evaluation per row: the avatar loads through Universal Image Loader, and the name,
 * score stars and finish time are set as text and rating.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.EvaluatorListModle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of the member's evaluations: avatar, name, score and when the repair was finished.
 */
public class EvaluateListItemAdapter extends ListRowAdapter<EvaluatorListModle.EvaluatoreItem> {

    /**
     * Built once per adapter and shared by every row, showing the default logo while loading, on
     * failure and for an empty URI.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.llt_merchant_logo)
            .showImageOnFail(R.mipmap.llt_merchant_logo)
            .showImageOnLoading(R.mipmap.llt_merchant_logo).build();

    public EvaluateListItemAdapter(Context context) {
        super(context, R.layout.item_evaluate);
    }

    @Override
    protected void bind(View row, EvaluatorListModle.EvaluatoreItem item) {
        // A null avatar is passed as an empty URI so the default logo shows instead; every field
        // is set on each bind, so recycled rows lose their old values.
        ImageLoader.getInstance().displayImage(item.member_avatar == null ? "" : item.member_avatar,
                (ImageView) row.findViewById(R.id.iv_avatar), mOptions);
        ((TextView) row.findViewById(R.id.tv_name)).setText(item.member_name);
        ((RatingBar) row.findViewById(R.id.rb_score)).setRating(item.maintain_score);
        ((TextView) row.findViewById(R.id.tv_time)).setText(item.maintain_end_time);
    }
}
