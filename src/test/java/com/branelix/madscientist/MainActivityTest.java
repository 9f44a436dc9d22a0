/*
 * Checks the start screen's choices: the player-count radios show name fields or the leaderboard
 * and relabel the target radios, a target shows Play and, for one player, that difficulty's table
 * read from files written by save. Swipes cycle the tables, Instructions toggles with the setup
 * panel, and the first Exit resets the setup. save and press also serve the other screen tests.
 */
package com.branelix.madscientist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // A fresh activity for each test, so no choice carries over from one test to the next.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Replaces the whole private file; tables are stored as colon-terminated lists, with names and
     * scores in the same order.
     */
    static void save(Context context, String file, String text) throws Exception {
        FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE);
        out.write(text.getBytes());
        out.close();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /** Clicks the button that shows this word, as a person would. */
    static void press(android.app.Activity activity, String word) {
        ArrayList<View> found = new ArrayList<View>();
        // Android matches the text case-insensitively and by containment, and found.get(0) takes
        // the first match, so the word must pick out one button; with no match, get throws.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String label(int i) {
        // Child i of targetgroup is the i-th target radio: 0 is short or easy, 2 is long or hard.
        return ((RadioButton) ((RadioGroup) main.findViewById(R.id.targetgroup)).getChildAt(i)).getText().toString();
    }

    private int tableImage() {
        // getCreatedFromResId gives the drawable resource behind the image, so the table shown can
        // be compared with R.drawable ids.
        return shadowOf(((ImageView) main.findViewById(R.id.TableTop)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playerCountShowsNameFieldsOrLeaderboard() {
        click(R.id.radio3);
        assertEquals(3, main.numPlayers);
        assertEquals(View.VISIBLE, visibility(R.id.name3));
        // Three players show name1 to name3 only.
        assertEquals(View.INVISIBLE, visibility(R.id.name4));
        assertEquals(View.VISIBLE, visibility(R.id.linEdit));
        assertEquals("Short Game", label(0));
        assertEquals("Long Game", label(2));

        click(R.id.radio1);
        assertEquals(1, main.numPlayers);
        assertEquals(View.INVISIBLE, visibility(R.id.linEdit));
        assertEquals(View.VISIBLE, visibility(R.id.linScroll));
        assertEquals("Easy Game", label(0));
        assertEquals("Hard Game", label(2));
    }

    @Test
    public void targetShowsPlayAndTheTableOfThatDifficulty() throws Exception {
        save(main, "Table Medium Name", "Ann:Bob:");
        save(main, "Table Medium Score", "12:7:");
        click(R.id.Medium);
        // A target alone sets target but keeps Play hidden until a player count is picked as well.
        assertEquals(20, main.target);
        assertEquals(View.INVISIBLE, visibility(R.id.Play));

        click(R.id.radio1);
        click(R.id.Medium);
        assertEquals(View.VISIBLE, visibility(R.id.Play));
        assertTrue(main.findViewById(R.id.Play).isEnabled());
        assertEquals(R.drawable.leadermed, tableImage());
        assertEquals("Bob", text(R.id.textName2));
        assertEquals("7", text(R.id.textScore2));
        // An empty row shows a single space, not an empty string.
        assertEquals(" ", text(R.id.textName3));
    }

    private void swipe(float fromX, float toX) {
        View scroll = main.findViewById(R.id.linScroll);
        long t = SystemClock.uptimeMillis();
        // Down, a move to the midpoint and up, 20 ms in all at height 100; fromX above toX makes a
        // leftward swipe.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipesCycleTheLeaderboards() throws Exception {
        save(main, "Table Hard Name", "Max:");
        save(main, "Table Hard Score", "30:");
        click(R.id.radio1);
        click(R.id.Short);
        assertEquals(R.drawable.leadereasy, tableImage());

        // Leftward swipes go easy, medium, hard and wrap round to easy; rightward ones go the
        // other way.
        swipe(500, 100);
        assertEquals(R.drawable.leadermed, tableImage());
        swipe(500, 100);
        assertEquals(R.drawable.leaderhard, tableImage());
        assertEquals("Max", text(R.id.textName1));
        swipe(500, 100);
        assertEquals(R.drawable.leadereasy, tableImage());

        swipe(100, 500);
        assertEquals(R.drawable.leaderhard, tableImage());
        swipe(100, 500);
        assertEquals(R.drawable.leadermed, tableImage());
        // No Medium table was saved in this test, so its first row is blank.
        assertEquals(" ", text(R.id.textName1));
    }

    @Test
    public void instructionsToggleWithTheSetupPanel() {
        press(main, "Instructions");
        assertEquals(View.VISIBLE, visibility(R.id.instruct));
        assertEquals(View.INVISIBLE, visibility(R.id.GameSetup));
        press(main, "Instructions");
        assertEquals(View.INVISIBLE, visibility(R.id.instruct));
        assertEquals(View.VISIBLE, visibility(R.id.GameSetup));
    }

    @Test
    public void firstExitInSetupReturnsToTheStartLayout() {
        click(R.id.radio2);
        click(R.id.Short);
        assertEquals(View.VISIBLE, visibility(R.id.Play));

        // The first Exit only warns and clears the setup: no player count, Play hidden and the
        // radio unchecked.
        press(main, "Exit");
        assertEquals("Push exit again to leave.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.numPlayers);
        assertEquals(View.INVISIBLE, visibility(R.id.Play));
        assertFalse(((RadioButton) main.findViewById(R.id.radio2)).isChecked());
    }
}
