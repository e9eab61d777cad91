package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.ServiceCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * The service companies of a package: name and service number, with buttons to consult online and
 * to call, which go to {@link OnClickCompanyListener}.
 */
public class CommenServerListAdapter extends BaseAdapter {

    public interface OnClickCompanyListener {
        void onConsultCompanyOnline(ServiceCompany item);

        void onConsultCompanyCall(ServiceCompany item);
    }

    private final LayoutInflater mInflater;
    private List<ServiceCompany> mList = new ArrayList<>();
    private OnClickCompanyListener mListener;

    public CommenServerListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<ServiceCompany> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickCompanyListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ServiceCompany getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_server_company, parent, false);
        }
        final ServiceCompany item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_company_name)).setText(item.getService_content_name());
        ((TextView) convertView.findViewById(R.id.tv_company_phone)).setText(item.getService_content_kefu());
        convertView.findViewById(R.id.btn_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConsultCompanyOnline(item);
            }
        });
        convertView.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConsultCompanyCall(item);
            }
        });
        return convertView;
    }
}
