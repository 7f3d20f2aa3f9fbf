/*
 * Builds the level-complete panel and, for each completed run, stores progress, reports it to Play
 * Games services and animates the result. The constructor must run first: it captures the activity
 * and API client and creates three star sprites. onLevelComplete updates running totals in
 * "play_games" and this level's best "points,star" entry in "levels", adds texts and buttons, and
 * attaches handlers that count the displayed score up, set the stars' aM fields as thresholds pass
 * and then fill in the best-score line. It ends by offering a rating dialog on the UI thread.
 */
package com.dalnera.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dalnera.manager.GameContext;
import com.dalnera.scene.GameScene;
import com.platform64.superCastle.R;

import org.andengine.c.f.b_2;

public final class LevelCompleteScene extends org.andengine.c.b.b {

	private Activity activity;
	GoogleApiClient apiClient;
	private float centerX;
	private String highScore = "0";
	private org.andengine.c.e.f star1Sprite;
	private org.andengine.c.e.f star2Sprite;
	private org.andengine.c.e.f star3Sprite;
	
	/**
	 * Reset to false at the start of each call and set true by the handler passed with 2.5f,
	 * whether or not an ad was shown.
	 */
	boolean adFinished = false;
	
    /**
     * Constructor sets up the score UI 
     * @param vboManager reference to the vertex buffer object manager
     */
    public LevelCompleteScene(org.andengine.opengl.d.e vboManager) {
    	super(0f, 0f, GameContext.getInstance().cameraWidth, GameContext.getInstance().cameraHeight, vboManager);		    	
    	a(org.andengine.g.a.c.a_2.i);
    	apiClient = GameContext.getInstance().googleApiClient; 
    	activity = GameContext.getInstance().activity; 
    	
	    float cameraWidth = GameContext.getInstance().cameraWidth;
	    float cameraHeight = GameContext.getInstance().cameraHeight;
	     //--Get center of the screen
	    centerX = cameraWidth / 2;
	    org.andengine.c.b.b backgroundPanel = new org.andengine.c.b.b(B() / 2f, D() / 2f, cameraWidth, cameraHeight, vboManager);
    	backgroundPanel.a(org.andengine.g.a.c.a_2.b_3);
    	backgroundPanel.h(0.5f);
	    c(backgroundPanel);	
    
    	h(0f);
  
    	// The three stars sit 100 apart at y 250; only their aM values change from run to run.
    	star1Sprite = new org.andengine.c.e.f(350, 250, GameContext.getInstance().starRegion, vboManager);
    	star2Sprite = new org.andengine.c.e.f(450, 250, GameContext.getInstance().starRegion, vboManager);
    	star3Sprite = new org.andengine.c.e.f(550, 250, GameContext.getInstance().starRegion, vboManager);
			    
    	c(star1Sprite);
    	c(star2Sprite);
    	c(star3Sprite);    	
    }
    
    /**
     * points and toFinishLevelPoints are final because the score handler reads them after this
     * method has returned.
     */
    public final void onLevelComplete(GameScene gameScene, org.andengine.b.a.b camera, int levelNumber, final int points, final int toFinishLevelPoints, int coinsCollected, int killedEnemies, int destroyedBlocks, int foundHiddenBlocks){
    	
    	adFinished = false;
		a(new org.andengine.b.b.b.b(2.5f, new org.andengine.b.b.b.a_2() {
              @Override
              public final void a(org.andengine.b.b.b.b timer) {
          			// The ad is shown only when this string resource equals "true" exactly;
          			// adFinished is set either way.
          			if(GameContext.getInstance().activity.getString(R.string.show_ad_in_level_complete_scene).equals("true")) //SHOW AD
          				GameContext.getInstance().activity.showAd();
          			adFinished = true;
              }                                                 
        }));
    	
    	GameContext.getInstance().levelEnded = true;
    	
    	highScore = "0";
    	int star = 0;

    	final SharedPreferences levelsPrefs = GameContext.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE);  
    	// Stored per block of 20 levels: level 41 reads key "points2" and uses index 0 of its
    	// ';'-separated "points,star" entries; a missing key yields one empty element, hence the
    	// element 0 checks.
    	String levelsPoints = levelsPrefs.getString("points" + (levelNumber - 1) / 20, "");
    	String[] levelsPointsTable = levelsPoints.split(";");


    	SharedPreferences playGamesPrefs = GameContext.getInstance().activity.getSharedPreferences("play_games", Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = playGamesPrefs.edit();
    	// Running totals: stored value, 0 if missing, plus this run's count; they are rewritten on
    	// every call, even when all counts are zero.
    	int totalScore = playGamesPrefs.getInt("totalScoreGP", 0) + points;
		int killedEnemiesTotal = playGamesPrefs.getInt("enemiesKilledGP", 0) + killedEnemies;
		int destroyedBlocksTotal = playGamesPrefs.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
		int foundHiddenBlocksTotal = playGamesPrefs.getInt("hiddenBlocksGP", 0) + foundHiddenBlocks;
		int coinsCollectedTotal = playGamesPrefs.getInt("coinsCollectedGP", 0) + coinsCollected;
		// 0 when this level already has an entry, since the loop below counts it; otherwise 1 for
		// the entry saved later. Example: level 3 with "400,1;" stored gives 1 >= 3 false, so 1.
		int finishedLevels = (levelsPointsTable.length >= (levelNumber-1)%20 + 1 && !levelsPointsTable[0].equals("")) ? 0 : 1;

    	// The finished-level count is the number of entries stored under "points0" to "points3",
    	// which covers at most 80 levels. It starts at 1 when this level's entry is new, as that
    	// entry is saved only below.
    	for(int i=0; i<4;i++){
        	String blockPoints = levelsPrefs.getString("points"+i, "");
        	if(!blockPoints.equals(""))
        		finishedLevels += blockPoints.split(";").length;
    	}
    	editor.putInt("levelsFinishedGP", finishedLevels);
    	editor.putInt("totalScoreGP", totalScore);
    	editor.putInt("coinsCollectedGP", coinsCollectedTotal);
    	editor.putInt("enemiesKilledGP", killedEnemiesTotal);
    	editor.putInt("blocksDestroyedGP", destroyedBlocksTotal);
    	editor.putInt("hiddenBlocksGP", foundHiddenBlocksTotal);
    	editor.commit();

		// With no connected client the totals are still saved locally; leaderboards take those
		// cumulative totals, achievements take only this run's counts.
		if (apiClient != null && apiClient.isConnected()) {
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_total_score), totalScore);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_collected_coins), coinsCollectedTotal);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_destroyed_blocks), destroyedBlocksTotal);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_killed_enemies), killedEnemiesTotal);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_finished_levels), finishedLevels); 
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), foundHiddenBlocksTotal);

			// The same count goes to every tier of a group; zero counts skip the calls.
			if(coinsCollected > 0){
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_100_coins_collected), coinsCollected);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_1000_coins_collected), coinsCollected);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_10000_coins_collected), coinsCollected);
			}

			if(killedEnemies > 0){
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_10_enemies_killed), killedEnemies);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_100_enemies_killed), killedEnemies);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_1000_enemies_killed), killedEnemies);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_5000_enemies_killed), killedEnemies);
			}
			
			if(foundHiddenBlocks > 0){
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), foundHiddenBlocks);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), foundHiddenBlocks);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), foundHiddenBlocks);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), foundHiddenBlocks);
				Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), foundHiddenBlocks);
			}
		}
    	
    	//Highscore
    	int levelNumberNormalized = ((levelNumber-1)%20 + 1);
    	if(levelsPointsTable.length >= levelNumberNormalized && !levelsPointsTable[0].equals("")){    	//newHighscore
    		// highScore is set here and not changed later in this method, so the score handler
    		// compares against the previous best, not the entry written below.
    		highScore = levelsPointsTable[(levelNumber-1)%20].split(",")[0];
    		// A tie or a lower score keeps the old entry and writes the same string back.
    		if(points > Integer.valueOf(highScore))        	{
    			// With toFinishLevelPoints 1000: 600 earns 2 stars, 800 earns 3, and below 600
    			// earns 1.
    			if(points >= 6f*toFinishLevelPoints/10)        		{
    				star = 2;
    				if(points >= 8f*toFinishLevelPoints/10)        			star = 3;
    			}
    			else star = 1;
    			// Rewrites only this level's element, then rejoins the block with a ';' after each
    			// element.
    			levelsPointsTable[(levelNumber-1)%20] = "";
    			levelsPointsTable[(levelNumber-1)%20] += points + "," + star;	
    			levelsPoints = "";
    			for(String el : levelsPointsTable){
    				levelsPoints += el + ";";
    			}
    		}
    	}
    	else{
			if(points >= 6f*toFinishLevelPoints/10)        		{
				star = 2;
				if(points >= 8f*toFinishLevelPoints/10)        			star = 3;
			}
			else star = 1;
			levelsPoints += points + "," + star + ";";
    	};

    	//Zapisz dane
    	levelsPrefs.edit().putString("points"+(levelNumber-1)/20, levelsPoints).commit();

    	// Set before the counter runs: star1 holds 0 for every score, while star2 and star3 stay
    	// at 1 until the handler passes their thresholds.
    	star1Sprite.aM = 0;
    	star2Sprite.aM = 1;
    	star3Sprite.aM = 1;

        b_2 headerText = new b_2(centerX, 400f, GameContext.getInstance().font, GameContext.getInstance().activity.getString(R.string.levelcomplete), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameContext.getInstance().vertexBufferObjectManager);
        headerText.g(0.85f);
        c(headerText);  
        
		final b_2 scoreText = new b_2(centerX - 150, 260f, GameContext.getInstance().font, "00000000000000000000", new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT), GameContext.getInstance().vertexBufferObjectManager);
		scoreText.g(0.85f);
		scoreText.a("0");
		c(scoreText);	

		final b_2 highScoreText = new b_2(centerX, 130f, GameContext.getInstance().font, "00000000000000000000", new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT), GameContext.getInstance().vertexBufferObjectManager);
		highScoreText.g(0.7f);
		highScoreText.a("");
		c(highScoreText);	
		
		// counts the displayed score up to the reached points and lights the stars on the way
		scoreText.a(new org.andengine.b.b.b.b(0.05f, true, new org.andengine.b.b.b.a_2() {                	    	
			// step is one fortieth of the score, at least 1, so the count takes about 40 calls.
			// Example: 1000 points gives step 25, 1000 is shown on the 40th call and the 41st
			// reaches 1025, which is clamped.
			int step = Math.max(1, points / 40);	
			int scoreCounter = 0;

            @Override
            public void a(org.andengine.b.b.b.b timer) {
            	scoreCounter += step;

            	// Star checks use the counter capped at the score. The thresholds
            	// are 60% and 80% of toFinishLevelPoints.
            	if(Math.min(scoreCounter, points) >= 6f*toFinishLevelPoints/10) {
            		star2Sprite.aM = 0;
            		if(Math.min(scoreCounter, points) >= 8f*toFinishLevelPoints/10) {
            			star3Sprite.aM = 0;
            		}
            	}
            	
            	// Runs once the counter overshoots; zero points overshoot on the first call, since
            	// step is at least 1.
            	if (scoreCounter > points){
            		scoreCounter = points;
            		// For a level with no entry highScore stays "0", so any positive score shows
            		// the new-high text and passes a handler with 0.5f that calls e() on
            		// highScoreSound when it is set.
            		if (points > Integer.parseInt(highScore)){
            			LevelCompleteScene.this.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a_2() {
										                                                    
									            @Override
									            public final void a(org.andengine.b.b.b.b timer) {
									            	if(GameContext.getInstance().highScoreSound != null) GameContext.getInstance().highScoreSound.e();
									            }                                                 
            			}));			
            			highScoreText.a(GameContext.getInstance().activity.getString(R.string.newhigh));                		
            		}
            		else highScoreText.a(GameContext.getInstance().activity.getString(R.string.highscore) + " " + Integer.parseInt(highScore));
            		scoreText.Q();
            	}
            	// Reached on every call, including the overshooting one, so the final text shows
            	// the clamped value.
            	scoreText.a(GameContext.getInstance().activity.getString(R.string.score) + "\t\t\t\n" + scoreCounter);
            }                                                 
		}));	

        GameContext gameContext = GameContext.getInstance();
        org.andengine.opengl.d.e vbom = gameContext.vertexBufferObjectManager;
		
		org.andengine.c.e.c btn1 = new org.andengine.c.e.c(centerX - 200, gameContext.leftButtonRegion, vbom){
        };	

		org.andengine.c.e.c btn2 = new org.andengine.c.e.c(centerX, gameContext.centerButtonRegion, vbom){
        };	


		org.andengine.c.e.c btn3 = new org.andengine.c.e.c(centerX + 200, gameContext.rightButtonRegion, vbom){
        };			

        float btn1IconX = centerX - 60;
        float btn3IconX = centerX + 60;
        // Restricted mode moves both icon entities to x -1000; the same flag also suppresses the
        // rating prompt below.
        if(GameContext.getInstance().restrictedMode) {
        	btn1IconX = -1000;
        	btn3IconX = -1000;
        }
        
		org.andengine.c.e.c btn1Icon = new org.andengine.c.e.c(btn1IconX, gameContext.leftIconRegion, vbom){
        };					
        
		org.andengine.c.e.c btn3Icon = new org.andengine.c.e.c(btn3IconX, gameContext.rightIconRegion, vbom){
        };      
        
        // All three buttons and both icon entities are added to the panel and passed to gameScene.
        c(btn1);
        c(btn2);
        c(btn3);
        btn1Icon.g(0.6f);
        btn3Icon.g(0.6f);		
        c(btn1Icon);
        c(btn3Icon);
        
		gameScene.a(btn1);
		gameScene.a(btn2);
		gameScene.a(btn3);
		gameScene.a(btn1Icon);
		gameScene.a(btn3Icon);
		
        camera.a(null);
        camera.p = null;
        b(camera.m(), camera.n() + 80f);
        
        gameScene.a(this.star1Sprite);
        
        gameScene.c(this);
        
    	// The prompt is offered while "gameRated" is unset in "levels", the game is not in
    	// restricted mode and the user has not chosen Later in this GameContext.
    	if(!levelsPrefs.getBoolean("gameRated", false) && !GameContext.getInstance().restrictedMode && !GameContext.getInstance().ratePostponed){
    		// Dialogs must be built and shown on the UI thread, so this work is posted there.
    		GameContext.getInstance().activity.runOnUiThread(new Runnable() {
			
		          @Override
		          public void run() {
			        	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        		builder.setMessage(GameContext.getInstance().activity.getString(R.string.rate));
		        	    // Later only sets the in-memory GameContext flag; nothing is written to
		        	    // preferences.
		        	    builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {  
		        	        @Override
		        	        public void onClick(DialogInterface dialog, int id) {
		        	          dialog.cancel();
		        	          GameContext.getInstance().ratePostponed = true;
		        	        }
		        	    });
		        	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        	        @Override
		        	        public void onClick(DialogInterface dialog, int id) {
		        	        	
		        	        	// Stores gameRated before opening the store page for this package,
		        	        	// so the prompt does not return.
		        	        	levelsPrefs.edit().putBoolean("gameRated", true).commit();
		        	    		GameContext.getInstance().activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GameContext.getInstance().activity.getPackageName())));
		        	        }
		        	    });		     
		        	    builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
		        	        @Override
		        	        public void onClick(DialogInterface dialog, int id) {
		        	        	
		        	        	// Never stores the same flag as OK but opens nothing.
		        	        	levelsPrefs.edit().putBoolean("gameRated", true).commit();
		        	        }
		        	    });		     	    
		        		builder.show();	 
		          }
			
    		});
    	}  
    }
	
}
