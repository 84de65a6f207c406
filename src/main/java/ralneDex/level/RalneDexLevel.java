package ralneDex.level;

import ralneDex.RalneDexImages;
import ralneDex.entity.RalneDexEntity;
import ralneDex.entity.RalneDexFader;
import ralneDex.entity.RalneDexLight;
import ralneDex.entity.RalneDexMirror;
import ralneDex.entity.RalneDexPrism;
import ralneDex.entity.RalneDexRadiator;
import ralneDex.entity.RalneDexSharing;
import ralneDex.entity.RalneDexStarz;
import ralneDex.game.RalneDexAction;
import ralneDex.game.RalneDexSolve;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * class to represent the level
 *
 */
public class RalneDexLevel
{
	/**
	 * all entities in the level
	 */
	private RalneDexEntity[][] allEntites;
	/**
	 * all light lines in the level
	 */
	private RalneDexLight[][] allLights;
	/**
	 * array with the loaded level integers for the original value 
	 */
	private int[][] originalLevel;
	/**
	 * array with the loaded level integers for the solve value 
	 */
	private int[][] solveLevel;
	/**
	 * access to game images
	 */
	private RalneDexImages image;
	/**
	 * loader for the level and the entities
	 */
	private RalneDexLevelLoad levelLoad;
	/**
	 * all possible buildable images for the lights
	 */
	private BufferedImage[] iLight;
	/**
	 * true when we win
	 */
	private boolean bWin;
	/**
	 * level start x
	 */
	private int curX;
	/**
	 * level start y
	 */
	private int curY;
	/**
	 * x to show the current solve position, -1 if none
	 */
	private int solveX;
	/**
	 * y to show the current solve position, -1 if none
	 */
	private int solveY;
	/**
	 * entity int value which is on the position
	 */
	private int solveEntity;
	/**
	 * level action class to make new level
	 */
	private RalneDexLevelAction action;
	
	/**
	 * constructor
	 */
	public RalneDexLevel()
	{
		init();
	}
	
	/**
	 * init all game values
	 */
	public void init()
	{
		// Created only once; later calls to init keep the existing images and loaded level.
		if(image == null)
		{
			image = new RalneDexImages();
		}
		
		if(iLight == null && image != null)
		{	
			// Two images per colour: the even index (flag true) is drawn for vertical lines
			// (directions 0 and 2), the odd index for horizontal ones (1 and 3). makeLightLine
			// maps colour 1 to index 2, colour 2 to 4, colour 3 to 6, and any other colour to 0.
			iLight = new BufferedImage[8];					
			iLight[0] = image.getLight(32, 32, Color.yellow, true);
			iLight[1] = image.getLight(32, 32, Color.yellow, false);
			iLight[2] = image.getLight(32, 32, new Color(68, 255, 255), true);
			iLight[3] = image.getLight(32, 32, new Color(68, 255, 255), false);
			iLight[4] = image.getLight(32, 32, Color.red, true);
			iLight[5] = image.getLight(32, 32, Color.red, false);
			iLight[6] = image.getLight(32, 32, Color.white, true);
			iLight[7] = image.getLight(32, 32, Color.white, false);
		}
		
		// levelLoad must exist before loadLevel, which returns false and builds no entities while
		// it is null.
		if(levelLoad == null)
		{
			levelLoad = new RalneDexLevelLoad(image);
			RalneDexTestLevel testLevel = new RalneDexTestLevel();
			loadLevel(testLevel.getTestLevel());
		}
		if(action == null)
		{
			action = new RalneDexLevelAction(this);
		}
		
		// Clears the solve marker even when init is called again on a loaded level.
		solveX = -1;
		solveY = -1;
	}
	
	/**
	 * get the images class
	 * @return 
	 * 	images class
	 */
	public RalneDexImages getImage()
	{
		return image;
	}
	
	/**
	 * get the level width 
	 * @return
	 * 	width in entites
	 */
	public int getWidth()
	{
		// Assumes a level is loaded and every row has the width of row 0.
		return allEntites[0].length;
	}
	
	/**
	 * get the level height
	 * @return
	 * 	height in entites
	 */
	public int getHeight()
	{
		return allEntites.length;
	}
	
	/**
	 * make the level for action
	 * @param level
	 * 	number of level 
	 */
	public void makeLevelForAction(int level)
	{
		action.setLevel(level);
	}
	
	/**
	 * add a star to the level
	 * @param variant
	 * 	level number
	 */
	public void addStar(int variant)
	{
		action.addStar(variant);
	}
	
	/**
	 * make a new level for action app
	 * @param max
	 * 	width and height of the level
	 */
	public void makeNewLevel(int max)
	{
		// Builds a square max by max grid whose border cells are 1 and whose inner cells are 0;
		// max must be at least 1.
		originalLevel = new int[max][max];
		for(int i=0; i<max; i++)
		{
			originalLevel[0][i] = 1;
			originalLevel[max-1][i] = 1;
			originalLevel[i][0] = 1;
			originalLevel[i][max-1] = 1;
		}
		loadLevel(originalLevel);
	}
	
	/**
	 * add an entity to the level
	 * @param x
	 * 	x position in the array
	 * @param y
	 * 	y position in the array
	 * @param entity
	 * 	entity to set
	 */
	public void addEntity(int x, int y, int entity)
	{
		addEntity(x, y, entity, false);
	}
	
	/**
	 * add an entity to the level
	 * @param x
	 * 	x position in the array
	 * @param y
	 * 	y position in the array
	 * @param entity
	 * 	entity to set
	 * @param bAction
	 * 	true if we are in an action game
	 */
	public void addEntity(int x, int y, int entity, boolean bAction)
	{
		// Placing the value a cell already holds does nothing. Only the entities, the lights and
		// originalLevel change; solveLevel keeps its old value.
		if(originalLevel[y][x] != entity)
		{
			allEntites[y][x] = levelLoad.addEntity(x, y, entity, bAction);	
			makeLights();
			originalLevel[y][x] = entity;
		}
	}
	
	/**
	 * load a new level
	 * @param newLevel
	 * 	array with int's for the new level
	 * @return
	 * 	true = level were loaded
	 */
	public boolean loadLevel(int[][] newLevel)
	{
		// Both grids are copies, so later moves and edits never write into the caller's array.
		originalLevel = new int[newLevel.length][newLevel[0].length];
		solveLevel = new int[newLevel.length][newLevel[0].length];
		for(int i=0; i<newLevel.length; i++)
		{
			for(int j=0; j<newLevel[0].length; j++)
			{
				originalLevel[i][j] = newLevel[i][j];
				solveLevel[i][j] = newLevel[i][j];
			}
		}
		
		bWin = false;
		if(levelLoad != null)
		{
			allEntites = levelLoad.loadLevel(newLevel);
			makeLights();
			// Centres the 32 pixel tiles in a 480 pixel area: 15 cells give (480-480)/2 = 0, 10
			// cells give 80.
			curX = (480-(32*allEntites[0].length))/2;
			curY = (480-(32*allEntites.length))/2;
			solveX = -1;
			solveY = -1;
			return true;
		}
		return false;
	}
		
	/**
	 * check if we have win
	 * @return
	 * 	true = we have win
	 */
	public boolean isBWin() 
	{
		return bWin;
	}
	
	/**
	 * 
	 * @param bWin
	 * true = level win 
	 */
	public void setBWin(boolean bWin) 
	{
		this.bWin = bWin;
	}
	
	/**
	 * get one solve step between orginal level and the solve level
	 * @param newLevel
	 * 	level from our solve call
	 * @return
	 * 	solve step
	 */
	public RalneDexSolve getSolveStep(int[][] newLevel)
	{
		if(solveLevel != null)
		{
			// Scans row by row for the first cell where the target holds a non-empty entity that
			// differs from the current layout.
			for(int a=0; a<solveLevel.length; a++)
			{
				for(int b=0; b<solveLevel[0].length; b++)
				{
					if(solveLevel[a][b] != newLevel[a][b] && newLevel[a][b] != 0)
					{				
						int curEntity = newLevel[a][b];	
						for(int y=0; y<newLevel.length; y++)
						{
							for(int x=0; x<newLevel[0].length; x++)
							{
								// Source is a cell that holds that entity now but should not hold
								// it in the target; the returned solve moves it to the found
								// target cell.
								if((solveLevel[y][x] == curEntity) && (newLevel[y][x] != curEntity))
								{
									solveX = b;
									solveY = a;
									solveEntity = curEntity;
									return new RalneDexSolve(allEntites[y][x], b, a);
								}
							}
						}
						
						// Returns null when no cell holding the wanted entity can give it up.
						return null;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * get the original level integer array
	 * @return
	 * integer array from the original level 
	 */
	public int[][] getOriginalLevel()
	{
		// Returns a copy, so callers may change it freely; getSolveLevel hands out the live array.
		int[][] newLevel = new int[originalLevel.length][originalLevel[0].length];
		for(int i=0; i<newLevel.length; i++)
		{
			for(int j=0; j<newLevel[0].length; j++)
			{
				newLevel[i][j] = originalLevel[i][j];
			}
		}
		return newLevel;
	}
	
	/**
	 * get solve integer array
	 * @return
	 */
	public int[][] getSolveLevel()
	{
		return solveLevel;
	}
	
	/**
	 * set the game to the start position with the orginal level
	 */
	public void restart()
	{
		// originalLevel is never changed by moves, so this puts every moved entity back where it
		// started.
		loadLevel(originalLevel);
	}
	
	/**
	 * get image from entity
	 * @param x
	 * 	x position in the array
	 * @param y
	 * 	y position in the array	
	 * @return
	 * 	the image from entity
	 */
	public BufferedImage getImageFromEntity(int x, int y)
	{
		return allEntites[y][x].getIBackground();
	}
	
	/**
	 * get entity 
	 * @param x
	 * 	x position in array
	 * @param y
	 * 	y position in array
	 * @return
	 * 	the entity in the array position
	 */
	public RalneDexEntity getEntity(int x, int y)
	{
		return allEntites[y][x];
	}
	
	/**
	 * check if all stars get the right light
	 * @return
	 * 	true = we are win
	 */
	public boolean isWinCheck()
	{
		boolean bReturn = true;
		// With no stars in the level this returns true.
		if(allEntites != null)
		{
			for(int a=0; a<allEntites.length; a++)
			{
				for(int b=0; b<allEntites[0].length; b++)
				{
					if(allEntites[a][b] != null && allEntites[a][b] instanceof RalneDexStarz)
					{
						RalneDexStarz star = (RalneDexStarz)allEntites[a][b];
						// makeLights only sets the flag on stars it reaches, so an unlit star has
						// its flag cleared here; otherwise a value left from an earlier layout
						// would stay.
						if(allLights[a][b] == null)
						{
							star.setBRightLine(false);
							bReturn = false;
						}
						else
						{
							if(!star.isBRightLine())
							{
								bReturn = false;
							}
						}
					}
				}
			}
			return bReturn;
		}
		return bReturn;
	}
	
	/**
	 * set entity to new position
	 * @param newX
	 * 	x position from the select in game
	 * @param newY
	 * 	y position from the select in game
	 * @param oldX
	 * 	x position from the select in game where he comes from
	 * @param oldY
	 * 	y position from the select in game where he comes from
	 * @return
	 * 	always false
	 */
	public boolean setEntityToPosition(int newX, int newY, int oldX, int oldY)
	{
		// Moves only into an empty cell, and only solveLevel and the entity grid change; the
		// caller gets false in every case.
		if(allEntites[newY][newX] == null)
		{			
			int curEntity = solveLevel[oldY][oldX];
			solveLevel[newY][newX] = solveLevel[oldY][oldX];
			solveLevel[oldY][oldX] = 0;
			
			// The hint disappears once the hinted entity arrives on the hinted cell.
			if(solveX == newX && solveY == newY && curEntity == solveEntity)
			{
				solveX = -1;
				solveY = -1;				
			}		
			
			allEntites[newY][newX] = allEntites[oldY][oldX];
			allEntites[oldY][oldX] = null;
			// Entity coordinates are in pixels, 32 per cell.
			allEntites[newY][newX].setX(newX*32);
			allEntites[newY][newX].setY(newY*32);
			
			makeLights();
			
			bWin = isWinCheck();
		}
		return false;
	}
	
	/**
	 * make light lines for the complete level
	 */
	private void makeLights()
	{
		if(allEntites != null)
		{
			// Rebuilt from scratch each call, so lights from the old layout never remain.
			allLights = new RalneDexLight[allEntites.length][allEntites[0].length];
			for(int a=0; a<allEntites.length; a++)
			{
				for(int b=0; b<allEntites[0].length; b++)
				{
					// Every radiator sends one white (colour 3) line, starting in the neighbouring
					// cell in its direction.
					if(allEntites[a][b] != null && allEntites[a][b] instanceof RalneDexRadiator)
					{
						if(((RalneDexRadiator)allEntites[a][b]).getDirection() == 3)
						{
							makeLightLine(b-1, a, RalneDexLight.COLOR_WHITE, 3);
						}
						else if(((RalneDexRadiator)allEntites[a][b]).getDirection() == 1)
						{
							makeLightLine(b+1, a, RalneDexLight.COLOR_WHITE, 1);
						}
						else if(((RalneDexRadiator)allEntites[a][b]).getDirection() == 0)
						{
							makeLightLine(b, a-1, RalneDexLight.COLOR_WHITE, 0);
						}
						else if(((RalneDexRadiator)allEntites[a][b]).getDirection() == 2)
						{
							makeLightLine(b, a+1, RalneDexLight.COLOR_WHITE, 2);
						}
					}
				}
			}
		}
	}
	
	/**
	 * light line to next point
	 * @param posX
	 * 	x position in the array
	 * @param posY
	 * 	y position in the array
	 * @param color
	 * 	color for the light line
	 * @param direction
	 * 	direction for the light line
	 */
	private void makeLightLine(int posX, int posY, int color, int direction)
	{
		// Directions: 0 moves up (y-1), 1 right (x+1), 2 down (y+1), 3 left (x-1). No bounds check
		// is made, so every line must stop on a blocking entity before it reaches the grid edge.
		int position = 0;
		if(color == RalneDexLight.COLOR_BLUE)
		{
			position = 2;
		}
		else if(color == RalneDexLight.COLOR_RED)
		{
			position = 4;
		}
		else if(color == RalneDexLight.COLOR_WHITE)
		{
			position = 6;
		}
		
		if(allEntites[posY][posX] != null && allEntites[posY][posX].isBMoveable())
		{
			if(allEntites[posY][posX] instanceof RalneDexFader)
			{
				// White light takes the fader's colour; light of another colour passes only if it
				// already matches, and is stopped otherwise.
				if(color == RalneDexLight.COLOR_WHITE || color == ((RalneDexFader)allEntites[posY][posX]).getColor())
				{
					color = (((RalneDexFader)allEntites[posY][posX]).getColor());
				}
				else
				{
					return;
				}
			}
			else if(allEntites[posY][posX] instanceof RalneDexMirror)
			{
				RalneDexMirror mirror = (RalneDexMirror)allEntites[posY][posX];
				int where = -1;
				// Turns the line by 90 degrees; "where" picks the bend image. A mirror direction
				// other than 1 or 2 leaves where at -1 and the direction unchanged.
				if(mirror.getDirection() == RalneDexMirror.MIRROR_UP_LEFT)
				{
					if(direction == 2)
					{
						direction = 3;
						where = 1;
					}
					else if(direction == 3)
					{
						direction = 2;
						where = 3;
					}
					else if(direction == 1)
					{
						direction = 0;
						where = 1;
					}
					else if(direction == 0)
					{
						direction = 1;
						where = 3;
					}
				}
				else if(mirror.getDirection() == RalneDexMirror.MIRROR_UP_RIGHT)
				{
					if(direction == 2)
					{
						direction = 1;
						where = 4;
					}
					else if(direction == 1)
					{
						direction = 2;
						where = 2;
					}
					else if(direction == 3)
					{
						direction = 0;
						where = 4;
					}
					else if(direction == 0)
					{
						direction = 3;
						where = 2;
					}
				}
				if(allLights[posY][posX] == null)
				{
					allLights[posY][posX] = new RalneDexLight(image.getMirrorLight(iLight[position+1], iLight[position], where), posX*32, posY*32, 32, 32, 7, color);
				}
				else
				{
					allLights[posY][posX].setIBackground(image.getImageFromTwoImages(allLights[posY][posX].getIBackground(),
							image.getMirrorLight(iLight[position+1], iLight[position], where)));
				}
			}
			else if(allEntites[posY][posX] instanceof RalneDexSharing)
			{
				RalneDexSharing sharing = (RalneDexSharing)allEntites[posY][posX];
				// A sharing entity splits the line into the two perpendicular directions only when
				// hit from the matching side; from any other side it stops the light.
				if(sharing.getDirection() == RalneDexSharing.SHARING_DOWN_LEFT_UP && direction == 1)
				{
					makeLightLine(posX, posY-1, color, 0);
					makeLightLine(posX, posY+1, color, 2);
					// Set after both branches are traced, so it replaces any light those branches
					// drew into this cell.
					allLights[posY][posX] = new RalneDexLight(image.getImageFromTwoImages(iLight[position+1], 
							iLight[position]), posX*32, posY*32, 32, 32, 7, color);
				}
				else if(sharing.getDirection() == RalneDexSharing.SHARING_UP_RIGHT_DOWN && direction == 3)
				{
					makeLightLine(posX, posY-1, color, 0);
					makeLightLine(posX, posY+1, color, 2);
					allLights[posY][posX] = new RalneDexLight(image.getImageFromTwoImages(iLight[position+1], 
							iLight[position]), posX*32, posY*32, 32, 32, 7, color);
				}
				else if(sharing.getDirection() == RalneDexSharing.SHARING_LEFT_UP_RIGHT && direction == 2)
				{
					makeLightLine(posX-1, posY, color, 3);
					makeLightLine(posX+1, posY, color, 1);
					allLights[posY][posX] = new RalneDexLight(image.getImageFromTwoImages(iLight[position+1], 
							iLight[position]), posX*32, posY*32, 32, 32, 7, color);
				}
				else if(sharing.getDirection() == RalneDexSharing.SHARING_RIGHT_DOWN_LEFT && direction == 0)
				{
					makeLightLine(posX-1, posY, color, 3);
					makeLightLine(posX+1, posY, color, 1);
					allLights[posY][posX] = new RalneDexLight(image.getImageFromTwoImages(iLight[position+1], 
							iLight[position]), posX*32, posY*32, 32, 32, 7, color);
				}
				return;
			}
			else if(allEntites[posY][posX] instanceof RalneDexPrism)
			{
				makePrism(posX, posY, color, direction);
				return;
			}
			else if(allEntites[posY][posX] instanceof RalneDexRadiator)
			{
				// Radiators stop incoming light.
				return;
			}
		}
		else
		{
			if(allEntites[posY][posX] != null && !allEntites[posY][posX].isBMoveable())
			{
				if(allEntites[posY][posX] instanceof RalneDexStarz)
				{
					RalneDexStarz star = (RalneDexStarz)allEntites[posY][posX];
					// A star records whether the colour arriving last matches its own; every other
					// fixed entity stops the light without drawing on its cell.
					if(star.getColor() == color)
					{
						star.setBRightLine(true);
					}
					else
					{
						star.setBRightLine(false);
					}
					allLights[posY][posX] = new RalneDexLight(image.getStarLight(iLight[position], iLight[position+1], direction), posX*32, posY*32, 32, 32, 7, color);
				}
				return;
			}
			else
			{
				// A second line crossing an empty cell is merged into the existing image instead
				// of replacing it.
				if(allLights[posY][posX] == null)
				{
					if(direction == 3 || direction == 1)
					{
						allLights[posY][posX] = new RalneDexLight(iLight[position+1], posX*32, posY*32, 32, 32, 7, color);
					}
					else if(direction == 2 || direction == 0)
					{
						allLights[posY][posX] = new RalneDexLight(iLight[position], posX*32, posY*32, 32, 32, 7, color);
					}
				}
				else
				{
					if(direction == 3 || direction == 1)
					{
						allLights[posY][posX].setIBackground(image.getImageFromTwoImages(allLights[posY][posX].getIBackground(), 
								iLight[position+1]));
					}
					else if(direction == 2 || direction == 0)
					{
						allLights[posY][posX].setIBackground(image.getImageFromTwoImages(allLights[posY][posX].getIBackground(), 
								iLight[position]));
					}
				}
			}
		}
		
		if(direction == 3)
		{
			makeLightLine(posX-1, posY, color, direction);
		}
		else if(direction == 1)
		{
			makeLightLine(posX+1, posY, color, direction);
		}	
		else if(direction == 0)
		{
			makeLightLine(posX, posY-1, color, direction);
		}	
		else if(direction == 2)
		{
			makeLightLine(posX, posY+1, color, direction);
		}		
	}
	
	/**
	 * make prism light line
	 * @param posX
	 * x position of the prism in the array
	 * @param posY
	 * y position of the prism in the array
	 * @param color
	 * color from the entry line in the prism
	 * @param direction
	 * direction from the entry line in the prism
	 */
	private void makePrism(int posX, int posY, int color, int direction)
	{
		RalneDexPrism prism = (RalneDexPrism)allEntites[posY][posX];
		// Only white light is split; coloured light that enters a prism ends there. Entry
		// direction and sort pick which exit gets colours 1, 2 and 4, and a sort not listed for
		// the entry direction stops the light. The exit back toward the source is never used.
		if(color == RalneDexLight.COLOR_WHITE)
		{
			if(direction == 2)
			{
				if(prism.getSort() == RalneDexPrism.SORT_WBRY)
				{
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_BLUE, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_RED, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_YELLOW, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_WBYR)
				{
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_BLUE, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_YELLOW, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_RED, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_WRBY)
				{
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_RED, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_BLUE, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_YELLOW, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_WRYB)
				{
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_RED, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_YELLOW, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_BLUE, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_WYBR)
				{
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_YELLOW, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_BLUE, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_RED, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_WYRB)
				{
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_YELLOW, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_RED, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_BLUE, 3);
				}
			}
			else if(direction == 1)
			{	
				if(prism.getSort() == RalneDexPrism.SORT_BRYW)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_BLUE, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_RED, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_YELLOW, 2);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_BYRW)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_BLUE, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_YELLOW, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_RED, 2);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_RBYW)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_RED, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_BLUE, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_YELLOW, 2);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_RYBW)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_RED, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_YELLOW, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_BLUE, 2);	
				}
				else if(prism.getSort() == RalneDexPrism.SORT_YBRW)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_YELLOW, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_BLUE, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_RED, 2);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_YRBW)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_YELLOW, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_RED, 1);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_BLUE, 2);
				}
			}
			else if(direction == 0)
			{
				if(prism.getSort() == RalneDexPrism.SORT_BRWY)
				{				
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_BLUE, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_RED, 1);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_YELLOW, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_BYWR)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_BLUE, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_YELLOW, 1);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_RED, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_RBWY)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_RED, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_BLUE, 1);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_YELLOW, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_RYWB)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_RED, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_YELLOW, 1);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_BLUE, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_YBWR)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_YELLOW, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_BLUE, 1);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_RED, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_YRWB)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_YELLOW, 0);
					makeLightLine(posX+1, posY, RalneDexLight.COLOR_RED, 1);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_BLUE, 3);
				}
			}
			else if(direction == 3)
			{
				if(prism.getSort() == RalneDexPrism.SORT_BWRY)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_BLUE, 0);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_RED, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_YELLOW, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_BWYR)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_BLUE, 0);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_YELLOW, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_RED, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_RWBY)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_RED, 0);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_BLUE, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_YELLOW, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_RWYB)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_RED, 0);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_YELLOW, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_BLUE, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_YWBR)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_YELLOW, 0);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_BLUE, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_RED, 3);
				}
				else if(prism.getSort() == RalneDexPrism.SORT_YWRB)
				{
					makeLightLine(posX, posY-1, RalneDexLight.COLOR_YELLOW, 0);
					makeLightLine(posX, posY+1, RalneDexLight.COLOR_RED, 2);
					makeLightLine(posX-1, posY, RalneDexLight.COLOR_BLUE, 3);
				}
			}
		}
	}
	
	/**
	 * think in the solve mode
	 * @param time
	 * 	elapsed time
	 */
	public void think(int time)
	{
		// Missing lights are skipped and a NullPointerException ends this update without stopping
		// the game.
		try 
		{
			if(allLights != null)
			{
				for(int a=0; a<allLights.length; a++)
				{
					for(int b=0; b<allLights[0].length; b++)
					{
						if(allLights[a][b] != null)
						{
							allLights[a][b].think(time);
						}
					}
				}
			}
		} 
		catch (NullPointerException ex) 
		{
			// ignored
		}
	}
	
	/**
	 * think in the game mode
	 * @param apoAction
	 * 	game action to report saved lights and lost lifes
	 * @param time
	 * 	elapsed time
	 */
	public void thinkAction(RalneDexAction apoAction, int time)
	{
		try 
		{
			if(allEntites != null)
			{
				for(int a=0; a<allEntites.length; a++)
				{
					for(int b=0; b<allEntites[0].length; b++)
					{
						if(allEntites[a][b] != null && allEntites[a][b] instanceof RalneDexStarz)
						{
							RalneDexStarz star = (RalneDexStarz)allEntites[a][b];
							
							// A star lit in its own colour is replaced by value 1 and counts as
							// saved.
							if(allLights[a][b] != null)
							{								
								if(star.isBRightLine())
								{
									addEntity(b, a, 1);
									apoAction.addSaveLight(1);
								}
							}
							star.think(time);
							
							// A star whose light time runs out is replaced by value 1 and costs a
							// life.
							if(star.getCurTimeLight() <= 0)
							{
								addEntity(b, a, 1);
								apoAction.addLife(-1);
							}
						}
					}
				}
			}
		} 
		catch (NullPointerException ex) 
		{
			// ignored
		}
	}
	
	/**
	 * get x level start
	 * @return
	 * the x level start
	 */
	public int getCurX()
	{
		return curX;
	}
	
	/**
	 * get y level start
	 * @return
	 * the y level start
	 */
	public int getCurY()
	{
		return curY;
	}
	
	/**
	 * get x position from the solve entity
	 * @return
	 * x position or -1
	 */
	public int getSolveX()
	{
		return solveX;
	}
	
	/**
	 * get y position from the solve entity
	 * @return
	 * y position or -1
	 */
	public int getSolveY()
	{
		return solveY;
	}
	
	/**
	 * render the level on the screen
	 * @param g
	 * 	access to the graphics
	 * @param rand
	 * 	x offset for stars with little light time left
	 * @param add
	 * 	y offset for stars with little light time left
	 */
	public void render(Graphics2D g, int rand, int add)
	{
		if(allEntites != null)
		{
			for(int a=0; a<allEntites.length; a++)
			{
				for(int b=0; b<allEntites[0].length; b++)
				{
					// Lights are drawn before the entity in the same cell, so the entity is drawn
					// on top.
					if(allLights != null && allLights[a][b] != null)
					{
						allLights[a][b].render(g, curX, curY);
					}
					if(allEntites[a][b] != null)
					{
						if(allEntites[a][b] instanceof RalneDexStarz)
						{
							// Stars with less than 5000 light time left are drawn shifted by rand
							// and add.
							if(((RalneDexStarz)allEntites[a][b]).getCurTimeLight() < 5000)
							{
								allEntites[a][b].render(g, curX+rand, curY+add);
							}
							else
							{
								allEntites[a][b].render(g, curX, curY);
							}
						}
						else
						{
							allEntites[a][b].render(g, curX, curY);
						}
					}
				}
			}
		}
	}
}
