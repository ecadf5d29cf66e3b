/*
 * A keyword search screen with a list of past searches. initView copies SearchPref's history into
 * the list the adapter shows. Pressing enter with non-empty text adds that text to SearchPref and
 * passes it on, and tapping a history row passes on that entry. finish(String) decides where the
 * keyword goes. With no "fromWhere" extra it opens HouseActivity with the keyword and the incoming
 * "rentalType". Otherwise it returns the keyword as the activity result. The clear button empties
 * both the shown list and the stored "searchHistory" preference.
 */
package com.garreren.tenant.app.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.HistoryAdapter;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.data.SearchPref;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;
import com.garreren.tenant.app.widget.layout.FlowLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(BaseMvpPresenter.class)
public class SearchActivity extends AbstractMvpAppCompatActivity implements BaseMvpView, View.OnClickListener {

    private HistoryAdapter adapter;
    /**
     * A snapshot of the stored history, taken once in initView; the adapter renders this list, so
     * clearing it is what empties the screen.
     */
    private List<String> historys = new ArrayList<>();

    private FlowLayout flowLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
    }

    private void initView() {
        historys.addAll(SearchPref.get().getHistory());
        RecyclerView recyclerView = (RecyclerView) get(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(this, R.layout.item_history, historys);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The keyword is looked up by row position in the history that SearchPref returns
                // at tap time.
                finish(SearchPref.get().getHistory().get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        flowLayout = (FlowLayout) get(R.id.flowLayout);
        setViewOnClickListener(this, R.id.tv_cancle, R.id.tv_clear);
        EditText editText = (EditText) get(R.id.et_search);
        // Only the key-down of enter is acted on, so the key-up of the same press does not start a
        // second search; enter is consumed even when the field is empty, and then nothing happens.
        editText.setOnKeyListener((v, keyCode, event) -> {
            // If the event is a key-down event on the "enter" button
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Perform action on key press
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    SearchPref.get().add(editText.getText().toString());
                    adapter.notifyDataSetChanged();
                    finish(editText.getText().toString());
                }
                return true;
            }
            return false;
        });
    }

    private void finish(String str) {
        // An empty or missing "fromWhere" posts the string event "stopHouseActivity" on the
        // default EventBus and then starts a new HouseActivity. Any other value sends the keyword
        // back to the caller with RESULT_OK.
        if (TextUtils.isEmpty(getIntent().getStringExtra("fromWhere"))) {
            EventBus.getDefault().post("stopHouseActivity");
            Intent intent = new Intent(this, HouseActivity.class);
            intent.putExtra("keyword", str);
            intent.putExtra("rentalType", getIntent().getStringExtra("rentalType"));
            startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.putExtra("keyword", str);
            setResult(RESULT_OK,intent);
        }
        // Both branches end here; this is the no-argument Activity.finish(), not the overload that
        // takes the keyword.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_clear:
                historys.clear();
                adapter.notifyDataSetChanged();
                // The stored history is cleared separately from the list on screen, by writing an
                // empty "searchHistory" string through the application context.
                SharedPreferencesUtil.getInstance(App.getInstance()).setString("searchHistory", "");
                break;
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
