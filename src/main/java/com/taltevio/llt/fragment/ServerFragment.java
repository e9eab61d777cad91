/*
 * Shows service packages grouped by category, plus a dialog listing all service categories.
 * initialize sends two requests through ServerListBiz: code 100 fetches package categories, whose
 * packages are flattened into one list for the RecyclerView, and code 200 fetches the category
 * list used by the dialog. onResponse and onFailure tell results apart by those codes. Tapping a
 * package or a category opens another screen with the chosen item in a Bundle.
 */
package com.taltevio.llt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.activity.CommenServerListActivity;
import com.taltevio.llt.activity.HotServicePackageActivity;
import com.taltevio.llt.adapter.ServicePackageAdapter;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.IncubatorResponse;
import com.taltevio.llt.model.ServerList;
import com.taltevio.llt.model.ServicePackage;
import com.taltevio.llt.model.ServicePackageList;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.widget.AllCategoryDialog;
import com.taltevio.llt.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerFragment extends BaseFragment implements OnHttpListener, View.OnClickListener, OnItemClickListner {

    private View view;
    private ServerListBiz mSerListBiz = null;
    private TextView tv_title;
    private RecyclerView commont_recycler;
    private List<ServicePackageList> mServicePackageList;
    private RelativeLayout not_available;
    private ImageView img_icon;
    private TextView tev_content;
    private ListenerBiz mListenerBiz;
    /**
     * Reassigned each time the category dialog is opened; its item listener dismisses whichever
     * dialog this field holds.
     */
    AllCategoryDialog dialog;
    private Bundle bundle;
    private ServicePackageAdapter mAdapter;
    /**
     * Flattened packages from every category, the list shown by mAdapter and indexed by item
     * clicks.
     */
    private List<ServicePackage> mServicePackage;
    /**
     * Categories for the dialog; stays null until the code 200 response arrives.
     */
    private List<HomeModule> mAllServicesList;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        view = View.inflate(getActivity(), R.layout.fragment_server_version2, null);
        return view;
    }

    @Override
    protected void initialize() {
        // Requires findView to have run first, since tv_title and commont_recycler are assigned
        // there.
        mServicePackage = new ArrayList<>();
        tv_title.setText("服务");
        mSerListBiz = new ServerListBiz(getActivity());
        mSerListBiz.setHttpListener(this);
        // Code 100 asks for page 1 of package categories with 30 per page, and code 200 for the
        // full category list.
        mSerListBiz.addRequestCode(100);
        mSerListBiz.getServiceCategoryPackageList(1, 30);
        mSerListBiz.addRequestCode(200);
        mSerListBiz.getAllServicesList();
        initAdapter();
        // The click listener is attached only after initAdapter has created mAdapter.
        mAdapter.setOnItemClickListner(this);
    }

    private void initAdapter() {
        if (mAdapter == null) {
            commont_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new ServicePackageAdapter(getActivity());
            commont_recycler.setAdapter(mAdapter);
        }
    }

    @Override
    protected void findView() {
        // Views come from the fragment's own layout; the all-categories button is routed to
        // onClick, which opens the dialog.
        findViewById(R.id.button2).setVisibility(View.INVISIBLE);
        findViewById(R.id.all_services_category).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);
        commont_recycler = (RecyclerView) findViewById(R.id.common_recycler);
    }


    @Override
    public void onResponse(Object responseData, int requestCode) {
        switch (requestCode) {
            case 100:
                // Each category's packages are stamped with the category name and appended in
                // order; e.g. categories with 2 and 3 packages give five rows, where row 3 is the
                // second package of the second category.
                if (responseData instanceof ServicePackageList[]) {
                    // Cleared first so a repeated response replaces the rows rather than
                    // duplicating them.
                    mServicePackage.clear();
                    mServicePackageList = Arrays.asList((ServicePackageList[]) responseData);
                    if (!Utils.isCollectionEmpty(mServicePackageList)) {

                        for (ServicePackageList mSPLItem : mServicePackageList) {
                            if (mSPLItem.classes != null && mSPLItem.classes.size() > 0) {
                                for (int j = 0; j < mSPLItem.classes.size(); j++) {
                                    ServicePackage mSPItem = mSPLItem.classes.get(j);
                                    mSPItem.setService_category_name(mSPLItem.service_category_name);
                                }
                                mServicePackage.addAll(mSPLItem.classes);
                            }
                        }
                        mAdapter.update(mServicePackage);
                    }
                } else {
                    // A response of another type shows the placeholder if no package list has been
                    // stored yet, and a toast otherwise.
                    if (Utils.isCollectionEmpty(mServicePackageList)) {
                        not_available.setVisibility(View.VISIBLE);
                        img_icon.setImageResource(R.mipmap.not_available_message);
                        tev_content.setText("暂无服务项套餐");
                    } else
                        ToastUtil.show(getActivity(), "没有数据");
                }

                break;
            case 200:
                if (responseData instanceof HomeModule[]) {
                    mAllServicesList = Arrays.asList((HomeModule[]) responseData);
                }
                break;
            case 301:
                if (responseData instanceof IncubatorResponse) {
                    IncubatorResponse response = (IncubatorResponse) responseData;
                    // Code 301 results are shown in a description dialog built from the response.
                    ShowDescDialog.showDescDialog(getActivity(), response);
                }
                break;

        }

    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // Every failure shows its message, whatever the request code.
        ToastUtil.show(getActivity(), message);
        // Only for the package list (code 100), the placeholder appears while no package list has
        // been received.
        if (requestCode == 100 && Utils.isCollectionEmpty(mServicePackageList)) {
            not_available.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.mipmap.not_available_message);
            tev_content.setText("暂无服务项套餐");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_services_category:
                showAllCategoryDialog();
                break;
        }
    }

    private void showAllCategoryDialog() {
        dialog = new AllCategoryDialog(getActivity());
        dialog.updata(mAllServicesList);
        dialog.getGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of mAllServicesList are ignored; e.g. with 8 categories,
                // position 8 returns at once.
                if (position > mAllServicesList.size() - 1)
                    return;
                Bundle bundle = new Bundle();
                // The chosen HomeModule is passed under "id" together with show_more set true, and
                // the dialog closes once the screen is started.
                bundle.putSerializable("id", mAllServicesList.get(position));
                bundle.putBoolean("show_more", true);
                startIntent(HotServicePackageActivity.class, bundle);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void reFreshView(ServerList mServerList) {

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            // Hides the root view while the fragment is not the visible menu page.
            getView().setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onItemClickListner(View view, int position) {
        bundle = new Bundle();
        bundle.putBoolean("show_more", true);
        // position indexes the flattened mServicePackage list, the same list handed to mAdapter.
        bundle.putSerializable("service_company", mServicePackage.get(position));
        startIntent(CommenServerListActivity.class, bundle);
    }
}
