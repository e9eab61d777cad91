/*
 * Shows a grid of extra service entries passed in under the "moreService" extra and opens the
 * matching screen when one is tapped. initialize passes the list through
 * ConstantBean.getMoreServiceData and gives the result to a MoreHotServiceAdapter bound to the
 * GridView. onItemClick finds the tapped entry by position in that same list and hands it to the
 * static open method, which any BaseActivity can also call with its own entry.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevio.llt.adapter.MoreHotServiceAdapter;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.ConstantBean;
import com.taltevio.llt.model.HomeModule;
import com.kanguo.library.activity.BaseActivity;

import java.util.ArrayList;

public class MoreHotServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView tv_tittle;

    private GridView more_gv;

    /**
     * Set only in initialize, and only when the intent carries extras; onItemClick indexes into it
     * by grid position, so it must be the same list the adapter shows.
     */
    private ArrayList<HomeModule> moreServiceData;

    private MoreHotServiceAdapter moreHotServiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_more_service);
    }

    @Override
    protected void findView() {
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        more_gv = (GridView) findViewById(R.id.more_gv);
        more_gv.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle b = getIntent().getExtras();
        if(b != null){
            moreServiceData = ConstantBean.getMoreServiceData((ArrayList<HomeModule>) b.getSerializable("moreService"));
        }
        initData();
        initAdapter();
    }

    private void initData() {
        tv_tittle.setText("更多");
    }

    private void initAdapter() {
        // The null check makes a second call do nothing, so the adapter and its data source are
        // set only once.
        if (moreHotServiceAdapter == null) {
            moreHotServiceAdapter = new MoreHotServiceAdapter(this);
            more_gv.setAdapter(moreHotServiceAdapter);
            // The data source is set after setAdapter, so notifyDataSetChanged is what makes the
            // grid draw the entries.
            moreHotServiceAdapter.setmDataSource(moreServiceData);
            moreHotServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i maps straight to a list index because the adapter was given this same list.
        open(this, moreServiceData.get(i));
    }

    /**
     * Opens the screen of an entry, here or on the home tab.
     */
    public static void open(BaseActivity activity, HomeModule service) {
        // Dispatches on the entry's string id. Ids 1 to 8 and 39 share one package screen, which
        // receives the whole entry under "id". An id not listed here matches no case and opens
        // nothing.
        switch (service.getId()) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "39":
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", service);
                activity.startIntent(HotServicePackageActivity.class, bundle);
                break;
            case "wybx": // 物业报修
                activity.startIntent(PropertyActivity.class);
                break;

            case "zlhys": // 多功能厅租赁
                activity.startIntent(MeetingRentActivity.class);
                break;
            case "fwxx":
                activity.startIntent(RoomInforActivity.class);
                break;
            case "zfqyxx":
                activity.startIntent(IncubatorEnterpriseActivity.class);
                break;
            // This screen reads the entry under "introduce" rather than "id".
            case "ptjs": // 平台介绍
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("introduce", service);
                activity.startIntent(IncubatorIllustrationActivity.class, bundle2);
                break;
            // Three ids share CommonServieActivity with the entry under "id", so that screen has
            // to tell them apart from the entry itself.
            case "hdtz":
            case "xwdt":
            case "fczc":
                Bundle bd = new Bundle();
                bd.putSerializable("id", service);
                activity.startIntent(CommonServieActivity.class, bd);
                break;
        }
    }
}
