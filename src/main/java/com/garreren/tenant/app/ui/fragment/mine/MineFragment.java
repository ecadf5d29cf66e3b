/*
 * Builds the tenant's profile tab: a header with name, avatar, a check badge and an unread red
 * dot, a decorative image carousel, and a grid of entries that open feature screens. Most entries
 * go through startIntent, which opens the login screen instead when UserPref reports no login, and
 * records in type which entry was tapped. onActivityResult reopens that entry once login returns
 * RESULT_OK. Profile data is requested only when logged in, and the presenter's load runs on every
 * resume, with responses arriving in loadSuccess and onSuccess. EventBus strings "logOut" and
 * "refreshUser" reset or reload the header, so registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.garreren.tenant.app.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractFragment;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.entity.data.MessageInfo;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.MinePresent;
import com.garreren.tenant.app.ui.activity.mine.ContactActivity;
import com.garreren.tenant.app.ui.activity.mine.FeedBackActivity;
import com.garreren.tenant.app.ui.activity.mine.LeaseActivity;
import com.garreren.tenant.app.ui.activity.mine.LoginActivity;
import com.garreren.tenant.app.ui.activity.mine.MessageActivity;
import com.garreren.tenant.app.ui.activity.mine.RentPayActivity;
import com.garreren.tenant.app.ui.activity.mine.RepairActivity;
import com.garreren.tenant.app.ui.activity.mine.ReserveActivity;
import com.garreren.tenant.app.ui.activity.mine.SettingActivity;
import com.garreren.tenant.app.ui.activity.mine.SmartHomeActivity;
import com.garreren.tenant.app.ui.activity.mine.UserInfoActivity;
import com.garreren.tenant.app.ui.impl.MineView;
import com.garreren.tenant.app.utils.ui.BannerImageLoader;
import com.garreren.tenant.app.widget.BannerIndicator;
import com.garreren.tenant.app.widget.dialog.CommonDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(MinePresent.class)
public class MineFragment extends AbstractFragment<MineView,MinePresent> implements MineView, View.OnClickListener {

    private TextView tv_username;
    private CircleImageView iv_avater;
    private TextView tv_check;
    private CommonDialog commonDialog;
    private ImageView iv_redpoint;

    /**
     * Holds the last tapped entry: 0 user info, 1 messages, 2 rent pay, 3 lease, 4 smart home, 5
     * repair, 7 contact, 8 reserve, 9 feedback; each tap overwrites it, so only the latest choice
     * is replayed after login.
     */
    private int type = 0;  //登录跳转界面识别

    public static MineFragment getInstance(){
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Must run before any "logOut" or "refreshUser" post or the header misses it; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        tv_username = view.findViewById(R.id.tv_username);
        iv_avater = view.findViewById(R.id.iv_avater);
        tv_check = view.findViewById(R.id.tv_check);
        iv_redpoint = view.findViewById(R.id.iv_redpoint);

        // Initial badge state only; onEvent hides it on logout and shows it on refreshUser.
        tv_check.setVisibility(UserPref.get().isLogin()?View.VISIBLE:View.GONE);

        // 图片集合
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.ic_mine_banner1);
        images.add(R.mipmap.ic_mine_banner2);
        images.add(R.mipmap.ic_mine_banner3);

        //实例化
        BannerIndicator indicator = view.findViewById(R.id.indicator);
        // The indicator count must equal the number of carousel images, or update(position) in
        // onPageSelected could point past the last dot.
        indicator.setCount(images.size());
        Banner banner=view.findViewById(R.id.banner);
        // NOT_INDICATOR turns off the banner's own dots so the separate BannerIndicator above is
        // the only one shown.
        banner.setImages(images)
                .setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new BannerImageLoader())
                .start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is the selected page index, here 0 to 2 for the three images.
                indicator.update(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Every id listed here is handled by onClick below, so a new entry needs both an id here
        // and a case there.
        setViewOnClickListener(this, view,
                R.id.payContainer,
                R.id.rentContainer,
                R.id.repairContainer,
                R.id.iv_msg,
                R.id.settingContainer,
                R.id.userContainer,
                R.id.smartContainer,
                R.id.serviceContainer,
                R.id.contactContainer,
                R.id.reserveContainer,
                R.id.feedbackContainer);

        // Fetches the profile once at view creation; later refreshes come from the "refreshUser"
        // event.
        load();
    }

    private void load() {
        // When logged out no request is made and the header keeps its layout defaults.
        if (UserPref.get().isLogin()) {
            getMvpPresenter().loadUser();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payContainer:
                type = 2;
                startIntent(RentPayActivity.class);
                break;
            case R.id.rentContainer:
                type = 3;
                startIntent(LeaseActivity.class);
                break;
            case R.id.repairContainer:
                type = 5;
                startIntent(RepairActivity.class);
                break;
            case R.id.settingContainer:
                // Settings opens directly without the login check and leaves type unchanged.
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_msg:
                type = 1;
                startIntent(MessageActivity.class);
                break;
            case R.id.userContainer:
                type = 0;
                startIntent(UserInfoActivity.class);
                break;
            case R.id.smartContainer:
                type = 4;
                startIntent(SmartHomeActivity.class);
                break;
            case R.id.serviceContainer:
                // The dialog is built once and reused on later taps; its confirm action starts the
                // dialer and then dismisses it.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(getActivity());
                    commonDialog.setData("联系客服", "确定拨打电话?");
                    commonDialog.setOnSureClickListener(() -> {
                        Intent intent = new Intent();
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still has to place the call.
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + "4000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        commonDialog.dismiss();
                    });
                }
                commonDialog.show();
                break;
            case R.id.contactContainer:
                type = 7;
                startIntent(ContactActivity.class);
                break;
            case R.id.reserveContainer:
                type = 8;
                startIntent(ReserveActivity.class);
                break;
            case R.id.feedbackContainer:
                type = 9;
                startIntent(FeedBackActivity.class);
                break;
        }
    }

    /**
     * Opens clazz directly when logged in; otherwise launches login with request code 1 and relies
     * on type for onActivityResult to know which screen to open afterwards.
     */
    private void startIntent(Class<?> clazz){
        if (UserPref.get().isLogin()) {
            Intent i = new Intent(getActivity(), clazz);
            startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            i.putExtra("action", "requestLogin");
            startActivityForResult(i, 1);
        }
    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this tab, so the red dot reflects messages read in other
        // screens.
        getMvpPresenter().load();
    }

    @Override
    public void loadSuccess(ResponseBody<User> t) {
        //头像
        tv_username.setText(t.getData().getName());
        // The placeholder stays until the image loads, and it stays in place when no portrait URL
        // is available.
        Glide.with(getActivity())
                .load(t.getData().getHeadPortraitUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_head))
                .into(iv_avater);
    }

    @Override
    public void onSuccess(ResponseBody<MessageInfo> t) {
        MessageInfo info = t.getData();
        if (info != null) {
            // The view reference is checked before use, since a response can arrive when the view
            // has not been set up.
            if (iv_redpoint != null) {
                // The dot shows when the three counts sum above zero: alarm 0, bill 2, house 0
                // gives 2, visible; all zero gives 0, hidden.
                if ((info.getAlarmCount() + info.getBillCount() + info.getHouseCount()) > 0) {
                    iv_redpoint.setVisibility(View.VISIBLE);
                } else {
                    iv_redpoint.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Puts the header back to its logged-out look: the login prompt text, the default head
            // image, and no badge or dot.
            if (TextUtils.equals("logOut", str)) {
                tv_username.setText("登录 / 注册");
                iv_avater.setImageResource(R.mipmap.ic_head);
                tv_check.setVisibility(View.GONE);
                iv_redpoint.setVisibility(View.GONE);
            } else if (TextUtils.equals("refreshUser", str)) {
                tv_check.setVisibility(View.VISIBLE);
                load();
                getMvpPresenter().load();
            }
        }
    }

    //注意反注册，否则容易出现内存泄露
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login replays the tapped entry; type 0 has no case, so logging in from
        // the user header leaves the user on this tab.
        if (resultCode == Activity.RESULT_OK) {
            switch (type) {
                case 1:
                    startIntent(MessageActivity.class);
                    break;
                case 2:
                    startIntent(RentPayActivity.class);
                    break;
                case 3:
                    startIntent(LeaseActivity.class);
                    break;
                case 4:
                    startIntent(SmartHomeActivity.class);
                    break;
                case 5:
                    startIntent(RepairActivity.class);
                    break;
                case 7:
                    startIntent(ContactActivity.class);
                    break;
                case 8:
                    startIntent(ReserveActivity.class);
                    break;
                case 9:
                    startIntent(FeedBackActivity.class);
                    break;
            }
        }
    }
}
