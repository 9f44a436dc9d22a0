/*
 * Tests three small utilities. Prefs stores each value type, a fresh instance reads it back, and
 * setFileName switches to a separate file. LayoutUtil builds LayoutParams of the requested class
 * and size, and AalVersion reports its current version.
 */
package com.quarimex.aal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarimex.aal.util.LayoutSize;
import com.quarimex.aal.util.LayoutType;
import com.quarimex.aal.util.LayoutUtil;
import com.quarimex.aal.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void prefsStoreEachTypeInTheChosenFile() {
		Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
		prefs.storeBoolean("b", true);
		prefs.storeInt("i", 7);
		// 1L << 40 is too large for an int, so it checks that longs are kept whole.
		prefs.storeLong("l", 1L << 40);
		prefs.storeString("s", "text");
		prefs.storeStringSet("set", Collections.singleton("one"));
		// A second Prefs on the same application must read what the first one stored.
		Prefs again = new Prefs(RuntimeEnvironment.getApplication());
		assertTrue(again.getBoolean("b"));
		assertEquals(7, again.getInt("i"));
		assertEquals(1L << 40, again.getLong("l"));
		assertEquals("text", again.getString("s"));
		assertEquals(Collections.singleton("one"), again.getStringSet("set"));

		again.setFileName("Other");
		// The file "Other" holds nothing yet: getString with no default gives "", getInt falls
		// back to the 3 passed in, and getStringSet gives null.
		assertEquals("", again.getString("s"));
		assertEquals(3, again.getInt("i", 3));
		assertNull(again.getStringSet("set"));
		again.storeString("s", "other");
		// Writing "s" in Other leaves the value in the first file unchanged.
		assertEquals("text", prefs.getString("s"));
		// The default "none" is ignored because a stored value exists.
		assertEquals("other", again.getString("s", "none"));
	}

	@Test
	public void layoutParamsMatchTheirTypeAndSize() {
		LinearLayout.LayoutParams linear = LayoutUtil.newParams(LayoutType.LINEAR, LayoutSize.MATCH_WRAP);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, linear.width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, linear.height);
		RelativeLayout.LayoutParams relative = LayoutUtil.newParams(LayoutType.RELATIVE, LayoutSize.WRAP_MATCH);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, relative.width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, relative.height);
		FrameLayout.LayoutParams frame = LayoutUtil.newParams(LayoutType.FRAME, 30, 40);
		assertEquals(30, frame.width);
		assertEquals(40, frame.height);
		ViewGroup.LayoutParams plain = LayoutUtil.newParams(LayoutType.VIEWGROUP, LayoutSize.MATCH_MATCH);
		// VIEWGROUP must give exactly the base LayoutParams class, not a subclass.
		assertSame(ViewGroup.LayoutParams.class, plain.getClass());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, plain.height);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutUtil.newLinear(LayoutSize.WRAP_WRAP).width);
		// Explicit sizes also give plain params without margin fields.
		assertFalse(LayoutUtil.newViewGroup(5, 6) instanceof ViewGroup.MarginLayoutParams);
	}

	@Test
	public void currentVersionIsTheLastDeclared() {
		// Fails as soon as a newer version constant is declared after VERSION_1_1.
		assertEquals(AalVersion.VERSION_1_1, AalVersion.getCurrentVersion());
	}
}
