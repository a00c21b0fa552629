/*
 * Shows a chapter catalogue for one opus in a dialog that sits on the right edge of the screen.
 * onCreate finds the views and restores the saved sort order, then attaches listeners and starts
 * CatalogueFetchTask. When that fetch succeeds it starts CatalogueBindTask, which loads the local
 * order and download state and then builds the adapter and scrolls to the current chapter.
 * show(contentId) can be called again later to change the current chapter, size the window and
 * scroll again. The entity list, the adapter and mCurOrderEnum are shared by the tasks,
 * setListPosition and the adapter.
 */
package com.brinevik.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.android.model.biz.PluginBiz;
import com.melvenia.android.model.cache.dbImpl.OrderInfoStrategy;
import com.melvenia.common.enums.DirectoryOrderEnum;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.adapter.CatalogueListAdapter;
import com.brinevik.pluginInterface.ContentCatalogueEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 目录列表对话框
 */
public class CustomCatalogueListDialog extends Dialog {
	/**
	 * Kept to read the screen width and orientation in windowDeploy and to build the adapter.
	 */
	private Context mContext;
	private Window window = null;
	private ListView mCategoryListView;
	Button mCategorySortButton;
	private TextView mCategoryTitleTextView;
	private RelativeLayout mLoadingFailLayout;
	private RelativeLayout mLoadingLayout;
	// 当前选中的章节contentId
	String mCurrentContentId;
	// 当前的排序状态，默认正序
	DirectoryOrderEnum mCurOrderEnum = DirectoryOrderEnum.ASC;
	// 当前书籍编号
	String mOpusId;
	// 当前频道ID
	private int mChannelId;
	// 章节列表
	ArrayList<ContentCatalogueEntity> mContentCatalogueEntitys;
	CatalogueListAdapter mCatalogueListAdapter;
	Handler mHandler = new CatalogueHandler(this);

	OnItemClickCallbackListener mOnItemClickCallbackListener;
	
	/**
	 * Only stores the arguments; the views do not exist until onCreate runs.
	 */
	public CustomCatalogueListDialog(Context context,int channelId, String opusId, String currentContentId) {
		super(context,R.style.Theme_Dialog_FullScreen);
		this.mContext = context;
		mChannelId=channelId;
		this.mOpusId = opusId;
		mCurrentContentId = currentContentId;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.comic_category_directory);
		findViews();
		setListener();
		initData();
		// The catalogue is still loading at this point, because initData only starts an async
		// task.
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 设置Window的属性
	 */
	public void windowDeploy() {
		// Called on every show, so the width follows the current orientation.
		window = getWindow();
		// 设置属性，设置动画效果
		window.setWindowAnimations(R.style.cataguloguerListPopupAnimation);
		WindowManager.LayoutParams wl = window.getAttributes();

		// Integer math, for example 1080 * 2 / 3 = 720 in portrait, or 1920 * 2 / 5 = 768 in
		// landscape.
		int screenWidth = Utils.getScreenWidth(mContext);
		boolean isHorizontal = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (isHorizontal) {
			wl.width = screenWidth * 2 / 5;
		} else {
			wl.width = screenWidth * 2 / 3;
		}

		window.setGravity(Gravity.RIGHT);
		window.setAttributes(wl);
	}

	/**
	 * 显示目录对话框
	 */
	public void show(String contentId) {
		// On the first call, super.show() runs onCreate, which starts the fetch; the adapter is
		// created later on the main thread and picks up the contentId set below.
		super.show();

		mCurrentContentId = contentId;
		// The adapter is null until the first CatalogueBindTask has finished, so only an existing
		// adapter is updated here.
		if (mCatalogueListAdapter != null) {
			mCatalogueListAdapter.setCurrentContentId(mCurrentContentId);
		}
		// 初始化Window的属性
		windowDeploy();
		setListPosition();
	}
	/**
	 * 设置List的显示位置
	 */
	final void setListPosition() {
		// Does nothing until the list has been bound; CatalogueBindTask calls it again once the
		// list and adapter exist.
		if (mCategoryListView != null && mCatalogueListAdapter != null
							&& mContentCatalogueEntitys != null) {
			for (int i = 0; i < mContentCatalogueEntitys.size(); i++) {
				if (mCurrentContentId.equals(mContentCatalogueEntitys.get(i).contentId)) {
					// The row comes from the 1-based indexId, not from the loop index. In
					// descending order it is mirrored: with 50 entries and indexId 10, pos is 9 in
					// ascending order and 50 - 9 - 1 = 40 in descending order.
					int pos = mContentCatalogueEntitys.get(i).indexId - 1;

					if (mCurOrderEnum==DirectoryOrderEnum.DESC) {
						pos = mContentCatalogueEntitys.size() - pos - 1;
					}
					// Scrolls two rows above the match, so the current chapter appears with two
					// entries before it.
					mCategoryListView.setSelection(pos - 2);
				}
			}
		}
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 找出相应的View
	 */
	private void findViews() {
		mCategorySortButton = (Button) this.findViewById(R.id.categorySortButton);
		mCategoryTitleTextView = (TextView) this.findViewById(R.id.categoryTitleTextView);
		mCategoryListView = (ListView) this.findViewById(R.id.categoryListView);
		mLoadingLayout = (RelativeLayout) this.findViewById(R.id.layout_category_loading);
		mLoadingFailLayout = (RelativeLayout) this.findViewById(R.id.layout_category_loading_fail);

		// The order must be read here, before initData, because the adapter built later is given
		// mCurOrderEnum; the button must already be found because the next call styles it.
		mCurOrderEnum=CacheHelp.getCache("catalog_order", DirectoryOrderEnum.ASC);
		changeCategorySortButtonState(mCurOrderEnum);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		mCategorySortButton.setOnClickListener(new SortButtonClickListener(this));
		mLoadingFailLayout.setOnClickListener(new RetryClickListener(this));
		
		/**
		 * 目录列表条目点击监听
		 */
		mCategoryListView.setOnItemClickListener(new CatalogueItemClickListener(this));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Fetches only when no list is held. It always asks for page "1" of up to "1000" entries
		// in ascending order, whatever the display order is.
		if (mContentCatalogueEntitys == null || mContentCatalogueEntitys.size() == 0) {
			// 章节列表始终按正序请求
			CatalogueFetchTask catalogueFetchTask = new CatalogueFetchTask(mOpusId, "1", "1000",String.valueOf(DirectoryOrderEnum.ASC.toInt()));
			
			catalogueFetchTask.execute();
		}
	}

	
	/**
	 * 根据排序状态变化相应的UI
	 * 
	 * @param direction
	 */
	final void changeCategorySortButtonState(DirectoryOrderEnum direction) {
		// Ascending order shows the up icon with the descending label; descending order shows the
		// down icon with the ascending label.
		if (direction==DirectoryOrderEnum.ASC) {
			mCategorySortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_up, 0, 0, 0);
			mCategorySortButton.setText(StringHelp.getResourcesString(R.string.txt_desc));
		} else {
			mCategorySortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_down, 0, 0, 0);
			mCategorySortButton.setText(StringHelp.getResourcesString(R.string.txt_asc));
		}
	}

	/**
	 * 设置条目被点击监听
	 * @param onItemClickCallbackListener
	 */
	public void setOnItemClickCallbackListener(OnItemClickCallbackListener onItemClickCallbackListener) {
		mOnItemClickCallbackListener = onItemClickCallbackListener;
	}

	/**
	 * 条目被点击后的接口回调
	 */
	public interface OnItemClickCallbackListener {
		/**
		 * 目录列表中条目点击后的回调
		 * @param contentId
		 */
		public void onItemCallbackListener(String contentId);
	}

	/**
	 * 显示加载中的布局
	 */
	final void showLoadingLayout() {
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingFailLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示加载失败的布局
	 */
	private void showLoadingFailLayout() {
		mLoadingLayout.setVisibility(View.GONE);
		mLoadingFailLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏加载中和加载失败的布局
	 */
	private void dismissLoadLayout() {
		mLoadingLayout.setVisibility(View.GONE);
		mLoadingFailLayout.setVisibility(View.GONE);
	}

	/**
	 * First of two chained tasks: it fetches the catalogue from the server with the paging and
	 * order values given to it as strings.
	 */
	class CatalogueFetchTask extends AsyncTask<Void, Void, ResponseBean<BaseListBean<ContentCatalogueEntity>>> {
		String opusId="";
		String page="";
		String pageSize="";
		String order="";
		
		public CatalogueFetchTask(String opusId, String page,String pageSize,String order) {
			this.opusId=opusId;
			this.page=page;
			this.pageSize=pageSize;
			this.order=order;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Runs on the main thread before the background request, so the loading layout covers
			// the list while it waits.
			showLoadingLayout();
		}

		@Override
		protected ResponseBean<BaseListBean<ContentCatalogueEntity>> doInBackground(Void... params) {
			PluginBiz pluginBiz = new PluginBiz();			
			// 获取章节列表数据
			return pluginBiz.getCatalogueListForPlugin2(String.valueOf(mChannelId), opusId, page, pageSize, order);					
		}

		@Override
		protected void onPostExecute(ResponseBean<BaseListBean<ContentCatalogueEntity>> result) {
			super.onPostExecute(result);

			// On a successful result the layouts stay unchanged until CatalogueBindTask finishes.
			// A failed result shows the server message, if there is one, and the fail layout.
			if (result != null) {
				if (result.isSuccess()) {
					CatalogueBindTask catalogueBindTask = new CatalogueBindTask(result.result,opusId);
					catalogueBindTask.execute();
				} else {
					if (!TextUtils.isEmpty(result.message)) {
						ToastUtil.displayToast(result.message);
					}
					showLoadingFailLayout();
				}
			}
		}
	}
	
	/**
	 * Second stage: reads the local order and download map for the opus off the main thread, then
	 * binds it together with the fetched list.
	 */
	private class CatalogueBindTask extends AsyncTask<Void, Void, HashMap<String, OrderAndDownloadedTableDto>> {
		BaseListBean<ContentCatalogueEntity> catalogueBean;
		String opusId="";

		public CatalogueBindTask(BaseListBean<ContentCatalogueEntity> bean,String opusId) {
			catalogueBean=bean;
			this.opusId=opusId;
		}

		@Override
		protected HashMap<String, OrderAndDownloadedTableDto> doInBackground(Void... params) {
			OrderInfoStrategy orderInfoStrategy=new OrderInfoStrategy();
			
			return orderInfoStrategy.getOrderAndDownloadedList(mChannelId,opusId);
		}

		@Override
		protected void onPostExecute(HashMap<String, OrderAndDownloadedTableDto> result) {
			super.onPostExecute(result);

			// The list must be assigned before setListPosition, which reads it together with the
			// adapter created in bindCategoryDirectoryData.
			mContentCatalogueEntitys = catalogueBean.list;
			bindCategoryDirectoryData(mContentCatalogueEntitys,result);	
			setListPosition();
			dismissLoadLayout();
		}
	}

	/**
	 * 初始化目录列表的数据
	 * 
	 * @param contentCatalogueEntitys
	 * @param orderAndDownloadedList
	 */
	private void bindCategoryDirectoryData(ArrayList<ContentCatalogueEntity> contentCatalogueEntitys,HashMap<String, OrderAndDownloadedTableDto> orderAndDownloadedList) {
		if (contentCatalogueEntitys != null) {
			// The title shows the entry count, for example the category title followed by "(25)".
			mCategoryTitleTextView.setText(StringHelp.getResourcesString(R.string.category_title)+ "(" + contentCatalogueEntitys.size() + ")");
			mContentCatalogueEntitys = contentCatalogueEntitys;
			// Each bind creates a new adapter from the current chapter, order state and local map.
			mCatalogueListAdapter = new CatalogueListAdapter(mContext, contentCatalogueEntitys,mChannelId,mOpusId, mCurrentContentId,orderAndDownloadedList,mCurOrderEnum);
			mCategoryListView.setAdapter(mCatalogueListAdapter);			
		}
	}
}
