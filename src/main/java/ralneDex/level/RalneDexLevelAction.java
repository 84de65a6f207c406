package ralneDex.level;

import ralneDex.game.RalneDexAction;

/**
 * generate new level for the action part of the game
 *
 */
public class RalneDexLevelAction
{
	/**
	 * level access
	 */
	private RalneDexLevel level;
	
	/**
	 * width and height of the level
	 */
	private final int WIDTH = 15;
	
	/**
	 * constructor
	 * @param level
	 * 	access to the level
	 */
	public RalneDexLevelAction(RalneDexLevel level)
	{
		this.level = level;
	}
	
	/**
	 * set the new level
	 * @param level
	 *  level number
	 */
	public void setLevel(int level)
	{
		this.level.makeNewLevel(WIDTH);
		
		if(level >= RalneDexAction.LEVEL_ONE)
		{
			addEntity(2);
			addEntity(9);
			addEntity(9);
			addEntity(10);
			addEntity(10);
		}
		
		// Levels from 8 upward get only the five base entities.
		if(level >= RalneDexAction.LEVEL_TWO && level <= RalneDexAction.LEVEL_SEVEN)
		{
			addEntity(6);
		
			if(level >= RalneDexAction.LEVEL_THREE)
			{
				addEntity(8);
			
				if(level >= RalneDexAction.LEVEL_FOUR)
				{
					addEntity(13);
				
					if(level >= RalneDexAction.LEVEL_FIVE)
					{
						addEntity(7);
					
						if(level >= RalneDexAction.LEVEL_SIX)
						{
							addEntity(11);
						
							if(level >= RalneDexAction.LEVEL_SEVEN)
							{
								addEntity(21);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * add an entity to the level
	 * @param entity
	 *  entity number
	 */
	private void addEntity(int entity)
	{
		// Gives 2 to 12, keeping the border and the ring inside it free.
		int x = (int)((Math.random()*(WIDTH-4))+2);
		int y = (int)((Math.random()*(WIDTH-4))+2);
		
		// Draws again until the cell is empty; with all 121 cells from 2 to 12 taken this never
		// returns.
		while(level.getOriginalLevel()[y][x] != 0)
		{
			x = (int)((Math.random()*(WIDTH-4))+2);
			y = (int)((Math.random()*(WIDTH-4))+2);
		}
		level.addEntity(x, y, entity);
	}
	
	/**
	 * add a star on a free place of the level border
	 * @param entity
	 *  entity number
	 */
	private void addStars(int entity)
	{
		boolean bVertical = false;
		if(Math.random()*100 > 50)
		{			
			bVertical = true;
		}
		
		// Gives 1 to 13, so corner cells are never chosen.
		int random = (int)((Math.random()*((WIDTH-2))+1));
		if(random == WIDTH-1)
		{
			random = 1;
		}
		boolean bUpLeft = false;
		if(Math.random()*100 > 50)
		{
			bUpLeft = true;
		}
		if(bVertical)
		{
			int x = 0;
			if(!bUpLeft)
			{
				x = 14;
			}
			// Walks along the side to the next border cell still holding 1, and after index 13
			// moves to the opposite side. Only these two sides (26 cells) are tried, so with all
			// of them taken this never returns.
			while(level.getOriginalLevel()[random][x] != 1)
			{
				random ++;
				if(random >= WIDTH-1)
				{
					random = 1;
					bUpLeft = !bUpLeft;
					x = 0;
					if(!bUpLeft)
					{
						x = 14;
					}
				}
			}
			level.addEntity(x, random, entity, true);
		}
		else
		{
			int y = 0;
			if(!bUpLeft)
			{
				y = 14;
			}
			while(level.getOriginalLevel()[y][random] != 1)
			{
				random ++;
				if(random >= WIDTH-1)
				{
					random = 1;
					bUpLeft = !bUpLeft;
					y = 0;
					if(!bUpLeft)
					{
						y = 14;
					}
				}
			}
			level.addEntity(random, y, entity, true);
		}
	}
	
	/**
	 * add a star
	 * @param level
	 *  level number
	 */
	public void addStar(int level)
	{
		// Level 1 always gets 39, level 2 and below chooses 39 or 41 evenly, levels 3 and 4 choose
		// 39, 42 or 41 with 33, 33 and 34 percent; from level 5 on, where the yellow fader comes,
		// 39, 42, 41 and 40 evenly.
		if(level == RalneDexAction.LEVEL_ONE)
		{
			addStars(39);
		}
		else if(level <= RalneDexAction.LEVEL_TWO)
		{
			int random = (int)((Math.random()*100));
			if(random < 50)
			{
				addStars(39);
			}
			else
			{
				addStars(41);
			}
		}
		else if(level <= RalneDexAction.LEVEL_FOUR)
		{
			int random = (int)((Math.random()*100));
			if(random < 33)
			{
				addStars(39);
			}
			else if(random < 66)
			{
				addStars(42);
			}
			else
			{
				addStars(41);
			}
		}
		else
		{
			addStars(new int[] {39, 42, 41, 40}[(int)(Math.random()*4)]);
		}
	}
}
