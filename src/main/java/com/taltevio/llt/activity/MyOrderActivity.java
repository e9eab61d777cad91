/*
 * Hosts the user's orders in a ViewPager under a TabLayout, titled as meeting orders or repair
 * orders by the boolean "isMeeting" extra. The tab title list sets the page count, and it holds
 * one title, so only position 0 appears. MyFragmentAdapter builds each fragment on first request
 * and caches it in mListFragment by position. Position 0 is a MeetingFragmet when mIsMeeting is
 * true and a PropertyOrder otherwise. mIsMeeting is read when the fragment is built but set in
 * initialize, so page 0 gets the meeting fragment only if it is first built after initialize has
 * read the extra.
 */
package com.taltevio.llt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.fragment.MeetingFragmet;
import com.taltevio.llt.fragment.PropertyOrder;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.activity.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单 用于会议、物业
 */
public class MyOrderActivity extends BaseActivity {

    private HashMap<Integer, BaseFragment> mListFragment;
    private TabLayout mTabLayout;
    private List<String> mlistTittle = null;
    private ViewPager mViewPager;
    private TextView mTitle;
    private boolean mIsMeeting;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_order);
    }

    @Override
    protected void findView() {
        mTitle = (TextView) findViewById(R.id.tv_tittle);
        mlistTittle = new ArrayList<>();
        mlistTittle.add("物业报修");

        mTabLayout = (TabLayout) findViewById(R.id.tb);
        mViewPager = (ViewPager) findViewById(R.id.vp);

        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mlistTittle));
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);
        // getItem reads this map, so it must exist before the pager first asks for a fragment.
        mListFragment = new HashMap<>();


        // The tab strip is the TabLayout's first child. Dividers are drawn between tabs with 20
        // pixels of padding at each end.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(20);
    }

    @Override
    protected void initialize() {
        mIntent = getIntent();
        // Without an intent the method stops here, and the title text is left as the layout set
        // it.
        if(mIntent ==null){
            return;
        }else {
            // Without the extra, mIsMeeting stays false and the title reads as repairs.
            if(mIntent.getExtras() != null && mIntent.getExtras().containsKey("isMeeting")){
                mIsMeeting =  mIntent.getExtras().getBoolean("isMeeting");
            }
        }

        if(mIsMeeting){
            mTitle.setText("我的订单");
        }else {
            mTitle.setText("我的报修");
        }

    }

    private class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private List<String> mtittle = null;
        private BaseFragment mfragment;

        public MyFragmentAdapter(FragmentManager fm, List<String> tittle) {
            super(fm);
            this.mtittle = tittle;
        }

        @Override
        public Fragment getItem(int position) {
            return initFragmet(position);
        }

        private Fragment initFragmet(int position) {
            // A cached fragment is returned again for its position, so each position gets one
            // instance for the life of the map.
            mfragment = mListFragment.get(position);
            if (mfragment == null) {
                switch (position) {
                    case 0:
                        if (mIsMeeting) {
                            mfragment = new MeetingFragmet();
                            mListFragment.put(position, mfragment);
                        } else {
                            mfragment = new PropertyOrder();
                            mListFragment.put(position, mfragment);
                        }

                        break;
                    case 1:
                        // Same fragment type as the non-meeting case of position 0, cached under
                        // its own key.
                        mfragment = new PropertyOrder();
                        mListFragment.put(position, mfragment);
                        break;
                    default:
                        break;
                }
            }
            return mfragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mtittle.get(position);
        }


        @Override
        public int getCount() {
            // The count follows the title list, so adding a title adds a tab and a page.
            return mtittle.size();
        }
    }
}
