/*
 * Presents a bottom DialogPlus with a RecyclerView list of weekday names that can each be toggled
 * on and off. It reports the selection as joined text plus one 0/1 flag per position. initData
 * builds mData from R.array.weeks before initView runs. The adapter and the click handlers share
 * that same list, so toggling a row changes the state the finish button later reads.
 */
package com.garreren.tenant.app.widget.selector;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.WeekAdapter;
import com.garreren.tenant.app.entity.data.Week;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 周选择器
 */
public class WeekSelector {
    private Context mContext;
    private DialogPlus plus;
    private RecyclerView recyclerView;
    private WeekAdapter adapter;
    private TextView tv_title;

    private List<Week> mData = new ArrayList<>();

    private OnItemSelectedListener onItemSelectedListener; // 回调接口

    public WeekSelector(Context context) {
        this.mContext = context;
        initData();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_week_selector, null);
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();

        tv_title = view.findViewById(R.id.tv_title);

        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WeekAdapter(mContext, R.layout.item_week, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Flips the item's selected flag in mData and redraws only that row.
                mData.get(position).setSelect(!mData.get(position).isSelect());
                adapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> plus.dismiss());

        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            StringBuffer sb = new StringBuffer();
            // Seven flags, one per weekday position, each defaulting to 0 for not selected.
            int[] base = new int[]{0,0,0,0,0,0,0};
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isSelect()) {
                    // Each selected name is followed by "、", and the trailing one is removed
                    // below. Picking positions 0 and 2 with names A and C yields "A、C" with flags
                    // 1,0,1,0,0,0,0.
                    sb.append(mData.get(i).getData() + "、");
                    base[i] = 1;
                }
            }
            // The guard skips the deletion when nothing is selected; in that case the text is
            // empty and all flags stay 0.
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length() - 1);

            // Called without a null check, so setOnItemSelectedListener must be called before
            // finish is tapped.
            onItemSelectedListener.onClick(sb.toString(), base[0], base[1], base[2], base[3], base[4], base[5], base[6]);

            plus.dismiss();
        });
    }

    private void initData() {
        String[] weeks = mContext.getResources().getStringArray(R.array.weeks);
        for (String week : weeks)
            mData.add(new Week(week, false));
    }

    public void show() {
        plus.show();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        /**
         * Receives the joined names and then the seven 0/1 flags in position order as varargs.
         */
        void onClick(String week, int... base);
    }

}
