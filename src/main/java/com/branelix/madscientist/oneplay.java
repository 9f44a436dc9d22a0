package com.branelix.madscientist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/**
 * The single-player game: ten questions of one difficulty, then the high-score table.
 */
public class oneplay extends Activity {

    // The question arrays are named by subject and difficulty, for example "qp2" for physics at
    // difficulty 2.
    static final String subjects[] = { "qp", "qb", "qc", "qe", "qm", "qa" };
    static final int QUESTIONS = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diffint = getIntent().getIntExtra("difficulty", diffint);
        setContentView(R.layout.oneplay);
        nextQuestion();
    }

    /**
     * Draws a question of this difficulty that this game has not asked yet and shows it.
     */
    public void nextQuestion() {
        String[] questions;
        int index;
        do {
            asking = subjects[random.nextInt(subjects.length)] + diffint;
            questions = questionArray(this, asking);
            index = random.nextInt(questions.length);
        } while ((":" + askedQ + ":").contains(":" + asking + "-" + index + ":"));
        asking += "-" + index;
        correct = showQuestion(this, questions[index]);
        TextView progress = (TextView)findViewById(R.id.progress);
        progress.setText("Question " + (Qnum + 1) + " of " + QUESTIONS + "     Score " + score);
    }

    public void onAnswer(View v) {
        int chosen = Integer.parseInt((String)v.getTag());
        if (chosen == correct) score++;

        // Qlist and answer keep one entry per question, in the order asked, as singlewin reads
        // them: "qp2-0:qm2-3" and "2:4".
        String separator = (Qnum == 0) ? "" : ":";
        askedQ += separator + asking;
        ansparse += separator + chosen;
        Qnum++;

        if (Qnum < QUESTIONS) {
            nextQuestion();
        }
        else {
            Intent intent = new Intent(getBaseContext(), singlewin.class);
            intent.putExtra("score", score);
            intent.putExtra("difficulty", diffint);
            intent.putExtra("Qnum", Qnum);
            intent.putExtra("Qlist", askedQ);
            intent.putExtra("answer", ansparse);
            startActivity(intent);
        }
    }

    static String[] questionArray(Activity screen, String name) {
        return screen.getResources().getStringArray(screen.getResources().getIdentifier(name, "array", screen.getPackageName()));
    }

    /**
     * Shows an item "question:answer1:answer2:answer3:answer4:N" in the question view and the
     * answer buttons of the screen, and returns N, the number of the right answer.
     */
    static int showQuestion(Activity screen, String item) {
        String[] field = item.split(":");
        ((TextView)screen.findViewById(R.id.question)).setText(field[0]);
        ((Button)screen.findViewById(R.id.ans1)).setText(field[1]);
        ((Button)screen.findViewById(R.id.ans2)).setText(field[2]);
        ((Button)screen.findViewById(R.id.ans3)).setText(field[3]);
        ((Button)screen.findViewById(R.id.ans4)).setText(field[4]);
        return Integer.parseInt(field[5]);
    }

    //values used in the game
    int diffint = 1, score = 0, Qnum = 0, correct = 0;
    String asking, askedQ = "", ansparse = "";
    Random random = new Random();
}
