/*
 * Binds one service company per row and forwards taps on its consult and call buttons, with the
 * company, to a listener set by the owner.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.ServiceCompany;

/**
 * The service companies of a package: name and service number, with buttons to consult online and
 * to call, which go to {@link OnClickCompanyListener}.
 */
public class CommenServerListAdapter extends ListRowAdapter<ServiceCompany> {

    public interface OnClickCompanyListener {
        void onConsultCompanyOnline(ServiceCompany item);

        void onConsultCompanyCall(ServiceCompany item);
    }

    /**
     * Must be set before any button is tapped, because the click handlers call it without a null
     * check.
     */
    private OnClickCompanyListener mListener;

    /**
     * Rows use item_server_company, and items arrive through update.
     */
    public CommenServerListAdapter(Context context) {
        super(context, R.layout.item_server_company);
    }

    public void setOnClickListener(OnClickCompanyListener listener) {
        mListener = listener;
    }

    @Override
    protected void bind(View row, final ServiceCompany item) {
        ((TextView) row.findViewById(R.id.tv_company_name)).setText(item.getService_content_name());
        ((TextView) row.findViewById(R.id.tv_company_phone)).setText(item.getService_content_kefu());
        // Listeners are set again on each bind, so a recycled row's buttons act on the company it
        // now shows.
        row.findViewById(R.id.btn_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConsultCompanyOnline(item);
            }
        });
        row.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConsultCompanyCall(item);
            }
        });
    }
}
