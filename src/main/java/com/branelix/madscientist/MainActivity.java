/*
 * Runs the start screen of the game: the player picks a player count and a game length, types
 * names, and launches either the one-player activity or the shared game activity. onPlay and
 * onTarget are radio-button handlers that share numPlayers and target, and either may run second,
 * so both show the Play button once neither is zero. In one-player mode the screen shows a
 * leaderboard instead: onTarget picks tableNum, setUpTable reads two colon-separated files for
 * that table into ten name rows and ten score rows, and horizontal flings on the scroll view cycle
 * through the three tables. Once a mode is chosen, goExit needs two presses.
 */
package com.branelix.madscientist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStreamReader;

/**
 * Registers itself as the scroll view's click listener, but the click handler has an empty body,
 * so taps there do nothing and only the gesture listener reacts.
 */
public class MainActivity extends Activity implements View.OnClickListener {
   
    /**
     * Name fields for players one to four; onPlay looks them up again on each call because
     * goExit's setContentView replaces the views.
     */
    private EditText t1,t2,t3,t4;
    /**
     * Which leaderboard is shown: 1 easy, 2 medium, 3 hard; it picks the file names in setUpTable
     * and the header image, and flings keep it within 1 to 3.
     */
    private int tableNum = 1;
    private String stringText[] = new String[3];
    
    /**
     * Player names by seat; slots past numPlayers keep whatever they held before, at first the
     * empty strings set in onCreate.
     */
    String players[] = new String[4];
    int score[] = new int[4];
    /**
     * Chosen player count, 0 until a radio button picks one; 1 means leaderboard mode, 2 to 4 the
     * named multiplayer setup.
     */
    int numPlayers = 0;
    int round = 0;
    /**
     * Game length from onTarget: 10, 20 or 30, or 0 while none is picked; goDifficulty passes it
     * on directly or as target/10.
     */
    int target = 0;
    int inst = 0;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        players[0] = players[1] = players[2] = players[3] = "";
        score[0] = score[1] = score[2] = score[3] = 0;
        round = 1;
        numPlayers = 0;
        setContentView(R.layout.start);
        // The detector routes flings to MyGestureDetector; it and the listener must exist before
        // onPlay attaches gestureListener to the scroll view.
        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Passes every touch on the scroll view to the detector and reports its result as
                // whether the touch was consumed.
                return gestureDetector.onTouchEvent(event);
            }
        };    
        
    }
    
   
    public void onPlay(View v)
    {
    	RadioGroup radiogroup = (RadioGroup)findViewById(R.id.radiogroup);
    	// getCheckedRadioButtonId returns -1 when nothing is checked, which matches no case below,
    	// so numPlayers stays 0 and all four fields stay hidden.
    	int play = radiogroup.getCheckedRadioButtonId();
    	    	      	          
    	t1 = (EditText)findViewById(R.id.name1);
        t2 = (EditText)findViewById(R.id.name2);  
        t3 = (EditText)findViewById(R.id.name3);
        t4 = (EditText)findViewById(R.id.name4);    
        
        // All four fields are hidden and disabled first, so switching from more players to fewer
        // leaves no stale field showing; the switch then re-enables only the fields it needs.
        t4.setEnabled(false);
        t4.setClickable(false);
        t4.setVisibility(View.INVISIBLE);
        t4.setFocusable(false);
          
        t3.setEnabled(false);
        t3.setClickable(false);
        t3.setFocusable(false);
        t3.setVisibility(View.INVISIBLE); 
                
        t2.setEnabled(false);
        t2.setClickable(false);
        t2.setFocusable(false);
        t2.setVisibility(View.INVISIBLE);
    	
     	t1.setEnabled(false);
     	t1.setClickable(false);
     	t1.setFocusable(false);
     	t1.setVisibility(View.INVISIBLE); 
    
     	numPlayers = 0;
     	
     	ScrollView s1 = (ScrollView)findViewById(R.id.linScroll);
     	s1.setOnClickListener(this);
     	s1.setOnTouchListener(gestureListener);      	
     	
     	LinearLayout l1 = (LinearLayout)findViewById(R.id.linEdit);
     	
     	// The cases fall through from four players down: radio4 adds 1 and enables field 4, radio3
     	// adds 1 and field 3, radio2 adds 2 and fields 2 and 1, so radio4 gives 1+1+2 = 4, radio3
     	// gives 3 and radio2 gives 2.
     	switch(play) 
     	{   	
     		case R.id.radio1:       			       		
   	 			numPlayers = 1;
   	 			// One player needs no names, so the name panel is hidden and the leaderboard
   	 			// scroll view is shown in its place; the multiplayer cases do the reverse.
   	 			l1.setVisibility(View.INVISIBLE);
   	 			s1.setVisibility(View.VISIBLE);    
   	 			// onTarget shows the table of a target that was picked first, then loads it.
   	 			onTarget(v);
   	          	break;        		    	 	          
   	       
   	        case R.id.radio4:
   	        		t4.setEnabled(true);
   	        		t4.setClickable(true);
   	        		t4.setFocusableInTouchMode (true); 
   	        		t4.setFocusable(true);  
   	        		t4.setVisibility(View.VISIBLE);
   	        	    numPlayers++;
   	 
   	        case R.id.radio3:
   	        		t3.setEnabled(true);
   	        		t3.setClickable(true);
   	        		t3.setFocusableInTouchMode (true); 
   	        		t3.setFocusable(true);   
   	        		t3.setVisibility(View.VISIBLE);
   	          		numPlayers++;  		     			
 
            case R.id.radio2:
            		t2.setEnabled(true);
            		t2.setClickable(true);
            		t2.setFocusableInTouchMode (true); 
            		t2.setFocusable(true);  
            		t2.setVisibility(View.VISIBLE);
      	 			numPlayers +=2; 	 
            
      	 			t1.setEnabled(true);
      	         	t1.setClickable(true); 
      	         	t1.setFocusableInTouchMode (true);
      	         	t1.setFocusable(true); 
      	         	t1.setVisibility(View.VISIBLE);
      	         	
                    l1.setVisibility(View.VISIBLE);
                    s1.setVisibility(View.INVISIBLE);
                    break;                         	       
     	}
     	     	     	     	
     	RadioGroup rbtnGrp = (RadioGroup)findViewById(R.id.targetgroup);

     	// Relabels the length choices: one player sees difficulty words, more players see length
     	// words; label i goes to the group's i-th child.
     	for(int i = 0; i < rbtnGrp.getChildCount(); ++i) {

     	     if(numPlayers == 1){
     	    	 	 String[] easyLabels = { "Easy Game", "Medium Game", "Hard Game" };
     	         	 ((RadioButton)rbtnGrp.getChildAt(i)).setText(easyLabels[i]);     	          	 
     	     }
     	     else {
     	    	 	 String[] shortLabels = { "Short Game", "Medium Game", "Long Game" };
     	         	 ((RadioButton)rbtnGrp.getChildAt(i)).setText(shortLabels[i]);     	          	    	  
     	     }
     	}
        
        // Either handler can run last, so each one shows Play once both a player count and a
        // target are set.
        if((numPlayers != 0) && (target != 0))
        {
        	ImageButton bPlay = (ImageButton)findViewById(R.id.Play);
        	bPlay.setEnabled(true);
        	bPlay.setVisibility(View.VISIBLE);			
        }    
    }
    
    
    public void onTarget(View v)
    {
    	
    	RadioGroup targetgroup = (RadioGroup)findViewById(R.id.targetgroup);
    	// Maps the checked button to a target score; with none checked, target keeps its previous
    	// value.
    	int play = targetgroup.getCheckedRadioButtonId();
         	
     	switch(play)
     	{
     	
 			case R.id.Medium:
 				target = 20;
            	break;
            
 			case R.id.Short:
 				target = 10;
                break;
                
 			case R.id.Long:
 				target = 30;
                break;
                
 		}
        
        if((numPlayers != 0) && (target != 0))
        {
        	ImageButton bPlay = (ImageButton)findViewById(R.id.Play);
        	bPlay.setEnabled(true);
        	bPlay.setVisibility(View.VISIBLE);			
        }
        
        // In one-player mode the leaderboard follows the chosen length: target 10 picks table 1,
        // 20 picks table 2, 30 picks table 3; TableData is cleared first because setUpTable falls
        // back to it when a file fails to open.
        if(numPlayers == 1)
        {
        		ImageView TableTop = (ImageView)findViewById(R.id.TableTop);			
        	
        		switch(target)
        		{	
        			case 10: 
        								tableNum = 1;
        								TableTop.setImageResource(R.drawable.leadereasy);
        								break;
        		
        			case 20: 
        								tableNum = 2;
        								TableTop.setImageResource(R.drawable.leadermed);
        								break;
        			
        			case 30: 
        								tableNum = 3;
        								TableTop.setImageResource(R.drawable.leaderhard);
        								break;
        		}
        		TableData = "";
        		setUpTable();
        }
     }
       
    /**
     * Overriding without calling super means the back key neither closes nor leaves this screen.
     */
    @Override
    public void onBackPressed() {	   	 
    }
   
    public void goDifficulty(View v)
    {     
        if(numPlayers == 1){
        	    // Converts the target to a level number: 10, 20 and 30 give 1, 2 and 3.
        	    int diffint = target/10;
        	  
        	    Intent intent = new Intent(getBaseContext(), oneplay.class);
        	    intent.putExtra("difficulty", diffint);  
        	    startActivity(intent);
        }
        else{
        	
        		// getNames fills players from the fields first, so the intent carries the typed
        		// names with blank ones replaced.
        		getNames();
        		// A fresh zeroed score array starts each multiplayer game, separate from the score
        		// field.
        		int scores[] = new int[4];
        		scores[0] = scores[1] = scores[2] = scores[3] = 0;
        		Intent intent = new Intent(getBaseContext(), coregame.class);
        		intent.putExtra("playernames", players);
        		intent.putExtra("Target", target);
        		intent.putExtra("Players", numPlayers);
        		intent.putExtra("scores", scores);
        		startActivity(intent);
        }
    }
    
    public void getNames()
    {
    	// Falls through from the highest seat to seat 1, so numPlayers 3 reads fields 3, 2 and 1;
    	// each slot ends with the field's text, because the resource string set first is
    	// overwritten on the next line.
    	switch(numPlayers){
    		case 4:
    			players[3] = getResources().getString(R.string.name4);
    			EditText editname4 = (EditText)findViewById(R.id.name4);
    			players[3] = editname4.getText().toString();
    		case 3:
    			players[2] = getResources().getString(R.string.name3);
    			EditText editname3 = (EditText)findViewById(R.id.name3);
    			players[2] = editname3.getText().toString();
    		case 2:
    			players[1] = getResources().getString(R.string.name2);
    			EditText editname2 = (EditText)findViewById(R.id.name2);
    			players[1] = editname2.getText().toString();
    		case 1:
    			players[0] = getResources().getString(R.string.name1);
    			EditText editname1 = (EditText)findViewById(R.id.name1);
    			players[0] = editname1.getText().toString();
    			break;
    	}  	
    	// Blank names become numbered defaults; for example, an empty second field gives "Player
    	// 2".
    	for(int i = 0; i < numPlayers; i++) {
    		if(players[i].length() == 0) players[i] = "Player " + (i+1);
    	}
    }
    
    
    public void goExit(View v)
    {
    	// With no mode chosen the process ends; otherwise the first press only resets numPlayers
    	// and reloads the start layout, so a second press exits.
    	if(numPlayers == 0){
    		System.exit(0);
    	}
    	else
    	{
    		Toast.makeText(getApplicationContext(),"Push exit again to leave.", Toast.LENGTH_SHORT).show();
    		numPlayers = 0;
    		// Re-inflating the start layout discards all current views, including the scroll
    		// view's gesture listener, which onPlay attaches again.
    		setContentView(R.layout.start);   
    	}
    }
    
    public void goInstruct(View v)
    {
    
    	LinearLayout instruct = (LinearLayout)findViewById(R.id.instruct);	
    	LinearLayout GameSetup = (LinearLayout)findViewById(R.id.GameSetup);
    	
    	// Toggles between the instructions panel and the setup panel; bringToFront puts the
    	// visible one on top in drawing order.
    	if(instruct.getVisibility() == View.INVISIBLE) {
   	 		instruct.setVisibility(View.VISIBLE);    	 		
   	 		instruct.bringToFront();
   	 		GameSetup.setVisibility(View.INVISIBLE);   	 		
   	 	}
   	 	else {
   	 		instruct.setVisibility(View.INVISIBLE);
   	 		GameSetup.setVisibility(View.VISIBLE);
   	 		GameSetup.bringToFront();    	 		
   	 	}
    }
    
    public void onClick(View v) {
    	
    }
    
    public void setUpTable() 
    {    	
    	// File names are "Table" plus the level and " Name" or " Score"; for example, table 2
    	// reads "Table Medium Name" and then "Table Medium Score".
    	String tempname = "Table";
    	String FILENAME;
    	// A file that fails to open reads as the value the caller cleared TableData to, so the
    	// score pass never shows the names.
    	String cleared = TableData;
    	
    	switch(tableNum) {
    		case 1:
    				tempname += " Easy";
    				break;
    		case 2: 
    				tempname += " Medium";
    				break;
    		case 3: 
    				tempname += " Hard";
    				break;
    	}  
    
    	// Pass 1 fills the name rows and pass 2 fills the score rows, using the two files of the
    	// same table.
    	for (int i = 1; i <= 2; i++) {
    		
    		if(i == 1) FILENAME = tempname + " Name";
    		else FILENAME = tempname + " Score";
    		
    	
            try
            {                  
                  // openFileInput opens the file in the app's private storage; a missing file
                  // throws and is handled by the catch below.
                  InputStreamReader file = new InputStreamReader(openFileInput(FILENAME), "UTF-8");
                  String temp = "";
                  int c; 
                  
                  // The file is UTF-8 text, as singlewin writes it; each char read is appended.
                  while((c = file.read()) != -1)
                  {
                	  temp = temp + Character.toString((char)c);                             
                   }
                    file.close();
                    TableData = temp;               
                
                } catch(Exception e) { TableData = cleared; } 

             if(i == 1) {
                 String Names[] = new String[10];
                 try {
                    // Entries are separated by colons, so "Ann:Bob" gives two names and rows 3 to
                    // 10 get a space; an empty TableData splits into one empty entry, which blanks
                    // row 1.
                    Names = TableData.split(":");
                 } catch (Exception e) { }
                 
                 		for(int y = 0; y < 10; y++ ) 
                 		{             				 
                 			TextView topName = (TextView)findViewById(R.id.textName1);

                 			// pos is the 1-based row number that selects textName1 to textName10.
                 			int pos = y + 1;
                 		
                 			switch(pos) 
                  			{
                  				case 1: topName = (TextView)findViewById(R.id.textName1); break;              				    
                	            case 2: topName = (TextView)findViewById(R.id.textName2); break;	
                	            case 3: topName = (TextView)findViewById(R.id.textName3); break;	
                	            case 4: topName = (TextView)findViewById(R.id.textName4); break;
                	            case 5: topName = (TextView)findViewById(R.id.textName5); break;	
                	            case 6: topName = (TextView)findViewById(R.id.textName6); break;	
                	            case 7: topName = (TextView)findViewById(R.id.textName7); break;
                	            case 8: topName = (TextView)findViewById(R.id.textName8); break;	
                	            case 9: topName = (TextView)findViewById(R.id.textName9); break;	
                	            case 10: topName = (TextView)findViewById(R.id.textName10); break;
                            }
                 			
                 				if(y < Names.length) topName.setText(Names[y]);
                 				else topName.setText(" ");
                 		}
               }
             else {
               	String Score[] = new String[10];
                 try {
                	 // Scores use the same colon format, so row i pairs the i-th score with the
                	 // i-th name, as long as both files list entries in the same order.
                	 Score = TableData.split(":");
                 } catch (Exception e) { }
                 
                 for(int y = 0; y < 10; y++ ) 
                 { 
               				TextView topScore = (TextView)findViewById(R.id.textScore1);
               				
               				int pos = y + 1;
               				
               				switch(pos) 
             			{
             				case 1: topScore = (TextView)findViewById(R.id.textScore1); break;   

              	            case 2: topScore = (TextView)findViewById(R.id.textScore2); break;	
              	            case 3: topScore = (TextView)findViewById(R.id.textScore3); break;	
              	            case 4: topScore = (TextView)findViewById(R.id.textScore4); break;
              	            case 5: topScore = (TextView)findViewById(R.id.textScore5); break;	
              	            case 6: topScore = (TextView)findViewById(R.id.textScore6); break;	
              	            case 7: topScore = (TextView)findViewById(R.id.textScore7); break;
              	            case 8: topScore = (TextView)findViewById(R.id.textScore8); break;	
              	            case 9: topScore = (TextView)findViewById(R.id.textScore9); break;	
              	            case 10: topScore = (TextView)findViewById(R.id.textScore10); break;

             				
                        }
               				
             				if(y < Score.length) topScore.setText(Score[y]);
             				else topScore.setText(" ");
             				
               	 
                 }
             } // end table printing
    	}
    	// end for loop
    }
    
    /**
     * Fling limits in pixels and pixels per second: a swipe counts only if it moves more than 120
     * horizontally, drifts no more than 250 vertically and is faster than 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    /**
     * Text of the file last read by setUpTable; callers set it before each load because a failed
     * read falls back to this value.
     */
    private String TableData;
    
    
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Too much vertical drift means a scroll rather than a horizontal swipe, so the
                // fling is ignored.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                ImageView TableTop = (ImageView)findViewById(R.id.TableTop);
                
                // right to left swipe
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                		// A right-to-left swipe steps forward from 1 to 2 to 3 and back to 1,
                		// swapping the header image to match; for example, dragging from x 400 to
                		// x 250 at 300 px/s on table 3 moves to table 1.
                		switch(tableNum) {
                			case 1: 
                					tableNum = 2; 
                					TableTop.setImageResource(R.drawable.leadermed);
                					break;
                			case 2: 
                					tableNum = 3;
                					TableTop.setImageResource(R.drawable.leaderhard);
                					break;
                			case 3: 
                					tableNum = 1;
                					TableTop.setImageResource(R.drawable.leadereasy);
                					break;
                		}
                		
                		TableData = "";              		
                		setUpTable();
                    } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    
                    	// A left-to-right swipe steps backward: 1 to 3, 3 to 2, 2 to 1.
                    	switch(tableNum) {
                    	
	            			case 1: 
	            					tableNum = 3; 
	            					TableTop.setImageResource(R.drawable.leaderhard);
	            					break;
	            			case 2:
	            					tableNum = 1;
	            					TableTop.setImageResource(R.drawable.leadereasy);
	            					break;
	            			case 3:
	            					tableNum = 2; 
        							TableTop.setImageResource(R.drawable.leadermed);
	            					break;
	            		}
                    	// Here TableData starts as a single space rather than an empty string, so
                    	// a missing file puts a space in row 1 instead of an empty string.
                    	TableData = " ";
                    	setUpTable();

                  }
                
            } catch (Exception e) {
                // nothing
            }
            // Returning false reports the fling as not consumed; the table change has already been
            // made by then.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the touch at the down event; the scroll view then keeps
            // passing the later move and up events to the detector, so onFling can fire.
            return true;
        }
    }
    
}
