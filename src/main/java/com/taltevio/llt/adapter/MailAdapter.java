package com.taltevio.llt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.MailModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Mails of a category: subject, content and date, with "未读" beside a mail not yet read; a tap
 * hands on the row's position.
 */
public class MailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    private List<MailModle.MailItem> mList = new ArrayList<>();
    private OnItemClickListner mListener;

    public MailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<MailModle.MailItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_list_row, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickListner(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MailModle.MailItem item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(item.mail_subject);
        ((TextView) holder.itemView.findViewById(R.id.item_content)).setText(item.mail_content);
        ((TextView) holder.itemView.findViewById(R.id.item_time)).setText(item.mail_create_time);
        TextView unread = (TextView) holder.itemView.findViewById(R.id.item_badge);
        unread.setText("未读");
        unread.setVisibility("0".equals(item.mail_tags_is_read) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
