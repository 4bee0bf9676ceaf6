/*
 * Lays adapter items out in two staggered columns. Each position in turn gets a LayoutRecord in
 * the shortest column, and a header spans both columns. Only the contiguous run of positions that
 * overlaps the viewport is kept as child views, with child i showing firstPosition + i. onLayout
 * decides whether the records must be rebuilt and then calls scrollContent, which drags and flings
 * also reach through moveBy. Scrolling down past the last laid item calls the load-more listener,
 * and it is not called again until isLoadingMore is cleared.
 */
package com.bu.yuyan.StaggeredGridView;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.Arrays;

/**
 * 瀑布流：按顺序把每一项放进当前最短的一列（头部占满各列），可滚动、快速滑动，
 * 复用滑出屏幕的项，滑到底部时调用加载更多。
 * 布局记录按内容坐标保存（offset 为项在内容中的顶部），itemBottoms 为各列已排内容的底部。
 */
public class StaggeredGridView extends ViewGroup {

	/** 加载更多进行中（全部瀑布流共用，由页面在结果返回后复位） */
	public static boolean isLoadingMore;
	/** 已请求加载更多、数据尚未变化 */
	static boolean isLoading;
	static boolean appendMode;

	/**
	 * TOUCH_DOWN is a finger that has not moved past the touch slop, so it may still click or
	 * long-press; the long press sets TOUCH_REST so that the following ACTION_UP does not also
	 * click.
	 */
	private static final int TOUCH_REST = 0, TOUCH_DOWN = 1, TOUCH_DRAG = 2;

	ListAdapter adapter;
	int itemCount;
	int colCount = 2;
	int itemMargin;
	/**
	 * Both arrays are sized from colCount when the view is created; itemBottoms[c] is the content
	 * y just below the last item laid in column c.
	 */
	int[] itemTops = new int[colCount];
	int[] itemBottoms = new int[colCount];
	int firstPosition;
	long firstAdapterId;
	/**
	 * Holds records for positions 0 to laidOut - 1, filled in order with none skipped, which the
	 * loops in scrollContent assume.
	 */
	SparseArray<LayoutRecord> layoutRecords = new SparseArray<LayoutRecord>();
	RecycleBin recycler = new RecycleBin(this);
	/**
	 * When this is set, the next onLayout drops every record and child view and lays out again
	 * from position 0.
	 */
	boolean dataChanged;
	boolean keepLayoutRecords;
	int[] savedOffsets;

	private final AdapterDataObserver observer = new AdapterDataObserver(this);
	/**
	 * Views obtained while laying records that overlap the requested range; addItem uses them
	 * instead of asking the adapter a second time.
	 */
	private final SparseArray<View> measured = new SparseArray<View>();
	private final ScrollerCompat scroller;
	private final int touchSlop, minVelocity, maxVelocity;
	private View headerView;
	private Refreshable loadMoreListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private VelocityTracker velocityTracker;
	/**
	 * colWidth starts at -1 so that the first onLayout always rebuilds; laidFirst holds
	 * firstPosition as of the last scrollContent; scrollY is the content y at the top of the
	 * padded area.
	 */
	private int laidOut, scrollY, colWidth = -1, laidFirst, touchMode;
	private float downX, downY, lastTouchY;

	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			int i = childIndexAt(downX, downY);
			if (touchMode == TOUCH_DOWN && i >= 0 && itemLongClickListener != null) {
				touchMode = TOUCH_REST;
				itemLongClickListener.onItemLongClick(null, getChildAt(i), firstPosition + i, adapter.getItemId(firstPosition + i));
			}
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minVelocity = vc.getScaledMinimumFlingVelocity();
		maxVelocity = vc.getScaledMaximumFlingVelocity();
		scroller = ScrollerCompat.createCompat(context);
	}

	/**
	 * The header is wrapped into the adapter only in setAdapter, so it must be set before that
	 * call.
	 */
	public void setHeaderView(View view) {
		headerView = view;
	}

	public void setItemMargin(int margin) {
		itemMargin = margin;
		dataChanged = true;
		requestLayout();
	}

	public void setOnLoadmoreListener(Refreshable listener) {
		loadMoreListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	/** 设置适配器（有头部时包上头部），回到顶部 */
	public void setAdapter(ListAdapter listAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		removeAllViewsInLayout();
		adapter = listAdapter == null || headerView == null ? listAdapter
				: new HeaderFooterListAdapter(headerView, null, listAdapter);
		itemCount = 0;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
			recycler.setViewTypeCount(adapter.getViewTypeCount());
			recycler.clearAll();
			itemCount = adapter.getCount();
		}
		firstPosition = 0;
		scrollY = 0;
		dataChanged = true;
		requestLayout();
		invalidate();
	}

	/** 把所有子项放回复用池 */
	void resetViews() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			recycler.addScrapView(getChildAt(i));
		}
		removeAllViewsInLayout();
		Arrays.fill(itemTops, 0);
		Arrays.fill(itemBottoms, 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter == null) {
			removeAllViewsInLayout();
			return;
		}
		// Example: 720 px wide, no padding and margin 10 give (720 - 10) / 2 = 355, and any
		// remainder pixel is dropped.
		int width = (r - l - getPaddingLeft() - getPaddingRight() - itemMargin * (colCount - 1)) / colCount;
		if (width != colWidth) {
			colWidth = width;
			dataChanged = true;
		}
		// 已显示的项高度变了，整体重排
		for (int i = 0; i < getChildCount() && !dataChanged; i++) {
			View child = getChildAt(i);
			// Only children that requested layout are measured again; a single changed height
			// moves every item below it, so all records are rebuilt.
			if (child.isLayoutRequested()) {
				measureItem(child, layoutRecords.get(firstPosition + i).span);
				dataChanged = child.getMeasuredHeight() != layoutRecords.get(firstPosition + i).height;
			}
		}
		if (dataChanged) {
			dataChanged = false;
			// 数据换了（首项不同），回到顶部
			if (firstPosition == 0 && laidFirst != 0) {
				// firstPosition can be 0 while laidFirst is not only if firstPosition was reset
				// after the last scrollContent; otherwise the old scrollY is kept and clamped
				// later.
				scrollY = 0;
			}
			if (!isLoading) {
				// The shared flag is cleared unless a request from moveBy is still marked in
				// isLoading.
				isLoadingMore = false;
			}
			resetViews();
			layoutRecords.clear();
			laidOut = 0;
		}
		scrollContent(scrollY);
	}

	private void measureItem(View child, int span) {
		int height = child.getLayoutParams().height;
		// Span 2 with colWidth 355 and margin 10 gives a width of 720. A fixed layout height is
		// kept exactly; any other value lets the child choose its own height.
		child.measure(MeasureSpec.makeMeasureSpec(colWidth * span + itemMargin * (span - 1), MeasureSpec.EXACTLY),
				height >= 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	private View obtainView(int position) {
		View view = recycler.getTransientView(position);
		if (view != null) {
			return view;
		}
		int type = adapter.getItemViewType(position);
		view = adapter.getView(position, recycler.getScrapView(type), this);
		ViewGroup.LayoutParams vlp = view.getLayoutParams();
		// Converting here makes the later casts to LayoutParams hold; when params are missing, the
		// height is wrap-content.
		LayoutParams lp = vlp instanceof LayoutParams ? (LayoutParams) vlp
				: vlp == null ? new LayoutParams(LayoutParams.WRAP_CONTENT) : new LayoutParams(vlp);
		lp.position = position;
		lp.viewType = type;
		view.setLayoutParams(lp);
		return view;
	}

	private int contentBottom() {
		int bottom = 0;
		for (int b : itemBottoms) {
			bottom = Math.max(bottom, b);
		}
		return bottom + itemMargin;
	}

	/** 排好内容顶端到 bottom 之间需要的项：每项进最短的一列，头部占满各列 */
	private void layoutRecordsUntil(int top, int bottom) {
		while (laidOut < itemCount) {
			int col = 0;
			for (int c = 1; c < colCount; c++) {
				if (itemBottoms[c] < itemBottoms[col]) {
					col = c;
				}
			}
			// The lowest column index wins ties; the loop stops once even the shortest column's
			// next item would start at or below bottom.
			if (itemBottoms[col] + itemMargin >= bottom) {
				return;
			}
			int position = laidOut;
			View view = obtainView(position);
			LayoutParams lp = (LayoutParams) view.getLayoutParams();
			lp.span = headerView != null && position == 0 ? colCount : 1;
			lp.column = lp.span == colCount ? 0 : col;
			measureItem(view, lp.span);
			LayoutRecord rec = new LayoutRecord();
			rec.position = position;
			rec.column = lp.column;
			rec.span = lp.span;
			rec.viewType = lp.viewType;
			rec.itemId = adapter.getItemId(position);
			// Example with margin 10: the first item starts at 10 and, being 200 high, sets its
			// column's bottom to 210, so the next item goes to the other column at 10. A spanning
			// item starts one margin below the tallest column.
			rec.offset = (lp.span == colCount ? contentBottom() - itemMargin : itemBottoms[col]) + itemMargin;
			rec.height = view.getMeasuredHeight();
			layoutRecords.put(position, rec);
			for (int c = rec.column; c < rec.column + rec.span; c++) {
				itemBottoms[c] = rec.offset + rec.height;
			}
			laidOut++;
			if (rec.offset + rec.height > top && rec.offset < bottom) {
				measured.put(position, view);
			} else {
				recycler.addScrapView(view);
			}
		}
	}

	/** 滚动到内容位置 y（限制在内容范围内），只保留可见的项 */
	private void scrollContent(int y) {
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Records are laid for the unclamped y first, because the clamp needs the content bottom
		// that they produce.
		layoutRecordsUntil(y, y + viewHeight);
		// For example, a content bottom of 1500 and a view of 800 allow a scrollY of at most 700;
		// content shorter than the view clamps to 0.
		scrollY = Math.max(0, Math.min(y, contentBottom() - viewHeight));
		int first = -1, last = -1;
		// Positions between first and last stay children even when their own column has scrolled
		// away, which keeps the children contiguous.
		for (int p = 0; p < laidOut; p++) {
			LayoutRecord rec = layoutRecords.get(p);
			if (rec.offset < scrollY + viewHeight && rec.offset + rec.height > scrollY) {
				if (first < 0) {
					first = p;
				}
				last = p;
			}
		}
		int count = getChildCount();
		for (int i = count - 1; i >= 0; i--) {
			int position = firstPosition + i;
			if (position < first || position > last) {
				recycler.addScrapView(getChildAt(i));
				removeViewsInLayout(i, 1);
			}
		}
		if (first >= 0) {
			// The kept children start at the larger of firstPosition and first, or at first when
			// none are kept; earlier positions are inserted at index 0 in descending order and
			// later ones are appended.
			int from = firstPosition < first || getChildCount() == 0 ? first : firstPosition;
			int end = from + getChildCount();
			for (int p = from - 1; p >= first; p--) {
				addItem(p, 0);
			}
			for (int p = end; p <= last; p++) {
				addItem(p, -1);
			}
			firstPosition = first;
			firstAdapterId = adapter.getItemId(first);
		}
		laidFirst = firstPosition;
		// Views laid for the unclamped request but not shown go back to the recycler.
		for (int i = 0; i < measured.size(); i++) {
			recycler.addScrapView(measured.valueAt(i));
		}
		measured.clear();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutRecord rec = layoutRecords.get(firstPosition + i);
			// Column 1 with colWidth 355 and margin 10 starts 365 px in from the left padding.
			int left = getPaddingLeft() + rec.column * (colWidth + itemMargin);
			int top = getPaddingTop() + rec.offset - scrollY;
			child.layout(left, top, left + child.getMeasuredWidth(), top + rec.height);
		}
		invalidate();
	}

	private void addItem(int position, int index) {
		View view = measured.get(position);
		measured.remove(position);
		// A view that was not laid in this pass is fetched and measured again; its record's
		// height, not the new measurement, sets its bounds.
		if (view == null) {
			view = obtainView(position);
			LayoutRecord rec = layoutRecords.get(position);
			LayoutParams lp = (LayoutParams) view.getLayoutParams();
			lp.column = rec.column;
			lp.span = rec.span;
			measureItem(view, rec.span);
		}
		addViewInLayout(view, index, view.getLayoutParams(), true);
	}

	/** 用户向下滑到了最后一项的底部时加载更多 */
	private void moveBy(int dy) {
		scrollContent(scrollY + dy);
		// Requires downward scrolling, every item laid and the viewport's bottom at or past the
		// content bottom; isLoadingMore then blocks repeats until it is cleared.
		if (dy > 0 && loadMoreListener != null && !isLoadingMore && laidOut == itemCount
				&& scrollY + getHeight() - getPaddingTop() - getPaddingBottom() >= contentBottom()) {
			isLoadingMore = true;
			isLoading = true;
			loadMoreListener.refresh();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrentY();
			moveBy(y - scrollY);
			// If scrollY differs from the fling's y, the clamp hit an edge, so the fling stops.
			if (y != scrollY) {
				scroller.abortAnimation();
			} else if (!scroller.isFinished()) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}
	}

	private void touchDown(MotionEvent ev) {
		downX = ev.getX();
		downY = lastTouchY = ev.getY();
		// A touch during a fling stops the fling and counts as a drag, so it cannot click.
		touchMode = scroller.isFinished() ? TOUCH_DOWN : TOUCH_DRAG;
		scroller.abortAnimation();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
			touchMode = TOUCH_DRAG;
			lastTouchY = ev.getY();
		}
		return touchMode == TOUCH_DRAG;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(ev);
			postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_DOWN && Math.abs(ev.getY() - downY) > touchSlop) {
				touchMode = TOUCH_DRAG;
			}
			if (touchMode == TOUCH_DRAG) {
				// With lastTouchY 100.0 and y 97.6, dy is 2 and lastTouchY becomes 98.0, so the
				// 0.4 carries into the next move; moving the finger up gives a positive dy and
				// raises scrollY.
				int dy = (int) (lastTouchY - ev.getY());
				lastTouchY -= dy;
				moveBy(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchMode == TOUCH_DRAG) {
				velocityTracker.computeCurrentVelocity(1000, maxVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minVelocity) {
					// The velocity is negated because a finger moving up has a negative velocity
					// but must raise scrollY; scrollContent clamps the open upper bound.
					scroller.fling(0, scrollY, 0, -velocity, 0, 0, 0, Integer.MAX_VALUE);
					ViewCompat.postInvalidateOnAnimation(this);
				}
			} else if (touchMode == TOUCH_DOWN && itemClickListener != null) {
				int i = childIndexAt(ev.getX(), ev.getY());
				if (i >= 0) {
					itemClickListener.onItemClick(null, getChildAt(i), firstPosition + i, adapter.getItemId(firstPosition + i));
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			touchMode = TOUCH_REST;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	private int childIndexAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		return new LayoutParams(lp);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
		return lp instanceof LayoutParams;
	}

	/** 子项的布局参数：所在列、跨列数、位置和类型 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		int column;
		int span = 1;
		int position;
		int viewType;

		public LayoutParams(int height) {
			super(MATCH_PARENT, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams other) {
			super(other);
		}
	}
}
