/*
 * Supplies one fragment per list tab, with the tab count taken from the ListTabType enum. The
 * listMode passed in picks between two sets of fragment classes, and each position maps to one
 * type: service, blog, place, ppob or product.
 */
package app.schedule;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.mylist.ui.MyListBlogFragment;
import app.mylist.ui.MyListBlogFragment2;
import app.mylist.ui.MyListPlaceFragment;
import app.mylist.ui.MyListPlaceFragment2;
import app.mylist.ui.MyListPpobFragment;
import app.mylist.ui.MyListPpobFragment2;
import app.mylist.ui.MyListProductFragment;
import app.mylist.ui.MyListProductFragment2;
import app.mylist.ui.MyListServiceFragment;
import app.mylist.ui.MyListServiceFragment2;
import app.mylist.ui.SelectableFragment;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Tab pager adapter.
 * 
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
	private int itemCount;
	private int mode;

	// Constructor.
	public TabPagerAdapter(FragmentManager fm, int listMode) {
		super(fm);

		// The tab count follows the number of ListTabType values, while getItem maps only
		// positions 1 to 4 to their own fragments.
		itemCount = AppHelper.ListTabType.values().length;
		mode = listMode;
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Fragment getItem(int position) {
		SelectableFragment result;

		// Mode 0 gives 1 → MyListServiceFragment2, 2 → MyListBlogFragment, 3 → MyListPlaceFragment
		// and 4 → MyListPpobFragment, while position 0 or any position from 5 up gives
		// MyListProductFragment2.
		if (mode == 0) {
			if (position == 1) {
				result = new MyListServiceFragment2();
			} else if (position == 2) {
				result = new MyListBlogFragment();
			} else if (position + 1 == 4) {
				result = new MyListPlaceFragment();
			} else if (position + 1 == 5) {
				result = new MyListPpobFragment();
			} else {
				result = new MyListProductFragment2();
			}
		} else {
			// Any mode other than 0 uses the other variant of each class; position 3, for example,
			// gives MyListPlaceFragment2.
			if (position == 1) {
				result = new MyListServiceFragment();
			} else if (position == 2) {
				result = new MyListBlogFragment2();
			} else if (position + 1 == 4) {
				result = new MyListPlaceFragment2();
			} else if (position + 1 == 5) {
				result = new MyListPpobFragment2();
			} else {
				result = new MyListProductFragment();
			}
		}

		return result;
	}
}
