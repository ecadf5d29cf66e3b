/*
 * Shows one rent bill and lets the tenant pay it through a chosen channel. The bill id from the
 * Intent is passed to the presenter; onSuccess fills the views, the fee list and the payment
 * channels, and selects the first channel by default. Paying sends Alipay and WeChat requests
 * through the presenter and their SDKs, and hands the other channels to separate activities that
 * return with request code 1. A successful payment, whether from the Alipay result handler, a
 * "paySuccess" EventBus event or an OK activity result, reloads the bill so its status updates.
 * EventBus is registered in onCreate and unregistered in onDestroy.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.FeeAdapter;
import com.garreren.tenant.app.adapter.PayTypeAdapter;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.data.AliPayInfo;
import com.garreren.tenant.app.entity.data.FeeDetail;
import com.garreren.tenant.app.entity.data.PayDetail;
import com.garreren.tenant.app.entity.data.PayType;
import com.garreren.tenant.app.entity.data.WechatPay;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.PayDetailPresent;
import com.garreren.tenant.app.ui.impl.PayDetailView;
import com.garreren.tenant.app.utils.pay.PayResult;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@CreatePresenter(PayDetailPresent.class)
public class PayDetailActivity extends AbstractMvpAppCompatActivity<PayDetailView, PayDetailPresent> implements PayDetailView ,View.OnClickListener{

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    /**
     * Read once from the "billId" Intent extra and used for every load and payment request.
     */
    private String billId;
    /**
     * Backing list owned by feeAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<FeeDetail> mData = new ArrayList<>();
    private FeeAdapter feeAdapter;
    /**
     * Set only by onSuccess; the pay button reads its online-pay flag, so it holds the last loaded
     * bill.
     */
    private PayDetail detail;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Backing list for payTypeAdapter, refilled in place from the bill's channel list.
     */
    private List<PayType> payTypes = new ArrayList<>();
    /**
     * The channel the pay button acts on; it is null until a load returns at least one channel or
     * the user taps one.
     */
    private PayType selectPayType;
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        EventBus.getDefault().register(this);
        // The WeChat API object is created and registered here, before any pay request can reach
        // wechatPaySuccess.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        billId = getIntent().getStringExtra("billId");
        initView();
        load();
    }

    private void initView() {
        setText(R.id.tv_title,"房租账单");
        RecyclerView recycler = get(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        feeAdapter = new FeeAdapter(this,R.layout.item_fee,mData);
        recycler.setAdapter(feeAdapter);
        recycler.setNestedScrollingEnabled(false);
        payTypeAdapter = new PayTypeAdapter(this,R.layout.item_pay_type,payTypes);
        RecyclerView payRecycler = get(R.id.payRecycler);
        payRecycler.setLayoutManager(new LinearLayoutManager(this));
        payRecycler.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Marks only the tapped row as selected and clears every other row, so at most one
                // channel is selected.
                for (int i = 0;i<payTypes.size();i++){
                    payTypes.get(i).setSelect(i == position);
                }
                payTypeAdapter.notifyDataSetChanged();
                selectPayType = payTypes.get(position);
                // The button label shows the chosen channel's amount, so switching channels
                // updates the shown price.
                setText(R.id.payBtn,"支付¥"+selectPayType.getPayAmount());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setViewOnClickListener(this,R.id.iv_back,R.id.payBtn);
    }

    private void load(){
        showLoading();
        // The presenter answers through onSuccess or onFailed, and both dismiss the loading
        // indicator shown above.
        getMvpPresenter().load(billId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.payBtn:
                // Guards against paying before a channel exists or is chosen, for example when the
                // bill returned no channels.
                if (selectPayType == null){
                    ToastUtils.showShortStringToast(this,"请选择支付方式");
                    return;
                }
                // an owner without online payment takes no payment here
                if (!detail.getEnableOnlinePay()){
                    return;
                }
                // An empty payFrom is treated as Alipay. Otherwise "ccb_pay" and any unrecognised
                // value open their own payment screens, while "wx_pay" and "ali_pay" go through
                // the presenter.
                if (TextUtils.isEmpty(selectPayType.getPayFrom())){
                    getMvpPresenter().alipay(billId);
                }else {
                    if (TextUtils.equals(selectPayType.getPayFrom(),"ccb_pay")){
                        Intent intent = new Intent(this, CCBPayActivity.class);
                        intent.putExtra("billId",billId);
                        intent.putExtra("price",selectPayType.getPayAmount());
                        // CCB and AllInPay both use request code 1, and onActivityResult reloads
                        // the bill for either when the result is OK.
                        startActivityForResult(intent,1);
                    }else if (TextUtils.equals(selectPayType.getPayFrom(),"wx_pay")){
                        getMvpPresenter().wechatPay(billId);
                    }else if (TextUtils.equals(selectPayType.getPayFrom(),"ali_pay")){
                        getMvpPresenter().alipay(billId);
                    }else {
                        Intent intent = new Intent(this, AllInPayActivity.class);
                        intent.putExtra("billId",billId);
                        intent.putExtra("price",selectPayType.getPayAmount());
                        startActivityForResult(intent,1);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBody<PayDetail> body) {
        dismiss();
        // The whole bill is kept so that onClick can check its online-pay flag later.
        detail = body.getData();
        setText(R.id.tv_buildName,detail.getBuildingName()+detail.getHouseNo());
        setText(R.id.tv_cycle,detail.getFeeRange());
        setText(R.id.tv_last,detail.getLastPayDate());
        setText(R.id.tv_payMoney,"¥"+detail.getRental());
        setText(R.id.tv_allprice,detail.getFeeAmount());
        // Clearing before adding keeps repeated loads, such as the reload after payment, from
        // duplicating fee rows.
        mData.clear();
        mData.addAll(body.getData().getFeeDetailList());
        feeAdapter.notifyDataSetChanged();
        get(R.id.ll_deposit).setVisibility(detail.getDeposit()>0?View.VISIBLE:View.GONE);
        setText(R.id.tv_deposit,"¥"+detail.getDeposit());
        TextView payBtn = get(R.id.payBtn);
        // Only a "pending_pay" bill shows the payment section and the pay button. Any other status
        // hides them and shows the payment time instead.
        if (TextUtils.equals(detail.getStatus(),"pending_pay")){
            get(R.id.ll_payrent_time).setVisibility(View.GONE);
            get(R.id.payLayout).setVisibility(View.VISIBLE);
            get(R.id.totalMoneyDivide).setVisibility(View.GONE);
            payBtn.setVisibility(View.VISIBLE);
            // When the owner has no online payment, the button is greyed out with an explanatory
            // label. onClick also returns early in that case.
            if (detail.getEnableOnlinePay()){
                payBtn.setText("立即支付");
                payBtn.setBackgroundResource(R.drawable.common_shape_small);
            }else{
                payBtn.setText("该业主未开通线上支付");
                payBtn.setBackgroundResource(R.drawable.drawable_unclick_small);
            }
            setText(R.id.tv_rentTime,"");
        }else {
            payBtn.setVisibility(View.GONE);
            get(R.id.ll_payrent_time).setVisibility(View.VISIBLE);
            get(R.id.totalMoneyDivide).setVisibility(View.VISIBLE);
            get(R.id.payLayout).setVisibility(View.GONE);
            setText(R.id.tv_rentTime,detail.getPayTime());
        }
        // When channels are present, the first becomes the default selection and its amount label
        // replaces the button text set above.
        if (detail.getPayChannelList() != null){
            payTypes.clear();
            payTypes.addAll(detail.getPayChannelList());
            // An empty channel list leaves selectPayType unchanged and just refreshes the adapter.
            if (payTypes.size()>0){
                selectPayType = payTypes.get(0);
                selectPayType.setSelect(true);
                setText(R.id.payBtn,"支付¥"+selectPayType.getPayAmount());
            }
            payTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String msg) {
        dismiss();
        ToastUtils.showShortStringToast(this,msg);
    }

    @Override
    public void aliPaySuccess(ResponseBody<AliPayInfo> body) {
        // The presenter's Alipay response supplies the order string that pay() passes to the
        // Alipay SDK.
        pay(body.getData().getOrderInfo());
    }

    @Override
    public void wechatPaySuccess(ResponseBody<WechatPay> body) {
        // Each field of the server's WeChat payment data is copied into the SDK request, and the
        // request is sent through the registered api.
        PayReq request = new PayReq();
        request.appId = body.getData().getAppid();
        request.partnerId = body.getData().getPartnerid();
        request.prepayId = body.getData().getPrepayid();
        request.packageValue = body.getData().getPackageStr();
        request.nonceStr= body.getData().getNoncestr();
        request.timeStamp= body.getData().getTimestamp();
        request.sign= body.getData().getSign();
        api.sendReq(request);
    }

    /**
     * Created during activity construction on the main thread, so the messages posted by the
     * payment thread are handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, which is the value pay() uses for the Alipay result map.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // A status of "9000" shows success and triggers the refresh. "6001" shows nothing,
                // and any other status shows a failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showShortStringToast(PayDetailActivity.this,"支付成功");
                    down();
                } else {
                    if (!TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShortStringToast(PayDetailActivity.this,"支付失败");
                    }
                }
            }
        }
    };

    private void pay(String info){
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread and hands its
        // result back through the handler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayDetailActivity.this);
            Map<String, String> result = alipay.payV2(info, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void down() {
        showLoading();
        // Posts "refreshPayments" to other subscribers. This activity's own onEvent also receives
        // it but ignores it, since it is not "paySuccess".
        EventBus.getDefault().post("refreshPayments");
        // interval(0, 1s).take(2) emits at about 0s and 1s and then completes, so the reload
        // starts roughly one second after payment. The mapped 1, 0 values are not used.
        Observable.interval(0,1,TimeUnit.SECONDS).take(2).map(aLong -> 1-aLong)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                // Reloading fetches the bill's new status, and onSuccess then hides the pay button
                // for a bill that is no longer "pending_pay".
                getMvpPresenter().load(billId);
            }

            @Override
            public void onError(Throwable e) {
                // On error the loading indicator is dismissed without reloading.
                dismiss();
            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1, from the CCB or AllInPay screen, triggers a
        // reload.
        if (resultCode == RESULT_OK){
            if (requestCode ==1){
                load();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message){
        // Receives every String event on the main thread; only "paySuccess" causes a refresh.
        if (!TextUtils.isEmpty(message)){
            if (TextUtils.equals(message,"paySuccess")){
                down();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
