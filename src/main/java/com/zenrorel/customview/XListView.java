package com.zenrorel.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenrorel.activity.R;

/**
 * 带"查看更多"底部栏的ListView: 点击底部栏或滑到列表末尾时加载更多(onLoadMore).
 * 它先加一个(下拉刷新的)头部, 再在setAdapter时加底部栏, 两者都不算列表项的点击.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		public void onRefresh(int id);

		public void onLoadMore(int id);
	}

	private IXListViewListener mListener;
	private int mId;
	private View mHeaderContent;
	private View mFooterView;
	private boolean mFooterReady, mEnablePullLoad, mEnablePullRefresh, mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		header.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mEnablePullRefresh && mListener != null) {
					mListener.onRefresh(mId);
				}
			}
		});
		addHeaderView(header, null, false);
		setPullRefreshEnable(false);
		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setPullLoadEnable(false);
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterReady) {
			mFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l, int id) {
		mListener = l;
		mId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		mFooterView.findViewById(R.id.xlistview_footer_content).setVisibility(enable ? View.VISIBLE : View.GONE);
		showFooterLoading(false);
	}

	/** 加载完成后调用, 底部栏回到"查看更多" */
	public void stopLoadMore() {
		mPullLoading = false;
		showFooterLoading(false);
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			showFooterLoading(true);
			if (mListener != null) {
				mListener.onLoadMore(mId);
			}
		}
	}

	private void showFooterLoading(boolean loading) {
		mFooterView.findViewById(R.id.xlistview_footer_progressbar).setVisibility(loading ? View.VISIBLE : View.GONE);
		mFooterView.findViewById(R.id.xlistview_footer_hint_textview).setVisibility(loading ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停下时底部栏已露出, 即到了列表末尾
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
