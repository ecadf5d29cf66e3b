/*
 * Screen for applying for a temporary door password: the user enters a password, picks a date
 * range, a start and end time, the weekdays it applies to and a use limit, and submits them
 * through TempPwdPresent. Each picker is created on first tap and reused, and its callback writes
 * into the activity's fields. The date range and the two clock times can be chosen in any order,
 * because whichever arrives second combines them into beginDate and endDate. apply() checks those
 * fields and builds the request, and the presenter reports back through applySuccess or
 * applyFailed.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.TempPwdBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.factory.SelectorFactory;
import com.garreren.tenant.app.present.mine.TempPwdPresent;
import com.garreren.tenant.app.ui.impl.TempPwdView;
import com.garreren.tenant.app.utils.data.InputUtils;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.PayPsdInputView;
import com.garreren.tenant.app.widget.calander.CalendarPopWindow;
import com.garreren.tenant.app.widget.selector.CommonSelector;
import com.garreren.tenant.app.widget.selector.TimeSelector;
import com.garreren.tenant.app.widget.selector.WeekSelector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@CreatePresenter(TempPwdPresent.class)
public class TempPwdActivity extends AbstractMvpAppCompatActivity<TempPwdView, TempPwdPresent> implements TempPwdView,
        View.OnClickListener  {

    /**
     * Password box; apply() reads its current string when submitting.
     */
    private PayPsdInputView inputView;
    /**
     * Full start and end instants, each built from a range day plus a clock time; they stay null
     * until both parts have been chosen, which is what apply() checks.
     */
    private Date beginDate;
    private Date endDate;
    /**
     * Start and end days of the picked range; updateTime also moves them to the combined instant.
     */
    private Date beforeDate;
    private Date afterDate;
    /**
     * Last clock strings picked, kept so a later range choice can reapply them to the new days.
     */
    private String beginTime;
    private String endTime;

    /**
     * One value per weekday, copied from the week selector's index array in positions 0 to 6 and
     * sent as-is; each stays 0 until the selector reports.
     */
    private int week1 = 0;
    private int week2 = 0;
    private int week3 = 0;
    private int week4 = 0;
    private int week5 = 0;
    private int week6 = 0;
    private int week7 = 0;

    private CommonSelector limitSelector;
    private WeekSelector weekSelector;
    private TimeSelector beginSelector;
    private TimeSelector endSelector;
    private CalendarPopWindow mCalendarPopWindow;
    /**
     * Null stands for "无限" (no limit); otherwise the number picked in the limit selector.
     */
    private Integer limitCount;

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_password);

        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setText(R.id.tv_title, "申请临时密码");
        setText(R.id.tv_right, "提交");
        setTextColor(R.id.tv_right, R.color.text_checked_color);
        get(R.id.tv_right).setVisibility(View.VISIBLE);

        inputView = get(R.id.inputView);
        // Only inputFinished does work here, hiding the soft keyboard once the full password is
        // typed; the compare callbacks are left empty.
        inputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void inputFinished(String inputPsd) {
                InputUtils.hideSoftInputFromWindow(getWindow().getDecorView(), TempPwdActivity.this);
            }

            @Override
            public void inputUnFinished() {

            }

            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }
        });

        // The back arrow, the four pickers, the date range and the "提交" (submit) text all route to
        // onClick below.
        setViewOnClickListener(this, R.id.iv_back,
                R.id.effectTime, R.id.beginTime, R.id.endTime, R.id.limitTimes, R.id.datePicker,
                R.id.tv_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.effectTime:
                // Created once and reused, so the listener is attached only on first use and later
                // taps just show it again.
                if (weekSelector == null) {
                    weekSelector = new WeekSelector(this);
                    weekSelector.setOnItemSelectedListener((week, weekIndex) -> {
                        // An empty selection restores the "请选择" (please select) prompt in the
                        // placeholder colour, but the week values are still copied below.
                        if (TextUtils.isEmpty(week)) {
                            setText(R.id.tv_effect, "请选择");
                            setTextColor(R.id.tv_effect, R.color.text_color_third);
                        } else {
                            setText(R.id.tv_effect, week);
                            setTextColor(R.id.tv_effect, R.color.text_color_first);
                        }
                        week1 =  weekIndex[0];
                        week2 =  weekIndex[1];
                        week3 =  weekIndex[2];
                        week4 =  weekIndex[3];
                        week5 =  weekIndex[4];
                        week6 =  weekIndex[5];
                        week7 =  weekIndex[6];
                    });
                }
                weekSelector.show();
                break;
            case R.id.beginTime:
                if (beginSelector == null) {
                    beginSelector = new TimeSelector(this);
                    beginSelector.setOnWheelViewItemClickListener(beginTime -> {
                        setText(R.id.tv_begin, beginTime);
                        setTextColor(R.id.tv_begin, R.color.text_color_first);
                        this.beginTime = beginTime;
                        // If no range is picked yet, only the string is stored; the date-range
                        // callback combines it later.
                        if (beforeDate != null) {
                            beginDate = updateTime(beforeDate, beginTime);
                        }
                    });
                }
                beginSelector.show();
                break;
            case R.id.endTime:
                if (endSelector == null) {
                    endSelector = new TimeSelector(this);
                    endSelector.setOnWheelViewItemClickListener(endTime -> {
                        setText(R.id.tv_end, endTime);
                        setTextColor(R.id.tv_end, R.color.text_color_first);
                        this.endTime = endTime;
                        if (afterDate != null) {
                            endDate = updateTime(afterDate, endTime);
                        }
                    });
                }
                endSelector.show();
                break;
            case R.id.limitTimes:
                if (limitSelector == null) {
                    limitSelector = SelectorFactory.createSelector(this, 1);
                    limitSelector.setTitle("选择有效次数");
                    limitSelector.setOnWheelViewItemClickListener(limit -> {
                        setText(R.id.tv_limit, limit);
                        setTextColor(R.id.tv_limit, R.color.text_color_first);
                        // "无限" is mapped to null rather than parsed, since Integer.valueOf would
                        // reject it.
                        if (limit.equals("无限")) {
                            limitCount = null;
                        } else {
                            limitCount = Integer.valueOf(limit);
                        }
                    });
                }
                limitSelector.show();
                break;
            case R.id.datePicker:
                if (mCalendarPopWindow == null) {
                    // Receives the chosen range, shows it as "day ~ day", then reapplies any
                    // stored times so beginDate and endDate follow the new days.
                    mCalendarPopWindow = new CalendarPopWindow(this, (beforeDate, afterDate) -> {
                        this.beforeDate = beforeDate;
                        this.afterDate = afterDate;

                        setText(R.id.tv_date, dateToString(this.beforeDate) + " ~ " + dateToString(this.afterDate));
                        setTextColor(R.id.tv_date, R.color.text_color_first);
                        if (!TextUtils.isEmpty(beginTime)) {
                            beginDate = updateTime(this.beforeDate, beginTime);
                        }
                        if (!TextUtils.isEmpty(endTime)) {
                            endDate = updateTime(this.afterDate, endTime);
                        }
                    });
                }
                // When a range already exists, the calendar reopens with it preselected; otherwise
                // it opens empty.
                if (this.beforeDate == null || this.afterDate == null) {
                    mCalendarPopWindow.onShow(v);
                } else {
                    mCalendarPopWindow.onShow(v, this.beforeDate, this.afterDate);
                }
                break;
            case R.id.tv_right:
                apply();
                break;
        }
    }

    /**
     * Joins the day part of date, as yyyy-MM-dd, with time and parses the result as yyyy-MM-dd
     * HH:mm. A time of "08:30" gives the same day at 08:30. On a parse failure it returns null,
     * which leaves the field null so apply() refuses to submit.
     */
    private Date updateTime(Date date, String time) {
        try {
            String dateTime = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "ZN")).format(date)
                    + " " + time;
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm", new Locale("zh", "ZN")).parse(dateTime);
            // Writes the combined instant back into the passed date object as well as returning
            // it.
            date.setTime(d.getTime());
            return d;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats only the day part, as yyyy-MM-dd, for the range label.
     */
    private String dateToString(Date data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "ZN"));
        return simpleDateFormat.format(data);
    }

    /**
     * 提交申请
     */
    private void apply() {
        // Checks run in order (password, range, start time, end time); the first one that fails
        // shows a toast and stops before the loading state is shown.
        String passwordString = inputView.getPasswordString();
        if (TextUtils.isEmpty(passwordString)) {
            ToastUtils.showShortStringToast(this, "密码不能为空");
            return;
        } else if (beforeDate == null || afterDate == null) {
            ToastUtils.showShortStringToast(this, "起止日期不能为空");
            return;
        } else if (beginDate == null) {
            ToastUtils.showShortStringToast(this, "开始时间不能为空");
            return;
        } else if (endDate == null) {
            ToastUtils.showShortStringToast(this, "结束时间不能为空");
            return;
        }
        showLoading();

        // deviceCode and houseId come from the launching intent, and both instants are sent as
        // yyyy-MM-dd HH:mm strings.
        TempPwdBody body = new TempPwdBody(
                getIntent().getStringExtra("deviceCode"),
                getIntent().getStringExtra("houseId"),
                passwordString,
                new SimpleDateFormat("yyyy-MM-dd HH:mm", new Locale("zh", "ZN")).format(beginDate),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", new Locale("zh", "ZN")).format(endDate),
                week1, week2, week3, week4, week5, week6, week7, limitCount
        );
        // The loading indicator shown above is cleared by dismiss() in either result callback.
        getMvpPresenter().applyTempPwd(body);
    }

    @Override
    public void applySuccess(ResponseBody body) {
        dismiss();
        ToastUtils.showShortStringToast(this, "提交成功");
        // After a successful submit, opens the password management screen for the same device and
        // house, then closes this one.
        Intent intent = new Intent(this, ManagerPwdActivity.class);
        intent.putExtra("deviceCode", getIntent().getStringExtra("deviceCode"));
        intent.putExtra("houseId", getIntent().getStringExtra("houseId"));
        startActivity(intent);
        finish();
    }

    @Override
    public void applyFailed(String msg) {
        // Shows the presenter's error message and leaves every entry in place so the user can
        // retry.
        dismiss();
        ToastUtils.showShortStringToast(this, msg);
    }
}
