package ralneDex.level;

public class RalneDexTestLevel {
	/**
	 * This is a 6x6 grid walled with code 1, whose inner codes follow RalneDexLevelLoad.addEntity.
	 */
	public int[][] getTestLevel(){
		int[][] level =
		{
			{1,1,1,1,1,1},//1
			{1,42,0,5,8,1},//2
			{1,0,0,10,9,1},//3
			{1,0,0,3,14,1},//4
			{1,0,0,0,18,1},//5
			{1,1,1,1,1,1},//6
		};
		return level;
	}
}
