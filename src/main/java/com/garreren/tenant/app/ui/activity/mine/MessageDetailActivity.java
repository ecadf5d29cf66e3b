/*
 * Shows the full text of one announcement passed in through the launching Intent. onCreate sets
 * the layout and then initView, which fills the header, title, time and body from the extra and
 * wires the back button to close the screen.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.data.Announce;
import com.garreren.tenant.app.present.mine.MessageDetailPresent;
import com.garreren.tenant.app.ui.impl.MessageDetailView;

import me.codeboy.android.aligntextview.AlignTextView;

@CreatePresenter(MessageDetailPresent.class)
public class MessageDetailActivity extends AbstractMvpAppCompatActivity<MessageDetailView, MessageDetailPresent> implements MessageDetailView{

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initView();
    }

    private void initView() {
        // The Announce is read as a Serializable extra under the key "data"; if it is missing, the
        // views keep whatever the layout defines.
        Announce data = (Announce) getIntent().getSerializableExtra("data");
        if (data != null){
            setText(R.id.tv_title,data.getNoticeTypeName());
            setText(R.id.title,data.getNoticeTypeName());
            setText(R.id.time,data.getNoticeTime());
            AlignTextView tv_content = get(R.id.tv_content);
            // Four leading tab characters indent the first line of the body text.
            tv_content.setText("\t\t\t\t"+data.getContent());
        }
        // One handler serves every registered id; only iv_back is registered, so the switch has a
        // single case.
        setViewOnClickListener(view -> {
            switch (view.getId()){
                case R.id.iv_back:
                    finish();
                    break;
            }
        },R.id.iv_back);
    }
}
