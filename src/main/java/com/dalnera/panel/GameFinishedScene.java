/*
 * Builds the end-of-game panel and, when a run ends, turns its results into stored progress.
 * onLevelFinished adds the run's counts to running totals in the "play_games" preferences and
 * sends them to Play Games services when the client is connected. It then updates this level's
 * best "points,star" entry in the "levels" preferences and adds the title texts and button
 * entities to the panel and to gameScene. The constructor must run first, since it captures the
 * activity, the API client and centerX used later.
 */
package com.dalnera.panel;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dalnera.manager.GameContext;
import com.dalnera.scene.GameScene;
import com.platform64.superCastle.R;

import org.andengine.c.f.b_2;

public final class GameFinishedScene extends org.andengine.c.b.b {

	private Activity activity;
	GoogleApiClient apiClient;
	private float centerX;
	/**
	 * Reset to "0" on each call and replaced by the stored best for this level when one exists; it
	 * is the first field of a "points,star" entry.
	 */
	private String highScore = "0";
	private org.andengine.c.e.f cloudSprite;
	
	boolean levelFinished = false;
	
    /**
     * Constructor sets up the dimmed background panel
     * @param vboManager reference to the vertex buffer object manager
     */
    public GameFinishedScene(org.andengine.opengl.d.e vboManager) {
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
    }
    
    /**
     * points is compared with toFinishLevelPoints only for the star rating; the four counts feed
     * the running totals and achievements.
     */
    public final void onLevelFinished(GameScene gameScene, org.andengine.b.a.b camera, int levelNumber, int points, int toFinishLevelPoints, int coinsCollected, int killedEnemies, int destroyedBlocks, int foundHiddenBlocks){
    	
    	levelFinished = true;
    	GameContext.getInstance().levelEnded = true;
    	
    	highScore = "0";
    	int star = 0;

    	SharedPreferences levelsPrefs = GameContext.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE);  
    	// levelNumber is 1-based: (levelNumber-1)/20 picks the preferences key and
    	// (levelNumber-1)%20 the entry within it, so level 23 lives at index 2 of "points1".
    	String levelsPoints = levelsPrefs.getString("points" + (levelNumber - 1) / 20, "");
    	// An empty value splits into one empty string, which is why later checks test element 0;
    	// the trailing ';' of stored data adds no element because split drops trailing empty
    	// strings.
    	String[] levelsPointsTable = levelsPoints.split(";");


    	SharedPreferences playGamesPrefs = GameContext.getInstance().activity.getSharedPreferences("play_games", Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = playGamesPrefs.edit();
    	// Each total is the stored value, or 0 when the key is missing, plus this run's count; int
    	// addition wraps past Integer.MAX_VALUE.
    	int totalScore = playGamesPrefs.getInt("totalScoreGP", 0) + points;
		int killedEnemiesTotal = playGamesPrefs.getInt("enemiesKilledGP", 0) + killedEnemies;
		int destroyedBlocksTotal = playGamesPrefs.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
		int foundHiddenBlocksTotal = playGamesPrefs.getInt("hiddenBlocksGP", 0) + foundHiddenBlocks;
		int coinsCollectedTotal = playGamesPrefs.getInt("coinsCollectedGP", 0) + coinsCollected;
		// Example: level 5 with a block holding three entries gives 3 >= 5 false, so 1; with five
		// or more entries it gives 0, as the level is already counted in the loop.
		int finishedLevels = (levelsPointsTable.length >= (levelNumber-1)%20 + 1 && !levelsPointsTable[0].equals("")) ? 0 : 1;

    	// The finished-level count is the number of entries stored under "points0" to "points3",
    	// which covers at most 80 levels. It starts at 1 when this level's entry is new, as that
    	// entry is saved only below.
    	for(int i=0; i<4;i++){
        	String blockPoints = levelsPrefs.getString("points"+i, "");
        	if(!blockPoints.equals(""))
        		finishedLevels += blockPoints.split(";").length;
    	}
    	// All six values go through one editor and one commit, so they are written together.
    	editor.putInt("levelsFinishedGP", finishedLevels);
    	editor.putInt("totalScoreGP", totalScore);
    	editor.putInt("coinsCollectedGP", coinsCollectedTotal);
    	editor.putInt("enemiesKilledGP", killedEnemiesTotal);
    	editor.putInt("blocksDestroyedGP", destroyedBlocksTotal);
    	editor.putInt("hiddenBlocksGP", foundHiddenBlocksTotal);
    	editor.commit();

		// Without a connected client only the local totals change. Leaderboards receive cumulative
		// totals, so a later connected run submits them in full, while achievements receive only
		// this run's counts.
		if (apiClient != null && apiClient.isConnected()) {
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_total_score), totalScore);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_collected_coins), coinsCollectedTotal);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_destroyed_blocks), destroyedBlocksTotal);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_killed_enemies), killedEnemiesTotal);
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_finished_levels), finishedLevels); 
			Games.Leaderboards.submitScore(apiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), foundHiddenBlocksTotal);

			// Each achievement in a group gets the same increment; the guard skips the calls when
			// the run added nothing.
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
    	// Taken when the block already holds an entry at this level's position.
    	if(levelsPointsTable.length >= levelNumberNormalized && !levelsPointsTable[0].equals("")){    	//newHighscore
    		highScore = levelsPointsTable[(levelNumber-1)%20].split(",")[0];
    		// Only a strictly higher score replaces the entry; an equal or lower one leaves
    		// levelsPoints unchanged, so the same string is written back below.
    		if(points > Integer.valueOf(highScore))        	{
    			// With toFinishLevelPoints 1000: 600 earns 2 stars, 800 earns 3, and below 600
    			// earns 1.
    			if(points >= 6f*toFinishLevelPoints/10)        		{
    				star = 2;
    				if(points >= 8f*toFinishLevelPoints/10)        			star = 3;
    			}
    			else star = 1;
    			// The entry is rebuilt as "points,star" and the whole block rejoined, each element
    			// followed by ';'.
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

        // Title and subtitle are both centered on centerX, at heights 400 and 220.
        b_2 headerText = new b_2(centerX, 400f, GameContext.getInstance().font, GameContext.getInstance().activity.getString(R.string.game_finished_title), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameContext.getInstance().vertexBufferObjectManager);
        headerText.g(0.75f);
        c(headerText);  
        
        b_2 subtitle = new b_2(centerX, 220f, GameContext.getInstance().font, GameContext.getInstance().activity.getString(R.string.game_finished), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameContext.getInstance().vertexBufferObjectManager);
        subtitle.g(0.6f);
        c(subtitle);  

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
        // In restricted mode both icon entities are placed at x -1000 instead of 60 to either side
        // of centerX.
        if(GameContext.getInstance().restrictedMode) {
        	btn1IconX = -1000;
        	btn3IconX = -1000;
        }
        
		org.andengine.c.e.c btn1Icon = new org.andengine.c.e.c(btn1IconX, gameContext.leftIconRegion, vbom){
        };					
        
		org.andengine.c.e.c btn3Icon = new org.andengine.c.e.c(btn3IconX, gameContext.rightIconRegion, vbom){
        };      

        c(btn2);
        btn1Icon.g(0.6f);
        btn3Icon.g(0.6f);		
        c(btn1Icon);
        c(btn3Icon);
        
		// Besides being added to this panel, the center button and both icons are passed to
		// gameScene.
		gameScene.a(btn2);
		gameScene.a(btn1Icon);
		gameScene.a(btn3Icon);
		
        camera.a(null);
        camera.p = null;
        b(camera.m(), camera.n() + 80f);
        
        if(cloudSprite != null) gameScene.a(cloudSprite);
        
        gameScene.c(this);
    }
	
}
