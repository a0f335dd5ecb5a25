/*
 * Watches vertical drags over its children and turns a drag made while they cannot scroll any
 * further into a refresh request. Pulling down at the top calls the header listener, and pulling
 * up at the bottom calls the footer listener, both when the finger lifts. onInterceptTouchEvent
 * takes over the gesture once pull() picks a direction, and onTouchEvent then finishes it.
 * mRefreshing is set when a listener fires and stays set until onHeaderRefreshComplete or
 * onFooterRefreshComplete is called; while it is set, no new pull is recognised.
 */
package com.groupfly.dyh.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新 / 上拉加载更多: 内容在顶部时下拉调用 OnHeaderRefreshListener, 在底部时上拉调用 OnFooterRefreshListener
 */
public class PullToRefreshView extends LinearLayout {
	private static final int NONE = 0;
	private static final int HEADER = 1;
	private static final int FOOTER = 2;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	/**
	 * This is the smallest move, in pixels, that counts as a drag, taken from the system settings.
	 */
	private int mTouchSlop;
	private float mDownY;
	private int mPull = NONE;
	private boolean mRefreshing = false;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
			mPull = NONE;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			mPull = pull(e.getY() - mDownY);
		}
		// Returning true takes the rest of the gesture away from the child, which gets a cancel,
		// and this view's onTouchEvent then sees the later events.
		return mPull != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			mPull = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a direction is set it holds for the rest of the gesture; only undecided moves
			// are checked again.
			if (mPull == NONE) {
				mPull = pull(e.getY() - mDownY);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPull == HEADER && mOnHeaderRefreshListener != null) {
				// The flag is set before the listener runs, so a listener can clear it at once by
				// calling the matching complete method.
				mRefreshing = true;
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPull == FOOTER && mOnFooterRefreshListener != null) {
				mRefreshing = true;
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
			mPull = NONE;
			break;
		case MotionEvent.ACTION_CANCEL:
			mPull = NONE;
			break;
		}
		// This always returns true, so this view keeps getting a gesture it started even when no
		// child took the down event.
		return true;
	}

	// a pull down with the content at its top, or up with it at its bottom
	private int pull(float dy) {
		if (mRefreshing) {
			return NONE;
		}
		// A positive dy means the finger moved down. With a slop of 16 pixels, a 30-pixel downward
		// drag while no child can scroll up gives HEADER.
		if (dy > mTouchSlop && !canScroll(-1)) {
			return HEADER;
		}
		if (dy < -mTouchSlop && !canScroll(1)) {
			return FOOTER;
		}
		return NONE;
	}

	private boolean canScroll(int direction) {
		// Any child that can still scroll in that direction blocks the pull. With no children this
		// returns false, so pulls in both directions are allowed.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).canScrollVertically(direction)) {
				return true;
			}
		}
		return false;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
