/*
 * Shows the end-of-game screen. It takes the score, difficulty and the asked questions and answers
 * from the launching Intent, and loads that difficulty's top-ten table from two colon-separated
 * private files. It then animates the player's row climbing from the extra bottom slot, one place
 * per five timer ticks, until a score above it is not lower. The row where it stops becomes an
 * editable name field. The onEnd button splices the name and score in at the slot found by
 * onBegin's scan, and then rewrites both files through getScores with write set. A second panel,
 * toggled by onAns, lists each asked question with the player's pick in red and the correct choice
 * in green.
 */
package com.branelix.madscientist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * State lives in the package-private fields at the bottom, and the timer callbacks, onEnd and
 * getScores all read and change it, so onBegin must have run (it does, from onCreate) before onEnd
 * can work.
 */
public class singlewin extends Activity {

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each default is the field's current value, which is 0 for the int fields at creation, so
        // an absent extra leaves score, difficulty or Qnum at 0; the two string extras become null
        // when absent.
        playerscore = intent.getIntExtra("score", playerscore);
        diffint = intent.getIntExtra("difficulty", diffint);
        Qnum = intent.getIntExtra("Qnum", Qnum);
        askedQ = intent.getStringExtra("Qlist");
        ansparse = intent.getStringExtra("answer");
        // onBegin relies on the extras just read, above all diffint, which picks the images, the
        // table files and the row colours.
        onBegin();
    }

    public void onBegin(){
        setContentView(R.layout.singlewin);
        TextView scorepop = (TextView) findViewById(R.id.text11);
        // Row 11 is the player's starting slot below the ten table rows, and the position field
        // starts at 11 to match it.
        scorepop.setText("You");
        //set title image
        ImageView tabletitle = (ImageView) findViewById(R.id.tabletitle);
        // A difficulty other than 1, 2 or 3 matches no case and leaves the title image unchanged.
        switch (diffint) {
            case 1:
                tabletitle.setImageResource(R.drawable.leadereasy);
                break;
            case 2:
                tabletitle.setImageResource(R.drawable.leadermed);
                break;
            case 3:
                tabletitle.setImageResource(R.drawable.leaderhard);
                break;
        }

        //set ship pic
        String Image = "drawable/ship" + diffint;
        // getIdentifier resolves the name at run time, e.g. ship2 for difficulty 2, and returns 0
        // when no such drawable exists, in which case getDrawable throws.
        int resourceId = getResources().getIdentifier(Image, null, getPackageName());
        ImageView imageView = (ImageView) findViewById(R.id.shipim);
        Drawable Dimage = getResources().getDrawable(resourceId);
        imageView.setImageDrawable(Dimage);

        //initiallize read scores
        write=false;
        // write must be false here so that getScores fills tableName and tableScore from the files
        // instead of overwriting them.
        getScores();
        //set Answers
        addAnswerDetails();
        //stack variables
        int posAbove=-1;
        // Scanning from index 9 down to 0 leaves newArrPos at the lowest index whose score the
        // player beats, or whose entry is absent or not a number. Example: scores 50:40:30 and
        // player 35 give exceptions at 9 to 3, then 30 < 35 at index 2, so newArrPos ends at 2. If
        // no index qualifies, newArrPos keeps its initial 44, which onEnd reads as not placed.
        int i=9;
        while(i>=0) { //check each table position, accept mistakes, and dont input doubles
            try {
                // Parsing comes before any view is filled, so a slot whose score will not parse
                // leaves its row untouched.
                posAbove = Integer.parseInt(tableScore[i]);
                // Only a strictly higher score takes the slot; on a tie the stored entry stays
                // above the player.
                if (playerscore > posAbove) newArrPos = i;
                // Table index i maps to the views numbered i+1, e.g. text1 and score1 for index 0.
                switch (i) {
                    case 0:
                        EditText text1 = (EditText) findViewById(R.id.text1);
                        text1.setText(tableName[i]);
                        TextView score1 = (TextView) findViewById(R.id.score1);
                        score1.setText(tableScore[i]);
                        break;
                    case 1:
                        EditText text2 = (EditText) findViewById(R.id.text2);
                        text2.setText(tableName[i]);
                        TextView score2 = (TextView) findViewById(R.id.score2);
                        score2.setText(tableScore[i]);
                        break;
                    case 2:
                        EditText text3 = (EditText) findViewById(R.id.text3);
                        text3.setText(tableName[i]);
                        TextView score3 = (TextView) findViewById(R.id.score3);
                        score3.setText(tableScore[i]);
                        break;
                    case 3:
                        EditText text4 = (EditText) findViewById(R.id.text4);
                        text4.setText(tableName[i]);
                        TextView score4 = (TextView) findViewById(R.id.score4);
                        score4.setText(tableScore[i]);
                        break;
                    case 4:
                        EditText text5 = (EditText) findViewById(R.id.text5);
                        text5.setText(tableName[i]);
                        TextView score5 = (TextView) findViewById(R.id.score5);
                        score5.setText(tableScore[i]);
                        break;
                    case 5:
                        EditText text6 = (EditText) findViewById(R.id.text6);
                        text6.setText(tableName[i]);
                        TextView score6 = (TextView) findViewById(R.id.score6);
                        score6.setText(tableScore[i]);
                        break;
                    case 6:
                        EditText text7 = (EditText) findViewById(R.id.text7);
                        text7.setText(tableName[i]);
                        TextView score7 = (TextView) findViewById(R.id.score7);
                        score7.setText(tableScore[i]);
                        break;
                    case 7:
                        EditText text8 = (EditText) findViewById(R.id.text8);
                        text8.setText(tableName[i]);
                        TextView score8 = (TextView) findViewById(R.id.score8);
                        score8.setText(tableScore[i]);
                        break;
                    case 8:
                        EditText text9 = (EditText) findViewById(R.id.text9);
                        text9.setText(tableName[i]);
                        TextView score9 = (TextView) findViewById(R.id.score9);
                        score9.setText(tableScore[i]);
                        break;
                    case 9:
                        EditText text10 = (EditText) findViewById(R.id.text10);
                        text10.setText(tableName[i]);
                        TextView score10 = (TextView) findViewById(R.id.score10);
                        score10.setText(tableScore[i]);
                        break;
                }
            }
            catch(Exception e)
            {
                // Reached both for an index past the end of the array (String.split drops trailing
                // empty entries, so fewer than ten can exist) and for a non-numeric score; either
                // way the slot counts as free.
                newArrPos=i;
            }
           i--;
        }
        // 10000 ms with 100 ms ticks allows about 100 ticks, but the animation cancels the timer
        // itself by tick 50, roughly halfway.
        CountTimer = new CountDownTimer(10000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // end becomes 1 once the player's row is placed, after which each tick only
                // advances timerCount.
                if (bottomsize > 0.9 || topsize < 0 || end != 0) { //animation done
                }
                else { //else move the table by adjusting the 2 blank bars
                    // bottomsize grows linearly to 0.9 at tick 50 and topsize shrinks by the same
                    // amount, so the two always sum to 0.9; tick 25 gives 0.45 and 0.45. Tick 0
                    // keeps the initial 0 and 0.9.
                    if (timerCount!=0) { //calculate delay between bar expandage.
                        bottomsize = ((float)timerCount/(float)50) * 0.9f;
                        if (bottomsize>0.9) bottomsize=0.9f;
                        topsize = 0.9f - bottomsize;
                    }
                    TextView barbottom = (TextView) findViewById(R.id.blankbottom);
                    // Fresh LayoutParams carry the new weight on each tick, and with WRAP_CONTENT
                    // the weights split the parent's leftover space between the two bars.
                    barbottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, bottomsize));
                    TextView bartop = (TextView) findViewById(R.id.blanktop);
                    bartop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, topsize));
                    // These row 2 and row 1 views are used whenever position matches no case in
                    // the switch below.
                    EditText player = (EditText) findViewById(R.id.text2);
                    EditText posabove = (EditText) findViewById(R.id.text1);
                    TextView playerS = (TextView)findViewById(R.id.score2);
                    TextView posaboveS = (TextView)findViewById(R.id.score1);
                    LinearLayout tablefield = (LinearLayout) findViewById(R.id.table1);
                    LinearLayout tablelast = (LinearLayout) findViewById(R.id.table2);
                    // Move tries fall on ticks 0, 5, … 45, ten in all, which is enough to climb
                    // from position 11 to position 1.
                    if (timerCount==0 || timerCount ==5 || timerCount ==10 || timerCount ==15 || timerCount ==20 || timerCount ==25 || timerCount ==30 || timerCount ==35 || timerCount ==40 || timerCount ==45) { //every 5 ticks try to move the player one position up
                        // position is the 1-based row now holding the player's entry. Each case
                        // pairs that row (player, tablelast) with the row above it (posabove,
                        // tablefield).
                        switch(position){
                            case 11:
                                player = (EditText) findViewById(R.id.text11);
                                posabove = (EditText) findViewById(R.id.text10);
                                playerS = (TextView)findViewById(R.id.score11);
                                posaboveS = (TextView)findViewById(R.id.score10);
                                tablefield = (LinearLayout) findViewById(R.id.table10);
                                tablelast = (LinearLayout) findViewById(R.id.table11);
                                break;
                            case 10:
                                player = (EditText) findViewById(R.id.text10);
                                posabove = (EditText) findViewById(R.id.text9);
                                playerS = (TextView)findViewById(R.id.score10);
                                posaboveS = (TextView)findViewById(R.id.score9);
                                tablefield = (LinearLayout) findViewById(R.id.table9);
                                tablelast = (LinearLayout) findViewById(R.id.table10);
                                break;
                            case 9:
                                player = (EditText) findViewById(R.id.text9);
                                posabove = (EditText) findViewById(R.id.text8);
                                playerS = (TextView)findViewById(R.id.score9);
                                posaboveS = (TextView)findViewById(R.id.score8);
                                tablefield = (LinearLayout) findViewById(R.id.table8);
                                tablelast = (LinearLayout) findViewById(R.id.table9);
                                break;
                            case 8:
                                player = (EditText) findViewById(R.id.text8);
                                posabove = (EditText) findViewById(R.id.text7);
                                playerS = (TextView)findViewById(R.id.score8);
                                posaboveS = (TextView)findViewById(R.id.score7);
                                tablefield = (LinearLayout) findViewById(R.id.table7);
                                tablelast = (LinearLayout) findViewById(R.id.table8);
                                break;
                            case 7:
                                player = (EditText) findViewById(R.id.text7);
                                posabove = (EditText) findViewById(R.id.text6);
                                playerS = (TextView)findViewById(R.id.score7);
                                posaboveS = (TextView)findViewById(R.id.score6);
                                tablefield = (LinearLayout) findViewById(R.id.table6);
                                tablelast = (LinearLayout) findViewById(R.id.table7);
                                break;
                            case 6:
                                player = (EditText) findViewById(R.id.text6);
                                posabove = (EditText) findViewById(R.id.text5);
                                playerS = (TextView)findViewById(R.id.score6);
                                posaboveS = (TextView)findViewById(R.id.score5);
                                tablefield = (LinearLayout) findViewById(R.id.table5);
                                tablelast = (LinearLayout) findViewById(R.id.table6);
                                break;
                            case 5:
                                player = (EditText) findViewById(R.id.text5);
                                posabove = (EditText) findViewById(R.id.text4);
                                playerS = (TextView)findViewById(R.id.score5);
                                posaboveS = (TextView)findViewById(R.id.score4);
                                tablefield = (LinearLayout) findViewById(R.id.table4);
                                tablelast = (LinearLayout) findViewById(R.id.table5);
                                break;
                            case 4:
                                player = (EditText) findViewById(R.id.text4);
                                posabove = (EditText) findViewById(R.id.text3);
                                playerS = (TextView)findViewById(R.id.score4);
                                posaboveS = (TextView)findViewById(R.id.score3);
                                tablefield = (LinearLayout) findViewById(R.id.table3);
                                tablelast = (LinearLayout) findViewById(R.id.table4);
                                break;
                            case 3:
                                player = (EditText) findViewById(R.id.text3);
                                posabove = (EditText) findViewById(R.id.text2);
                                playerS = (TextView)findViewById(R.id.score3);
                                posaboveS = (TextView)findViewById(R.id.score2);
                                tablefield = (LinearLayout) findViewById(R.id.table2);
                                tablelast = (LinearLayout) findViewById(R.id.table3);
                                break;
                            case 2:
                                player = (EditText) findViewById(R.id.text2);
                                posabove = (EditText) findViewById(R.id.text1);
                                playerS = (TextView)findViewById(R.id.score2);
                                posaboveS = (TextView)findViewById(R.id.score1);
                                tablefield = (LinearLayout) findViewById(R.id.table1);
                                tablelast = (LinearLayout) findViewById(R.id.table2);
                                break;
                        }
                        String scoreAbove = posaboveS.getText().toString();
                        int scoreA=0;
                        // A blank, "?" or any other non-number reads as 0, so a player with a
                        // score above 0 passes every row without a numeric score.
                        try{scoreA = Integer.parseInt(scoreAbove);}catch (Exception e) {} //to accept possible not -ints

                        String playerT = player.getText().toString();
                        String posAboveT = posabove.getText().toString();
                        // Example: player 35 at position 4 with 30 above. The names swap, row 4
                        // shows 30, row 3 shows "?" and position becomes 3. At the next try, 40
                        // above is not lower, so the else branch writes 35 into row 3.
                        if (playerscore > scoreA) { //this is where the movement is done
                            player.setText(posAboveT);
                            posabove.setText(playerT);
                            // A score of 0 is shown as a blank instead of "0", so a free row stays
                            // visually empty after the player passes it.
                            if (scoreA!=0) playerS.setText(""+scoreA); else playerS.setText(" ");
                            // Transparent clears the highlight from the row the player just left.
                            tablelast.setBackgroundColor(Color.TRANSPARENT);

                            // Only the row the player now occupies is tinted; a difficulty outside
                            // 1 to 3 leaves it transparent.
                            switch (diffint) {//change color as the top of list
                                case 1:
                                    tablefield.setBackgroundColor(getResources().getColor(R.color.green));
                                    break;
                                case 2:
                                    tablefield.setBackgroundColor(getResources().getColor(R.color.yellow));
                                    break;
                                case 3:
                                    tablefield.setBackgroundColor(getResources().getColor(R.color.red));
                                    break;
                            }

                            position--;
                            // The player's own score appears in the row only on reaching the top;
                            // lower rows show "?" until the else branch writes the score.
                            if (position==1) posaboveS.setText(""+playerscore); else  posaboveS.setText("?");
                        }
                        else
                        { //if there is no more above to move the new item down, we have found the final resting place
                            playerS.setText(""+playerscore);
                            end=1;
                            // A cancelled CountDownTimer does not call onFinish itself, so it is
                            // called directly here to open the name field.
                            CountTimer.cancel();
                            onFinish();
                        }
                    }
                    // Tick 50 comes after the last move try at tick 45 and ends the animation even
                    // if the climb was never blocked.
                    if (timerCount==50){ //end of animation
                        end=1;
                        CountTimer.cancel();
                        onFinish();
                    }
                }
                // Counts every tick, including those after end is set.
                timerCount++;
            }

            // Turns the row at the current position into the name-entry field, with row 11 as the
            // default. The same position-to-view mapping is repeated in onEnd, so both must change
            // together.
            @Override
            public void onFinish() { //get ready to write name
                EditText name = (EditText) findViewById(R.id.text11);
                switch(position){
                    case 10:
                        name = (EditText) findViewById(R.id.text10);
                        break;
                    case 9:
                        name = (EditText) findViewById(R.id.text9);
                        break;
                    case 8:
                        name = (EditText) findViewById(R.id.text8);
                        break;
                    case 7:
                        name = (EditText) findViewById(R.id.text7);
                        break;
                    case 6:
                        name = (EditText) findViewById(R.id.text6);
                        break;
                    case 5:
                        name = (EditText) findViewById(R.id.text5);
                        break;
                    case 4:
                        name = (EditText) findViewById(R.id.text4);
                        break;
                    case 3:
                        name = (EditText) findViewById(R.id.text3);
                        break;
                    case 2:
                        name = (EditText) findViewById(R.id.text2);
                        break;
                    case 1:
                        name = (EditText) findViewById(R.id.text1);
                        break;
                }
                // Enabling and clearing the row lets the player type a name over it; onEnd later
                // reads that same field through position.
                name.setEnabled(true); name.setClickable(true);
                name.setText(null); name.setHint("Enter name here.."); name.setHintTextColor(getResources().getColor(R.color.white));
            }
        }.start();
    }

    /**
     * Button handler for leaving the screen. position must still hold the row chosen during the
     * animation so that the name is read from the field onFinish opened.
     */
    public void onEnd(View v) {
        // newArrPos stays at its initial 44 when onBegin's scan found no slot, so any value of 10
        // or more skips saving.
        if (newArrPos<10) { //if player didnt make top10, dont add to table
            String winS = "" + getResources().getString(R.string.winname);
            EditText name = (EditText) findViewById(R.id.text11);
            switch(position){
                case 10:
                    name = (EditText) findViewById(R.id.text10);
                    break;
                case 9:
                    name = (EditText) findViewById(R.id.text9);
                    break;
                case 8:
                    name = (EditText) findViewById(R.id.text8);
                    break;
                case 7:
                    name = (EditText) findViewById(R.id.text7);
                    break;
                case 6:
                    name = (EditText) findViewById(R.id.text6);
                    break;
                case 5:
                    name = (EditText) findViewById(R.id.text5);
                    break;
                case 4:
                    name = (EditText) findViewById(R.id.text4);
                    break;
                case 3:
                    name = (EditText) findViewById(R.id.text3);
                    break;
                case 2:
                    name = (EditText) findViewById(R.id.text2);
                    break;
                case 1:
                    name = (EditText) findViewById(R.id.text1);
                    break;
            }
            // The colon separates the table's entries, so it cannot be part of a name.
            String InputName = name.getText().toString().replace(":", "");
            // An empty field, or the literal text "false", is saved as "Anon".
            if (InputName.equals("") || InputName.equals("false") || InputName == null  || InputName.length()==0)
                InputName = "Anon";

            // Builds ten colon-terminated entries per list. Indexes below newArrPos copy the
            // stored entry, newArrPos gets the player, and higher indexes take the entry one place
            // up, so the old tenth entry drops off. Example: stored 50:40:30, newArrPos 2 and
            // score 35 give 50:40:35:30: followed by six empty entries.
            for (int y = 0; y < 10; y++) { //rebuild the table with the new entry inserted
                // Indexes past tableScore.length become empty entries. onBegin's scan never leaves
                // newArrPos above tableScore.length, because the first absent index throws there,
                // so the tableScore reads below stay in range.
                if (y>tableScore.length && y != newArrPos) //to avoid crushing if trying to access non-existant member
                {
                    stringS = stringS + ":";
                    stringN = stringN + ":";
                }
                else {
                    if (y < newArrPos) {
                        stringS = stringS + tableScore[y] + ":";
                        stringN = stringN + tableName[y] + ":";
                    }
                    if (y == newArrPos) {
                        stringS = stringS + playerscore + ":";
                        stringN = stringN + InputName + ":";
                    }
                    if (y > newArrPos) {
                        stringS = stringS + tableScore[y - 1] + ":";
                        stringN = stringN + tableName[y - 1] + ":";
                    }
                }

            }

            // Setting write first switches getScores from reading to saving stringN and stringS.
            write=true;
            getScores();
        }
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        // If a MainActivity is already in the task, CLEAR_TOP closes every activity above it, this
        // one included, so the result screen is not left on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent); //back to main
    }

    /**
     * Chooses the file names from diffint, e.g. "Table Medium Name" and "Table Medium Score"; any
     * other difficulty gives "Table Name" and "Table Score". The write field decides between
     * saving and loading, and the two passes handle names first and scores second.
     */
    public void getScores() { //reads and writes
        String tempname ="Table";
        // A file that is missing or fails to read leaves TableData empty, and "" splits into
        // [""]. The scan in onBegin then treats every row as free.
        TableData = "";

        switch (diffint) {//selects dificulty table
            case 1: tempname+= " Easy";
                break;
            case 2:
                tempname+= " Medium";
                break;
            case 3:
                tempname+= " Hard";
                break;
        }
        // Write path: the Name file gets stringN and the Score file gets stringS. MODE_PRIVATE
        // replaces any earlier content, and any exception is ignored.
        if (write==true){ //if we got a new score coming over we write it to file
            for (int i = 1; i <= 2; i++) { //once for names once for score each run
                String FILENAME;
                if (i==1) {
                    FILENAME=tempname +" Name";
                    TableData = stringN;
                }
                else {
                    FILENAME=tempname+" Score";
                    TableData = stringS;
                }

                try {
                    FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
                    // Stored as UTF-8 bytes, matching the reader below.
                    fos.write(TableData.getBytes("UTF-8"));
                    fos.close();
                } catch (Exception e) {}
            }
        }
        else{ //else we fetch old hiscore table scores from file
            for (int i = 1; i <= 2; i++) {
                String FILENAME;
                if (i==1) {
                    FILENAME=tempname +" Name";
                }
                else {
                    FILENAME=tempname+" Score";
                }
                // Each pass reads one file whole, so TableData holds the names after pass 1 and
                // the scores after pass 2.
                try {
                    InputStreamReader file = new InputStreamReader(openFileInput(FILENAME), "UTF-8");//reading file
                    int c;
                    String temp = "";
                    // The file is UTF-8 text; each char read is appended to temp.
                    while ((c = file.read()) != -1) {
                        temp = temp + Character.toString((char) c);
                    }
                    file.close();
                    TableData = temp;
                }
                catch (Exception e) {TableData = "";}

                if (i==1){
                    // String.split drops trailing empty entries, so "50:40:30:::" yields three
                    // scores; both arrays can be shorter than ten, and each can differ in length
                    // from the other.
                    try{tableName = TableData.split(":");}catch (Exception e) {}
                }
                else{
                    try{tableScore = TableData.split(":");}catch (Exception e) {}
                }
            }
        }
    }

    /**
     * Switches which of the two stacked panels is visible and swaps the button image to match;
     * bringToFront keeps the shown panel drawn above the hidden one.
     */
    public void onAns(View v) { //button that hides/shows the table by turning it as a table for the answers
        LinearLayout Answers = (LinearLayout) findViewById(R.id.Answers);
        LinearLayout tablin = (LinearLayout) findViewById(R.id.tablin);
        ImageButton butt = (ImageButton) findViewById(R.id.answerbutt);

        if (Answers.getVisibility()==View.INVISIBLE) {
            Answers.setVisibility(View.VISIBLE);
            Answers.bringToFront();
            tablin.setVisibility(View.INVISIBLE);
            butt.setImageResource(R.drawable.scorebutt);
        }
        else{
            tablin.setVisibility(View.VISIBLE);
            tablin.bringToFront();
            Answers.setVisibility(View.INVISIBLE);
            butt.setImageResource(R.drawable.answersbutt);
        }
    }

    /**
     * Reads two colon-separated Intent strings. askedQ holds entries of a key and an index joined
     * by "-", e.g. "qc2-7", and ansparse holds the player's chosen index for the question at the
     * same position.
     */
    private void addAnswerDetails(){ //creates the answers table
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        // A null answer list, or one that is a single space, shows nothing. askedQ must have at
        // least as many entries as ansparse, because both are indexed by the same i.
        if (ansparse != null && !ansparse.equals( " ") ) { //in case we have some input to parse
            String[] Qlist = askedQ.split(":");
            String[] Ansnum = ansparse.split(":");
            for (int i = 0; i < Ansnum.length; i++) {
                // qType[0] picks the string array resource and qType[1] the element within it.
                String[] qType = Qlist[i].split("-");
                String question = ":"; //failsafe
                int random = Integer.parseInt(qType[1]);//id
                switch (qType[0]) {
                    case "qp1":
                        question = getResources().getStringArray(R.array.qp1)[random];
                        break;
                    case "qp2":
                        question = getResources().getStringArray(R.array.qp2)[random];
                        break;
                    case "qp3":
                        question = getResources().getStringArray(R.array.qp3)[random];
                        break;
                    case "qb1":
                        question = getResources().getStringArray(R.array.qb1)[random];
                        break;
                    case "qb2":
                        question = getResources().getStringArray(R.array.qb2)[random];
                        break;
                    case "qb3":
                        question = getResources().getStringArray(R.array.qb3)[random];
                        break;
                    case "qc1":
                        question = getResources().getStringArray(R.array.qc1)[random];
                        break;
                    case "qc2":
                        question = getResources().getStringArray(R.array.qc2)[random];
                        break;
                    case "qc3":
                        question = getResources().getStringArray(R.array.qc3)[random];
                        break;
                    case "qe1":
                        question = getResources().getStringArray(R.array.qe1)[random];
                        break;
                    case "qe2":
                        question = getResources().getStringArray(R.array.qe2)[random];
                        break;
                    case "qe3":
                        question = getResources().getStringArray(R.array.qe3)[random];
                        break;
                    case "qm1":
                        question = getResources().getStringArray(R.array.qm1)[random];
                        break;
                    case "qm2":
                        question = getResources().getStringArray(R.array.qm2)[random];
                        break;
                    case "qm3":
                        question = getResources().getStringArray(R.array.qm3)[random];
                        break;
                    case "qa1":
                        question = getResources().getStringArray(R.array.qa1)[random];
                        break;
                    case "qa2":
                        question = getResources().getStringArray(R.array.qa2)[random];
                        break;
                    case "qa3":
                        question = getResources().getStringArray(R.array.qa3)[random];
                        break;
                }
                // Each question string splits into the question at 0, choices at 1 to 4 and the
                // correct index at 5. Example: "Q:A:B:C:D:3" with answer 2 colours row 2 red and
                // row 3 green.
                String[] qList = question.split(":");
                for (int y = 0; y < 5; y++) { //write the actual answers, choises, nothing awesome
                    final TextView Ans1 = new TextView(this);
                    Ans1.setText(qList[y]);
                    linearLayout.addView(Ans1);
                    // Red is set before green, so when the player's pick is correct the row ends
                    // green.
                    if (y == (Integer.parseInt(Ansnum[i]))) Ans1.setBackgroundResource(R.color.red);
                    if (y == (Integer.parseInt(qList[5]))) Ans1.setBackgroundResource(R.color.green);
                    // Row 0 is the question text, shown larger than the four choices.
                    if (y == 0)
                        Ans1.setTextSize(20);
                    else
                        Ans1.setTextSize(15);
                }
            }
        }
    }

    /**
     * An empty body consumes the back key, so back does not finish this activity; onEnd is the
     * path back to MainActivity.
     */
    @Override
    public void onBackPressed() {  //lock back button to avoid overwriting stuff
    }

    //values used in the game
    private CountDownTimer CountTimer; int playerscore, diffint, Qnum; int newArrPos = 44;
    String askedQ,ansparse; boolean write; //write decides if there was a new hscore and the table needs to change somewhere
    /**
     * position is the 1-based row holding the player's entry, starting in the extra row 11.
     * timerCount counts timer ticks, and end becomes 1 once the entry is placed.
     */
    int position = 11; int timerCount = 0; int end=0;
    /**
     * stringS and stringN start empty and are only appended to by onEnd. TableData holds the text
     * of whichever file getScores last read or wrote.
     */
    String stringS="", stringN="", TableData; //used to accumulate data to string to be saved to file
    /**
     * These ten-slot arrays are replaced by getScores with split results, whose length depends on
     * the file content.
     */
    String[] tableScore= new String[10], tableName = new String[10]; //strings with all the names and scores
    /**
     * Layout weights for the two blank bars; from tick 1 on they always sum to 0.9.
     */
    float bottomsize=0, topsize=0.9f; //values for the adjusting table size animation bars
}
