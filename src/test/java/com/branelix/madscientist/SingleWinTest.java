/*
 * Opens singlewin with the extras oneplay sends and runs the main looper until its timed climb has
 * ended. Each test then checks where the score lands in the Easy table, what Done writes to the
 * table files, or how the answer review colours each answer. finish and read also serve GamesTest.
 */
package com.branelix.madscientist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SingleWinTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the high-score screen as oneplay does, and lets the climb run to its end. */
    static singlewin finish(Intent game) {
        singlewin win = Robolectric.buildActivity(singlewin.class, game).setup().get();
        // Runs every main-looper task due within the next six seconds, so the delayed steps of the
        // climb have all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return win;
    }

    private singlewin finish(int score, String qlist, String answers) {
        // difficulty 1 selects the Easy table files; Qnum 2 matches the two-question lists of the
        // colour test.
        Intent game = new Intent(app, singlewin.class)
                .putExtra("score", score).putExtra("difficulty", 1).putExtra("Qnum", 2)
                .putExtra("Qlist", qlist).putExtra("answer", answers);
        return finish(game);
    }

    static String read(Context context, String file) throws Exception {
        FileInputStream in = context.openFileInput(file);
        String text = new String(in.readAllBytes());
        in.close();
        return text;
    }

    private static String text(singlewin win, int id) {
        return ((TextView) win.findViewById(id)).getText().toString();
    }

    @Test
    public void scoreClimbsIntoTheTableAndIsSavedUnderTheTypedName() throws Exception {
        MainActivityTest.save(app, "Table Easy Name", "Ann:Bob:Cid:");
        MainActivityTest.save(app, "Table Easy Score", "9:5:2:");
        singlewin win = finish(6, null, null);

        // position is 1-based: 6 beats 5 but not 9, so it lands in row 2, and Bob and Cid move
        // down one row.
        assertEquals(2, win.position);
        EditText landed = (EditText) win.findViewById(R.id.text2);
        assertTrue(landed.isEnabled());
        // The landing row's name field is enabled and empty, ready for the player to type in.
        assertEquals("", landed.getText().toString());
        assertEquals("6", text(win, R.id.score2));
        assertEquals("Bob", text(win, R.id.text3));
        assertEquals("5", text(win, R.id.score3));

        landed.setText("Zed");
        MainActivityTest.press(win, "Done");
        // Both files hold ten entries here, four filled and six empty, each entry ending with a
        // colon.
        assertEquals("Ann:Zed:Bob:Cid:::::::", read(app, "Table Easy Name"));
        assertEquals("9:6:5:2:::::::", read(app, "Table Easy Score"));
        Intent back = shadowOf(win).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        main.findViewById(R.id.radio1).performClick();
        main.findViewById(R.id.Short).performClick();
        // Short on the one-player start screen is the Easy table, which now shows Zed second.
        assertEquals("Zed", ((TextView) main.findViewById(R.id.textName2)).getText().toString());
        assertEquals("6", ((TextView) main.findViewById(R.id.textScore2)).getText().toString());
    }

    @Test
    public void blankNameOnAnEmptyTableIsSavedAsAnon() throws Exception {
        singlewin win = finish(4, null, null);
        // With nothing saved the score lands in row 1, and a blank name is written as Anon.
        assertEquals(1, win.position);
        assertEquals("4", text(win, R.id.score1));
        MainActivityTest.press(win, "Done");
        assertTrue(read(app, "Table Easy Name").startsWith("Anon:"));
        assertTrue(read(app, "Table Easy Score").startsWith("4:"));
    }

    @Test
    public void scoreBelowAFullTableLeavesTheFilesAsTheyWere() throws Exception {
        String names = "A:B:C:D:E:F:G:H:I:J:", scores = "20:19:18:17:16:15:14:13:12:11:";
        MainActivityTest.save(app, "Table Easy Name", names);
        MainActivityTest.save(app, "Table Easy Score", scores);
        // A tie with the last row stays below it.
        singlewin win = finish(11, null, null);
        // Position 11 is past the ten rows, so Done leaves both files unchanged.
        assertEquals(11, win.position);
        MainActivityTest.press(win, "Done");
        assertEquals(names, read(app, "Table Easy Name"));
        assertEquals(scores, read(app, "Table Easy Score"));
    }

    private static int colour(View v) {
        // 0 stands for no background; coloured views carry a ColorDrawable.
        return v.getBackground() == null ? 0 : ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void answersListMarksTheChosenAnswerRedAndTheRightOneGreen() {
        // These are the items that the list "qp1-0:qm1-1" names.
        String[] first = app.getResources().getStringArray(R.array.qp1)[0].split(":");
        String[] second = app.getResources().getStringArray(R.array.qm1)[1].split(":");
        int right1 = Integer.parseInt(first[5]), right2 = Integer.parseInt(second[5]);
        // Any answer but the right one: 1, or 2 when 1 is right.
        int wrong2 = right2 == 1 ? 2 : 1;
        singlewin win = finish(1, "qp1-0:qm1-1", right1 + ":" + wrong2);

        LinearLayout content = (LinearLayout) win.findViewById(R.id.content);
        // Each question takes five children, its text and then its four answers.
        assertEquals(10, content.getChildCount());
        assertEquals(first[0], ((TextView) content.getChildAt(0)).getText().toString());
        int red = app.getResources().getColor(R.color.red), green = app.getResources().getColor(R.color.green);
        for (int y = 1; y < 5; y++) {
            assertEquals(y == right1 ? green : 0, colour(content.getChildAt(y)));
            // Right answers are green, a chosen wrong answer red, and the rest have no background;
            // the first question was answered right, so it shows no red.
            assertEquals(y == right2 ? green : y == wrong2 ? red : 0, colour(content.getChildAt(5 + y)));
        }

        View answers = win.findViewById(R.id.Answers), table = win.findViewById(R.id.tablin);
        ImageButton button = (ImageButton) win.findViewById(R.id.answerbutt);
        // The button swaps the answer list and the table, and shows scorebutt while the answers
        // are up.
        button.performClick();
        assertEquals(View.VISIBLE, answers.getVisibility());
        assertEquals(View.INVISIBLE, table.getVisibility());
        assertEquals(R.drawable.scorebutt, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(View.INVISIBLE, answers.getVisibility());
        assertEquals(View.VISIBLE, table.getVisibility());
        assertFalse(R.drawable.scorebutt == shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
