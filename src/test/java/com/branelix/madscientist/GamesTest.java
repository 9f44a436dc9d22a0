/*
 * Plays whole games through the real screens under Robolectric: play picks options on the start
 * screen and catches the intent that Play starts, each test builds that game activity itself, and
 * answer clicks the buttons. The single-player game is followed into singlewin and the saved
 * Medium table, and the two-player game ends on the winner's screen and its Done intent.
 */
package com.branelix.madscientist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /** Sets up a game on the start screen and presses Play; returns the screen that opens. */
    private static Intent play(int players, int target, String... names) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // players and target are ids of the radio buttons to click, not counts, for example
        // R.id.radio2 and R.id.Short.
        main.findViewById(players).performClick();
        main.findViewById(target).performClick();
        int[] fields = { R.id.name1, R.id.name2, R.id.name3, R.id.name4 };
        for (int i = 0; i < names.length; i++) {
            ((EditText) main.findViewById(fields[i])).setText(names[i]);
        }
        main.findViewById(R.id.Play).performClick();
        // The started intent is only recorded, not launched, so each test builds the activity from
        // it.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * number is 1-based like the N that ends each question item: 1 clicks ans1, 4 clicks ans4.
     */
    private static void answer(Activity game, int number) {
        int[] buttons = { R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4 };
        game.findViewById(buttons[number - 1]).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void singlePlayerGameEndsInTheHighScoreTable() throws Exception {
        Intent start = play(R.id.radio1, R.id.Medium);
        assertEquals(oneplay.class.getName(), start.getComponent().getClassName());
        oneplay game = Robolectric.buildActivity(oneplay.class, start).setup().get();

        String chosen = "";
        for (int q = 0; q < oneplay.QUESTIONS; q++) {
            // The question shown is the array item that the game recorded for it.
            String[] asked = game.asking.split("-");
            String[] item = game.getResources().getStringArray(game.getResources()
                    .getIdentifier(asked[0], "array", game.getPackageName()))[Integer.parseInt(asked[1])].split(":");
            assertEquals(item[0], text(game, R.id.question));
            // The leading 0 lets correct, 1 to 4, index ans1 to ans4 directly, and item[correct]
            // is the right answer's text because item[1] to item[4] are the answers.
            assertEquals(item[Integer.parseInt(item[5])], text(game, new int[] { 0, R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4 }[game.correct]));
            // Seven right answers, then three wrong ones.
            int pick = q < 7 ? game.correct : game.correct % 4 + 1;
            chosen += (q == 0 ? "" : ":") + pick;
            answer(game, pick);
        }

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(singlewin.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("score", -1));
        assertEquals(2, result.getIntExtra("difficulty", -1));
        assertEquals(10, result.getIntExtra("Qnum", -1));
        assertEquals(chosen, result.getStringExtra("answer"));
        String[] qlist = result.getStringExtra("Qlist").split(":");
        assertEquals(10, qlist.length);
        // Ten distinct entries show that no question came up twice in the game.
        assertEquals(10, new HashSet<String>(Arrays.asList(qlist)).size());
        for (String q : qlist) {
            assertTrue(q, q.matches("q[pbceam]2-\\d+"));
        }

        singlewin win = SingleWinTest.finish(result);
        // Each reviewed question takes five views, its text and its four answers, so ten questions
        // give fifty.
        assertEquals(10, ((android.widget.LinearLayout) win.findViewById(R.id.content)).getChildCount() / 5);
        MainActivityTest.press(win, "Done");
        // Done saved this game's 7 as the first score of the Medium table.
        assertEquals("7:", SingleWinTest.read(game, "Table Medium Score").substring(0, 2));
    }

    @Test
    public void twoPlayersTakeTurnsUntilOneReachesTheTarget() {
        Intent start = play(R.id.radio2, R.id.Short, "Ann", "");
        assertEquals(coregame.class.getName(), start.getComponent().getClassName());
        assertArrayEquals(new String[] { "Ann", "Player 2", "", "" }, start.getStringArrayExtra("playernames"));
        coregame game = Robolectric.buildActivity(coregame.class, start).setup().get();

        // Ann always answers right and Player 2 always wrong, so after round r the board reads Ann
        // r, Player 2 0; Ann's tenth point meets the Short target of 10 and the game stops on her
        // turn.
        for (int round = 1; round <= 10; round++) {
            assertEquals("Ann's turn", text(game, R.id.turn));
            answer(game, game.correct);
            if (round == 10) break;
            assertEquals("Player 2's turn", text(game, R.id.turn));
            answer(game, game.correct % 4 + 1);
            assertEquals("Ann: " + round + "\nPlayer 2: 0\n", text(game, R.id.board));
        }

        assertEquals("Ann wins!", text(game, R.id.turn));
        assertEquals("Ann: 10\nPlayer 2: 0\n", text(game, R.id.board));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.quiz).getVisibility());
        game.findViewById(R.id.done).performClick();
        Intent back = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }
}
