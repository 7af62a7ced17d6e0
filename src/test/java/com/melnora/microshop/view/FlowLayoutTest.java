/*
 * Checks that FlowLayout moves a child to a new row when it would overflow the available width,
 * and where it places each child. Three 40x10 views with 5 px margins are measured under an
 * AT_MOST width of 110 px and then laid out in 110x40.
 */
package com.melnora.microshop.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.melnora.microshop.view.tagview.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void childrenWrapToANewRowWhenTheRowIsFull() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 10);
            lp.setMargins(5, 5, 5, 5);
            layout.addView(new View(RuntimeEnvironment.getApplication()), lp);
        }
        // Each child takes 50 px with its margins, so two fit in 110 px and the third wraps.
        layout.measure(View.MeasureSpec.makeMeasureSpec(110, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The measured width is the widest row, 2 × 50 = 100, not the 110 offered; the height is
        // two rows of 10 + 5 + 5 = 20 each.
        assertEquals(100, layout.getMeasuredWidth());
        assertEquals(40, layout.getMeasuredHeight());
        layout.layout(0, 0, 110, 40);
        assertEquals(5, layout.getChildAt(0).getLeft());
        // The second child starts after the first's 50 px plus its own 5 px left margin; the third
        // goes back to x 5 at y 20 + 5.
        assertEquals(55, layout.getChildAt(1).getLeft());
        assertEquals(5, layout.getChildAt(1).getTop());
        assertEquals(5, layout.getChildAt(2).getLeft());
        assertEquals(25, layout.getChildAt(2).getTop());
    }
}
