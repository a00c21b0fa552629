package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.model.bean.OpusRecmdGuessList;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.model.biz.OpusDetailBiz;
import com.melvenia.android.view.adapter.DetailRecmdAdapter;

import java.util.List;

/**
 * 详情页的推荐：看了又看与同作者作品，点击作品打开它的详情；接口没有同作者列表时不显示
 */
public class OpusRecmdGuessView extends LinearLayout {

    public OpusRecmdGuessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 按所在页面的频道与作品加载推荐 */
    public void loadDatas() {
        Intent intent = ((Activity) getContext()).getIntent();
        final int channelId = CheckParamHelp.parseInt(intent.getStringExtra("channelId"));
        final String opusId = intent.getStringExtra("opusId");
        new AsyncTask<Void, Void, ResponseBean<OpusRecmdGuessList>>() {
            @Override
            protected ResponseBean<OpusRecmdGuessList> doInBackground(Void... params) {
                return new OpusDetailBiz().queryOpusRecmdAndGuessList(channelId, opusId);
            }

            @Override
            protected void onPostExecute(ResponseBean<OpusRecmdGuessList> bean) {
                removeAllViews();
                if (bean.isSuccessForResult()) {
                    addList("看了又看", bean.result.recmdList);
                    addList("同作者作品", bean.result.sameAuthorList);
                }
                setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    private void addList(String title, List<CartoonItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setPadding(20, 20, 20, 10);
        addView(titleView);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(new DetailRecmdAdapter(getContext(), items, items.size()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CartoonItem item = (CartoonItem) parent.getItemAtPosition(position);
                Intent intent = new Intent(getContext(), OpusDetailActivity.class);
                intent.putExtra("channelId", String.valueOf(item.channelId));
                intent.putExtra("opusId", item.opusId);
                intent.putExtra("opusName", item.opusName);
                getContext().startActivity(intent);
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
