/*
 * Collects an online repair request and submits it. On create it asks the presenter for the
 * tenant's leases and for the repair types. onSuccess and loadTypeSuccess turn these into display
 * lists for the wheel selectors. Each selector is built on its first tap, and its callback stores
 * the chosen houseId, mType, day or time. submit checks these values in a fixed order before
 * building a RepairBody, and a successful submit opens the repair record list and closes this
 * screen.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.RepairBody;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.data.RepairType;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.factory.SelectorFactory;
import com.garreren.tenant.app.present.mine.RepairPresent;
import com.garreren.tenant.app.ui.impl.RepairView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.selector.CommonSelector;
import com.garreren.tenant.app.widget.selector.DaySelector;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 在线报修
 */

@CreatePresenter(RepairPresent.class)
public class RepairActivity extends AbstractMvpAppCompatActivity<RepairView,RepairPresent> implements RepairView, View.OnClickListener{

    private DaySelector daySelector;
    private CommonSelector timeSelector;
    private CommonSelector leaseSelector;
    private CommonSelector typeSelector;
    /**
     * Display strings for the lease selector, in the same order as leaseList, each built as
     * building name plus house number plus the room suffix.
     */
    private List<String> leaseTitles = new ArrayList<>();
    /**
     * Display texts of repairTypes in the same order; a chosen text is matched back to its
     * RepairType value.
     */
    private List<String> types = new ArrayList<>();
    private List<RepairType> repairTypes;
    private List<Lease> leaseList = new ArrayList<>();
    /**
     * Values picked in the selectors; submit refuses to send while any is empty, and houseId is
     * preset when exactly one lease exists.
     */
    private String mType,time,day,houseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        initView();
        load();
    }

    private void initView(){
        setText(R.id.tv_title,"在线报修");
        setText(R.id.tv_right,"报修记录");
        get(R.id.tv_right).setVisibility(View.VISIBLE);
        setViewOnClickListener(this,R.id.iv_back,R.id.timeContainer,R.id.dateContainer,R.id.tv_right,R.id.leaseContainer,R.id.typeContainer,R.id.btnSubmit);
    }

    private void load(){
        // One loader covers both requests; it is dismissed by the lease result or a failure, not
        // by the type result.
        showLoading();
        getMvpPresenter().loadLease();
        getMvpPresenter().loadType();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.timeContainer:
                if(timeSelector==null) {
                    // The selector and its callback are set up once; later taps only reopen the
                    // same selector.
                    timeSelector = SelectorFactory.createSelector(this, 2);
                    timeSelector.setTitle("预约上门时间");
                    timeSelector.setOnWheelViewItemClickListener(time->{
                        setText(R.id.tv_time,time);
                        setTextColor(R.id.tv_time,R.color.text_color_first);
                        this.time = time;
                    });
                }
                timeSelector.show();
                break;
            case R.id.dateContainer:
                if(daySelector==null){
                    daySelector = new DaySelector(this);
                    daySelector.setTitle("预约上门日期");
                    daySelector.setOnWheelViewItemClickListener(day->{
                        setText(R.id.tv_date,day);
                        setTextColor(R.id.tv_date,R.color.text_color_first);
                        this.day = day;
                    });
                }
                daySelector.show();
                break;
            case R.id.leaseContainer:
                if(leaseSelector==null){
                    // Takes the current leaseTitles; if opened before the lease list arrives,
                    // onSuccess pushes the filled list to it afterwards.
                    leaseSelector = SelectorFactory.createSelector(this,0);
                    leaseSelector.setData(leaseTitles);
                    leaseSelector.setOnWheelViewItemClickListener(title -> {
                        setText(R.id.tv_lease,title);
                        setTextColor(R.id.tv_lease,R.color.text_color_first);
                        for(int i=0;i< leaseList.size();i++){
                            // Rebuilds each lease's display string to find the one picked, so a
                            // title maps to the first lease with that exact text, e.g. building
                            // "B2" and house "301" give "B2301室".
                            if(title.equals(leaseList.get(i).getBuildingName()+leaseList.get(i).getHouseNo()+"室")){
                                houseId = leaseList.get(i).getHouseId();
                                break;
                            }
                        }
                    });
                }
                leaseSelector.show();
                break;
            case R.id.typeContainer:
                if(typeSelector==null){
                    typeSelector = SelectorFactory.createSelector(this,0);
                    typeSelector.setData(types);
                    typeSelector.setOnWheelViewItemClickListener(title -> {
                        setText(R.id.tv_project,title);
                        setTextColor(R.id.tv_project,R.color.text_color_first);
                        // The first type whose text equals the pick supplies the code stored in
                        // mType.
                        for(int i=0;i<repairTypes.size();i++){
                            if(repairTypes.get(i).getText().equals(title)){
                                mType = repairTypes.get(i).getValue();
                                break;
                            }
                        }
                    });
                }
                typeSelector.show();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this,RepairRecordActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBody<List<Lease>> response) {
        dismiss();
        // Titles are appended in the order of the returned list, so their indices line up with
        // leaseList.
        leaseList = response.getData();
        for(int i = 0; i< leaseList.size(); i++){
            leaseTitles.add(leaseList.get(i).getBuildingName()+leaseList.get(i).getHouseNo()+"室");
        }
        if(leaseSelector!=null)
            leaseSelector.setData(leaseTitles);
        //租约不多于一个时隐藏箭头
        if(leaseTitles.size()<=1){
            // With one lease it is preselected and houseId set; with none a placeholder is shown
            // and houseId stays empty, so submit stops at the lease check.
            if(leaseTitles.size()==1) {
                setText(R.id.tv_lease, leaseTitles.get(0));
                houseId = leaseList.get(0).getHouseId();
            }else
                setText(R.id.tv_lease,"暂无租约");
            get(R.id.iv_leaseMore).setVisibility(View.GONE);
        }else
            get(R.id.iv_leaseMore).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(String msg) {
        // Load failures only hide the loader; unlike submitFailed, no message is shown.
        dismiss();
    }

    @Override
    public void loadTypeSuccess(ResponseBody<List<RepairType>> response) {
        // Does not dismiss the loader; the lease result or a failure handles that.
        repairTypes = response.getData();
        for(int i=0;i<repairTypes.size();i++){
            types.add(repairTypes.get(i).getText());
        }
        if(typeSelector!=null)
            typeSelector.setData(types);
    }

    private void submit(){
        String contact = getInput(R.id.et_contact);//联系人
        String mobile = getInput(R.id.et_mobile);//手机
        String remark = getInput(R.id.et_remark);//备注
        // Checks run in this order and stop at the first failure with its own message; the remark
        // must be 5 to 300 characters inclusive.
        if(TextUtils.isEmpty(houseId)){
            ToastUtils.showShortStringToast(this,"请选择租约");
        }else if(TextUtils.isEmpty(mType)){
            ToastUtils.showShortStringToast(this,"请选择报修项目");
        }else if(TextUtils.isEmpty(contact)){
            ToastUtils.showShortStringToast(this,"请输入联系人");
        }else if(TextUtils.isEmpty(mobile)){
            ToastUtils.showShortStringToast(this,"请输入联系人电话");
        }else if(TextUtils.isEmpty(day)){
            ToastUtils.showShortStringToast(this,"请选择预约上门日期");
        }else if(TextUtils.isEmpty(time)){
            ToastUtils.showShortStringToast(this,"请选择预约上门时间");
        }else if(TextUtils.isEmpty(remark)){
            ToastUtils.showShortStringToast(this,"备注不能为空");
        }else if(remark.length()<5){
            ToastUtils.showShortStringToast(this,"备注不能少于5个字");
        }else if(remark.length()>300){
            ToastUtils.showShortStringToast(this,"备注不能多于300个字");
        }else{
            //组装参数
            String[] times = time.replace("上午","")
                    .replace("中午","")
                    .replace("下午","")
                    .replace("晚上","").split("-");
            RepairBody body = new RepairBody();
            body.setHouseId(houseId);
            body.setItemCode(mType);
            body.setContact(contact);
            body.setContactPhone(mobile);
            // Turns a picked "Y年M月D日" into "Y-M-D" by swapping the year and month marks for dashes
            // and dropping the day mark.
            body.setBookingDate(day.replace("年","-").replace("月","-").replace("日",""));
            // times comes from stripping the period words from the picked slot and splitting on
            // the dash, e.g. "下午14:00-16:00" gives begin "14:00" and end "16:00".
            body.setBookingBeginTime(times[0]);
            body.setBookingEndTime(times[1]);
            body.setRemark(remark);
            // Fixed tag naming this client app in the request.
            body.setAppType("tenantApp");
            showLoading();
            getMvpPresenter().submit(body);
        }
    }

    /**
     * Reads an EditText's text by id; an empty field gives "", which submit treats as missing.
     */
    private String getInput(int resId){
        return ((EditText)get(resId)).getText().toString();
    }

    @Override
    public void submitFailed(String msg) {
        dismiss();
        ToastUtils.showShortStringToast(this,msg);
    }

    @Override
    public void submitSuccess(ResponseBody response) {
        dismiss();
        ToastUtils.showShortStringToast(this,"提交报修成功");
        // On success the record list opens and this form closes, so going back does not return to
        // the submitted form.
        startActivity(new Intent(this,RepairRecordActivity.class));
        finish();
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
