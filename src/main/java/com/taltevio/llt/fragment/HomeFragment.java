/*
 * Builds the home tab from five server answers. findView wires the views and the room adapter, and
 * initialize makes the ListenerBiz with this fragment as its listener, then starts reloadingView,
 * which tags each request with its code just before sending it. onResponse rebuilds only the part
 * that its code names, from an array it treats as empty when null. mRooms is kept in step with the
 * adapter so that a clicked position finds its room.
 */
package com.taltevio.llt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevio.llt.activity.IncubatorIllustrationActivity;
import com.taltevio.llt.activity.MessageCenterActivity;
import com.taltevio.llt.activity.MoreHotServiceActivity;
import com.taltevio.llt.activity.OfficeTableDetailActivity;
import com.taltevio.llt.activity.SearchMapActivity;
import com.taltevio.llt.adapter.RoomInforAdapter;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.HomeBanner;
import com.taltevio.llt.model.HomeIncubatorList;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.MailReadResponse;
import com.taltevio.llt.model.RoomInfor;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.widget.support.FullyLinearLayoutManager;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab: banners, hot services (the first seven, then "更多" with all of them), recommended
 * rooms and incubator stations, and the message button with the number of unread mails. Each opens
 * its screen; reloadingView() asks for all of them again. A request code tells the five answers
 * apart; an answer without data empties its part.
 */
public class HomeFragment extends BaseFragment implements OnHttpListener, OnItemClickListner {

	/**
	 * One request code per part; onResponse matches on them, so each value must stay distinct.
	 */
	private static final int BANNER = 1, SERVICE = 2, ROOM = 3, INCUBATOR = 4, MAIL = 5;
	/**
	 * Cap on hot-service cells before "更多": with 10 services, 7 cells plus "更多" carrying all 10;
	 * with 3 services, 3 cells plus "更多".
	 */
	private static final int HOT_SERVICES = 7;

	/**
	 * Null until initialize runs, and reloadingView returns early while it is.
	 */
	private ListenerBiz mListenerBiz;
	private LinearLayout home_banner;
	private GridLayout home_service;
	private LinearLayout home_incubator;
	private TextView home_message;
	private RoomInforAdapter mRoomAdapter;
	/**
	 * The same list the adapter shows, replaced on each room answer; onItemClickListner reads it
	 * by position.
	 */
	private List<RoomInfor> mRooms = new ArrayList<>();

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	protected void findView() {
		home_banner = (LinearLayout) findViewById(R.id.home_banner);
		home_service = (GridLayout) findViewById(R.id.home_service);
		home_incubator = (LinearLayout) findViewById(R.id.home_incubator);
		home_message = (TextView) findViewById(R.id.home_message);
		// Opens the message center with no extras.
		home_message.setOnClickListener(opens(MessageCenterActivity.class, null));
		RecyclerView home_room = (RecyclerView) findViewById(R.id.home_room);
		home_room.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		mRoomAdapter = new RoomInforAdapter(getActivity());
		// Room clicks come back to onItemClickListner.
		mRoomAdapter.setOnItemClickListner(this);
		home_room.setAdapter(mRoomAdapter);
	}

	@Override
	protected void initialize() {
		mListenerBiz = new ListenerBiz(getActivity());
		// Set before reloadingView so that every answer and failure reaches this fragment.
		mListenerBiz.setHttpListener(this);
		reloadingView();
	}

	public void reloadingView() {
		// MainActivity's first check of the home tab reports it twice, the second time before this
		// view is made; initialize loads it then.
		if (mListenerBiz == null) {
			return;
		}
		// Each code is added right before the request it tags; keep these pairs together when
		// reordering them or adding one.
		mListenerBiz.addRequestCode(BANNER);
		mListenerBiz.getHomeBanner();
		mListenerBiz.addRequestCode(SERVICE);
		mListenerBiz.getHomeHotService();
		mListenerBiz.addRequestCode(ROOM);
		mListenerBiz.getHomeRecommendStation();
		mListenerBiz.addRequestCode(INCUBATOR);
		mListenerBiz.getHomeRecommendIncubatorStation();
		mListenerBiz.addRequestCode(MAIL);
		mListenerBiz.getNoReadMail();
	}

	@Override
	public void onResponse(Object data, int requestCode) {
		// A code outside the five changes nothing.
		switch (requestCode) {
			case BANNER:
				// Old cells are dropped first, so a reload replaces the banners rather than
				// appending to them.
				home_banner.removeAllViews();
				// Null data becomes an empty array, so the part is cleared and nothing is added.
				for (HomeBanner banner : data == null ? new HomeBanner[0] : (HomeBanner[]) data) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("incubator", banner);
					TextView cell = cell(home_banner, banner.getInfo_title(), opens(IncubatorIllustrationActivity.class, bundle));
					cell.setBackgroundResource(R.color.color_title_bg);
					cell.setTextColor(getResources().getColor(R.color.color_white));
					// Each banner spans the full screen width and is 300 pixels tall.
					cell.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, 300));
				}
				break;
			case SERVICE:
				// Copied into an ArrayList so the full list can go into the Bundle as a
				// Serializable; null becomes an empty list.
				ArrayList<HomeModule> services = new ArrayList<>(Arrays.asList(data == null ? new HomeModule[0] : (HomeModule[]) data));
				home_service.removeAllViews();
				for (int i = 0; i < Math.min(HOT_SERVICES, services.size()); i++) {
					// Final so the click listener below can capture this one service.
					final HomeModule service = services.get(i);
					cell(home_service, service.getService_category_name(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MoreHotServiceActivity.open((BaseActivity) getActivity(), service);
						}
					});
				}
				Bundle more = new Bundle();
				more.putSerializable("moreService", services);
				// "更多" is added even when no service came, and it then carries an empty list.
				cell(home_service, "更多", opens(MoreHotServiceActivity.class, more));
				break;
			case ROOM:
				// mRooms is replaced before the adapter update, so click positions match the list
				// the adapter shows.
				mRooms = Arrays.asList(data == null ? new RoomInfor[0] : (RoomInfor[]) data);
				mRoomAdapter.update(mRooms);
				break;
			case INCUBATOR:
				home_incubator.removeAllViews();
				for (HomeIncubatorList incubator : data == null ? new HomeIncubatorList[0] : (HomeIncubatorList[]) data) {
					// Inflated without attaching, so addView below adds the row exactly once.
					View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_row, home_incubator, false);
					((TextView) row.findViewById(R.id.item_title)).setText(incubator.getIncubator_name());
					((TextView) row.findViewById(R.id.item_content)).setText(incubator.getIncubator_address());
					((TextView) row.findViewById(R.id.item_time)).setText(incubator.getDistance());
					Bundle bundle = new Bundle();
					// Only the id goes to the map screen, not the whole incubator.
					bundle.putString("incubator_id", incubator.getIncubator_id());
					row.setOnClickListener(opens(SearchMapActivity.class, bundle));
					home_incubator.addView(row);
				}
				break;
			case MAIL:
				// Null data counts as 0; for example, 3 unread gives "消息(3)" and 0 gives "消息".
				int unread = data == null ? 0 : ((MailReadResponse) data).getNo_read_nums();
				home_message.setText(unread > 0 ? "消息(" + unread + ")" : "消息");
				break;
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		// Every failure, whatever its request code, only shows the message, and the part keeps
		// what it showed before.
		ToastUtil.show(getActivity(), message);
	}

	@Override
	public void onItemClickListner(View view, int position) {
		Bundle bundle = new Bundle();
		// The position indexes mRooms, which holds the items the adapter was last given.
		bundle.putSerializable("room_details", mRooms.get(position));
		startIntent(OfficeTableDetailActivity.class, bundle);
	}

	/**
	 * The same bundle object is passed on every click of the view this is set on.
	 */
	private View.OnClickListener opens(final Class<?> screen, final Bundle bundle) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startIntent(screen, bundle);
			}
		};
	}

	/**
	 * Makes a centered text cell with 30 pixels of padding above and below, adds it to parent, and
	 * returns it for further styling.
	 */
	private TextView cell(ViewGroup parent, String text, View.OnClickListener listener) {
		TextView cell = new TextView(getActivity());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 30, 0, 30);
		cell.setOnClickListener(listener);
		if (parent instanceof GridLayout) {
			// In the grid, a width of 0 with column weight 1 makes the cells share each row's
			// width equally.
			GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
					GridLayout.spec(GridLayout.UNDEFINED, 1f));
			params.width = 0;
			parent.addView(cell, params);
		} else {
			// Other parents get their default layout params.
			parent.addView(cell);
		}
		return cell;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Like the other tabs: hidden while another tab is shown.
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
