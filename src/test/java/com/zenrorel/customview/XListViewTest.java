/*
 * Tests the adapter that the pull-to-refresh list wraps around the caller's adapter, and its
 * load-more footer. The list adds a header and a footer row, so two items become four rows and
 * only the item rows are enabled. Clicking the footer calls onLoadMore with the id given to
 * setXListViewListener, but only while loading is enabled and no load is already running.
 */
package com.zenrorel.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Records each listener call in order, so the assertion also checks that no refresh was
	 * called.
	 */
	private final List<String> calls = new ArrayList<String>();

	private XListView newList() {
		return new XListView(context, Robolectric.buildAttributeSet().build());
	}

	@Test
	public void footerLoadsMoreWithTheListenersIdAndRowsAroundItemsAreNotItems() {
		XListView list = newList();
		list.setPullRefreshEnable(false);
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh(int id) {
				calls.add("refresh " + id);
			}

			public void onLoadMore(int id) {
				calls.add("more " + id);
			}
		}, 7);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		ListAdapter a = list.getAdapter();
		// Four rows: the list's header, the two items, and its footer.
		assertEquals(4, a.getCount());
		assertFalse(a.isEnabled(0));
		assertTrue(a.isEnabled(1));
		assertFalse(a.isEnabled(3));

		// The footer is clicked four times: the first starts a load, the second comes while it is
		// still running, the third follows stopLoadMore, the fourth follows disabling. Only the
		// first and third call the listener.
		View footer = a.getView(3, null, list);
		footer.performClick();
		footer.performClick(); // still loading: no second call
		list.stopLoadMore();
		footer.performClick();
		list.setPullLoadEnable(false);
		footer.performClick();
		assertEquals("[more 7, more 7]", calls.toString());
	}

	/** A caller header added after setAdapter(null) still shows, after the list's own header. */
	@Test
	public void headerAddedAfterANullAdapterShows() {
		XListView list = newList();
		list.setAdapter(null);
		list.addHeaderView(new View(context), null, false);
		// With no items, the count of 3 covers the list's own rows plus the header the caller
		// added.
		assertEquals(3, list.getAdapter().getCount());
	}
}
