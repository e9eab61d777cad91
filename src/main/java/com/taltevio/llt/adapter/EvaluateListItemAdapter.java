package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.EvaluatorListModle;
import com.vendor.library.utils.imageloader.core.DisplayImageOptions;
import com.vendor.library.utils.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the member's evaluations: avatar, name, score and when the repair was finished.
 */
public class EvaluateListItemAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.llt_merchant_logo)
            .showImageOnFail(R.mipmap.llt_merchant_logo)
            .showImageOnLoading(R.mipmap.llt_merchant_logo).build();
    private List<EvaluatorListModle.EvaluatoreItem> mList = new ArrayList<>();

    public EvaluateListItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<EvaluatorListModle.EvaluatoreItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public EvaluatorListModle.EvaluatoreItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_evaluate, parent, false);
        }
        EvaluatorListModle.EvaluatoreItem item = getItem(position);
        ImageLoader.getInstance().displayImage(item.member_avatar == null ? "" : item.member_avatar,
                (ImageView) convertView.findViewById(R.id.iv_avatar), mOptions);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.member_name);
        ((RatingBar) convertView.findViewById(R.id.rb_score)).setRating(item.maintain_score);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.maintain_end_time);
        return convertView;
    }
}
