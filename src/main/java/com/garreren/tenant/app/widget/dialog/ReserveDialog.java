/*
 * Collects a house-viewing booking in a bottom sheet. A day wheel and a period wheel choose the
 * time, a tag flow picks preset notes, and a text field takes the name. Finish copies the wheel
 * choices into selectDate, selectPeroid and tv_time. The getters then read those back when the
 * listener from setOnFinishClickListener fires on tv_sure.
 */
package com.garreren.tenant.app.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.inter.OnFinishClickListener;
import com.garreren.tenant.app.widget.WheelView;
import com.garreren.tenant.app.widget.calander.utils.DateUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ReserveDialog extends BasePlusDialog {

    private LinearLayout        ll_left;
    private LinearLayout        ll_right;
    private WheelView           wheelView;
    private WheelView           peroidView;
    private List<String>        dayList;
    private List<Date>          dates;
    private TextView            tv_time;
    private EditText            et_name;
    private OnFinishClickListener onFinishClickListener;
    private TagFlowLayout       taglayout;
    private List<String>        peroidList;
    private TextView            tv_mobile;
    /**
     * selectDate and selectPeroid stay null until the user presses finish at least once.
     */
    private Date                selectDate;
    private String              selectPeroid;

    public ReserveDialog(Context context) {super(context);}

    @Override
    protected int getGravityMode() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reserve;
    }

    @Override
    protected void initView(View contentView) {
        et_name = getView(contentView, R.id.et_name);
        tv_mobile = getView(contentView, R.id.tv_mobile);
        tv_time = getView(contentView, R.id.tv_time);
        taglayout = getView(contentView, R.id.taglayout);
        ll_left = getView(contentView, R.id.ll_left);
        ll_right = getView(contentView, R.id.ll_right);
        TextView tv_title = getView(contentView, R.id.tv_title);
        tv_title.setText("选择看房时间");

        // The tag adapter gets its own list from getTags. getMessage re-reads the resource and
        // indexes it by selected position, so both depend on the same array order.
        taglayout.setAdapter(new TagAdapter<String>(getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_reserve_tag, taglayout, false);
                view.setText(s);
                return view;
            }
        });
        // The order is required: initDate must fill dates and dayList before initWheelView hands
        // them to the wheels.
        initDate();
        initWheelView(contentView);
        getView(contentView, R.id.iv_close).setOnClickListener(v -> dismissDialog());
        // Panel 1 shows the wheel picker in ll_right and hides the form in ll_left, and panel 0
        // does the reverse.
        getView(contentView, R.id.ll_time).setOnClickListener(v -> handlerView(1));
        getView(contentView, R.id.tv_time).setOnClickListener(v -> handlerView(1));
        getView(contentView, R.id.tv_cancle).setOnClickListener(v -> handlerView(0));
        getView(contentView, R.id.tv_finish).setOnClickListener(v -> {
            handlerView(0);
            int dayIndex = wheelView.getSeletedIndex();
            int peroidIndex = peroidView.getSeletedIndex();
            // The same wheel indexes choose both the stored values and the label, so tv_time
            // always matches selectDate and selectPeroid.
            selectDate = dates.get(dayIndex);
            selectPeroid = peroidList.get(peroidIndex);
            // For example, a day of 5 March and a period p give the label "03月05日" followed by p.
            tv_time.setText(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(dates.get(dayIndex)) + peroidList.get(peroidIndex));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_first));
        });
        // This calls the listener with no null check, so setOnFinishClickListener must be called
        // first.
        getView(contentView, R.id.tv_sure).setOnClickListener(v -> onFinishClickListener.onClick());
    }

    /**
     * Labels the first three dates as today, tomorrow and the day after, and every later date by
     * DateUtils.getDateWeek. dayList is built in step with dates, so a wheel index selects the
     * same position in both.
     */
    private void initDate() {
        Date beginDate = new Date();
        Date endDate = DateUtils.getDayAfterDay(beginDate, 7);
        dates = DateUtils.getBetweenDays(beginDate, endDate);
        dayList = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            if (i == 0) {
                dayList.add("今天");
            } else if (i == 1) {
                dayList.add("明天");
            } else if (i == 2) {
                dayList.add("后天");
            } else {
                dayList.add(DateUtils.getDateWeek(dates.get(i)));
            }
        }
    }

    private void initWheelView(View contentView) {
        wheelView = getView(contentView, R.id.hourWheel);
        // An offset of 2 pads the wheel with two blank rows at each end, so the selected item sits
        // in the middle.
        wheelView.setOffset(2);
        wheelView.setItems(dayList);
        wheelView.setSeletion(0);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // The listener's index is reduced by the offset of 2 to get a position in dates,
                // so the first real row gives 0. The finish handler uses getSeletedIndex without
                // this adjustment.
                updatePeroid(selectedIndex - 2);
            }
        });
        peroidView = getView(contentView, R.id.minuteWheel);
        // The period wheel starts with the periods of dates[0], matching the day wheel's initial
        // selection of 0.
        updatePeroid(0);
    }

    private void updatePeroid(int selectedIndex) {
        // Rebuilds the periods for the chosen day and resets the selection to 0. tv_finish reads
        // peroidList by the wheel index, so the list and the wheel items must always be replaced
        // together.
        peroidList = DateUtils.getPeroid(dates.get(selectedIndex));
        // The offset matches the day wheel, so both columns line up.
        peroidView.setOffset(2);
        peroidView.setItems(peroidList);
        peroidView.setSeletion(0);
    }

    private List<String> getTags() {
        return Arrays.asList(mContext.getResources().getStringArray(R.array.reserve_idea));
    }

    private void handlerView(int panel) {
        // Any panel value other than 0 or 1 hides both panels.
        ll_left.setVisibility(panel == 0 ? View.VISIBLE : View.GONE);
        ll_right.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);
    }

    public void setOnFinishClickListener(OnFinishClickListener onFinishClickListener) {this.onFinishClickListener = onFinishClickListener;}

    /**
     * The mobile label changes only when a stored username exists. Otherwise it keeps its current
     * text.
     */
    public void updateMobile() {
        if (!TextUtils.isEmpty(UserPref.get().getUsername())) {tv_mobile.setText(UserPref.get().getUsername());}
    }

    public String getName() {
        return et_name.getText().toString();
    }

    /**
     * This formats selectDate, which only the finish handler assigns, so it must be called after
     * the user has confirmed a time. It ignores the day wheel's current position.
     */
    public String getDate() {
        int dayIndex = wheelView.getSeletedIndex();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(selectDate);
    }

    public String getPeroid() {
        return selectPeroid;
    }

    /**
     * This returns whatever tv_time currently shows, including the layout's initial text if no
     * time has been confirmed.
     */
    public String getTime() {
        return tv_time.getText().toString();
    }

    /**
     * The selected tag positions index into the reserve_idea array and are joined with commas,
     * then the trailing comma is dropped. For example, positions {0,2} over tags A,B,C give "A,C".
     * With no selection the result is an empty string.
     */
    public String getMessage() {
        Set<Integer> integers = taglayout.getSelectedList();
        Iterator<Integer> iterator = integers.iterator();
        StringBuilder sb = new StringBuilder();

        while (iterator.hasNext()) {
            sb.append(getTags().get(iterator.next())).append(",");
        }
        if (sb.length()>0)
          sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }
}
