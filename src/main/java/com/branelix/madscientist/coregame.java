package com.branelix.madscientist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

/**
 * The multi-player game: the players take turns in seat order, a right answer scores a point,
 * and the first to reach the target wins.
 */
public class coregame extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        players = intent.getStringArrayExtra("playernames");
        target = intent.getIntExtra("Target", target);
        numPlayers = intent.getIntExtra("Players", numPlayers);
        score = intent.getIntArrayExtra("scores");
        setContentView(R.layout.coregame);
        nextTurn();
    }

    /**
     * Shows whose turn it is, the scores and a random question of any subject and difficulty.
     */
    public void nextTurn() {
        TextView turnText = (TextView)findViewById(R.id.turn);
        turnText.setText(players[turn] + "'s turn");
        showScores();
        String array = oneplay.subjects[random.nextInt(oneplay.subjects.length)] + (random.nextInt(3) + 1);
        String[] questions = oneplay.questionArray(this, array);
        correct = oneplay.showQuestion(this, questions[random.nextInt(questions.length)]);
    }

    public void showScores() {
        String board = "";
        for (int i = 0; i < numPlayers; i++) {
            board += players[i] + ": " + score[i] + "\n";
        }
        ((TextView)findViewById(R.id.board)).setText(board);
    }

    public void onAnswer(View v) {
        if (Integer.parseInt((String)v.getTag()) == correct) {
            score[turn]++;
            // The game ends on the turn that reaches the target: the question gives way to the
            // winner's name and the Done button.
            if (score[turn] >= target) {
                showScores();
                ((TextView)findViewById(R.id.turn)).setText(players[turn] + " wins!");
                findViewById(R.id.quiz).setVisibility(View.INVISIBLE);
                findViewById(R.id.done).setVisibility(View.VISIBLE);
                return;
            }
        }
        turn = (turn + 1) % numPlayers;
        nextTurn();
    }

    public void onDone(View v) {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent); //back to main
    }

    //values used in the game
    String players[];
    int score[];
    int numPlayers = 2, target = 10, turn = 0, correct = 0;
    Random random = new Random();
}
