/*
 * Lets the user pick a rental date on a month calendar and passes it on to RentTimeActivity.
 * initialize reads a compact date string and an optional map from the extras, preselects that date
 * and builds a month/day label from it. Tapping a date rewrites that label, and the arrows page
 * the calendar and refresh the month heading. The next-step item forwards the first selected date,
 * the label and the map.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.SerializableMap;
import com.taltevio.llt.widget.CommenItem;
import com.taltevio.llt.widget.calendar.CalendarView;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.utils.ToastUtils;

import java.util.List;

public class CalenderActivity  extends BaseActivity implements View.OnClickListener{

    private CalendarView mCalendarView;
    private TextView mTextSelectMonth;
    private ImageButton mLastMonthView;
    private ImageButton mNextMonthView;
    private TextView tv_title;
    private CommenItem calendar_data;
    private SerializableMap map;
    /**
     * Label made of a two-digit month followed by 月 and a two-digit day followed by 日, sent as
     * format_data; it stays null if no date came in the extras and none was tapped.
     */
    private String reserve_date;
    private Bundle mBundle;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_calendar);
    }

    @Override
    protected void findView() {
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        mTextSelectMonth = (TextView) findViewById(R.id.txt_select_month);
        mLastMonthView = (ImageButton) findViewById(R.id.img_select_last_month);
        mNextMonthView = (ImageButton) findViewById(R.id.img_select_next_month);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        calendar_data = (CommenItem) findViewById(R.id.calendar_data);
        mLastMonthView.setOnClickListener(this);
        mNextMonthView.setOnClickListener(this);
        calendar_data.setOnClickListener(this);


    }

    @Override
    protected void initialize() {
        tv_title.setText("日期");
        mBundle = getIntent().getExtras();
        if (mBundle != null){
            String date = (String) mBundle.getSerializable("rentTime");
            // Characters 4–5 and 6–7 of the extra are read as month and day, so the string must be
            // at least eight characters long; a shorter one throws StringIndexOutOfBoundsException
            // and a null one NullPointerException.
            reserve_date = date.substring(4, 6)+"月"+ date.substring(6, 8)+"日";
            mCalendarView.setSelectedDates(date);
            map = (SerializableMap) mBundle.getSerializable("map");
        }
        calendar_data.initView(true, true, "租用时间段", null, 0, R.mipmap.next);
        initCalenderView();

    }

    private void initCalenderView() {

        // Zero-pads month and day below 10, so month 3 and day 7 give 03月07日; only the label
        // changes here, and the selected dates are read from the view when the next step is
        // pressed.
        mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {

                String month_str = "";
                String day_str = "";
                if (month < 10) month_str = "0" + month+"月";
                else month_str = month +"月";
                if (day < 10) day_str = "0" + day+"日";
                else day_str = day +"日";
                reserve_date = month_str + day_str;
            }
        });
        mTextSelectMonth.setText(mCalendarView.getDate());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.calendar_data:
                List<String> mList = mCalendarView.getSelectedDates();
                // A null or empty selection stops here with a toast, so RentTimeActivity is
                // started only with a date under data.
                if (mList == null || mList.size() == 0){
                    ToastUtils.showLongTost(CalenderActivity.this, "请选择租赁日期");
                    return;
                }
                Bundle args = new Bundle();
                args.putString("data", mList.get(0));
                args.putString("format_data", reserve_date);
                // The map is read again from the incoming extras, and only when one was supplied.
                if (map != null)
                args.putSerializable("map", mBundle.getSerializable("map"));
                startIntent(RentTimeActivity.class, args);

                break;

            case R.id.img_select_last_month:
                //上一个月
                mCalendarView.setLastMonth();
                // getDate is read after each page turn so the heading follows the calendar.
                mTextSelectMonth.setText(mCalendarView.getDate());
                break;
            case R.id.img_select_next_month:
                //下一个月
                mCalendarView.setNextMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());
                break;

        }
    }
}
