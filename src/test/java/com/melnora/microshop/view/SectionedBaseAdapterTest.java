/*
 * Checks how SectionedBaseAdapter flattens sections into one run of list positions: each section
 * gives a header position followed by its rows, even when it has no rows. The anonymous adapter
 * has sections of 2, 0 and 3 items and returns TextViews labelled with the header or the
 * section,position they show, so getView output reveals which flat position maps where.
 */
package com.melnora.microshop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnora.microshop.view.sortview.SectionedBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionedBaseAdapterTest {

    /** Sections of 2, 0 and 3 items; each view names what it shows. */
    private final SectionedBaseAdapter adapter = new SectionedBaseAdapter() {
        // The middle zero is an empty section that must still get its header.
        private final int[] counts = {2, 0, 3};

        @Override public Object getItem(int section, int position) { return section + "," + position; }
        @Override public long getItemId(int section, int position) { return 0; }
        @Override public int getSectionCount() { return counts.length; }
        @Override public int getCountForSection(int section) { return counts[section]; }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            return label(section + "," + position);
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            return label("h" + section);
        }

        private View label(String text) {
            TextView view = new TextView(RuntimeEnvironment.getApplication());
            view.setText(text);
            return view;
        }
    };

    @Test
    public void eachSectionIsItsHeaderFollowedByItsRows() {
        // CityChooseActivity scrolls to a letter at (cities before it) + (sections before it).
        String[] expected = {"h0", "0,0", "0,1", "h1", "h2", "2,0", "2,1", "2,2"};
        // Total 8 = 5 rows + 3 headers, the empty section's header included.
        assertEquals(expected.length, adapter.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) adapter.getView(i, null, null)).getText().toString());
        }
        // Flat position 6 is past headers h0, h1 and h2 and lands on row 1 of section 2.
        assertEquals("2,1", adapter.getItem(6));
        // Headers and rows must not share recycled views (CityAdapter casts their tags).
        assertEquals(2, adapter.getViewTypeCount());
        // Positions 0 and 3 are headers and 1 and 7 are rows: all headers share one view type and
        // all rows another.
        assertEquals(adapter.getItemViewType(3), adapter.getItemViewType(0));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(7));
    }
}
