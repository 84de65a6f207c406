package ralneDex.level;

/**
 * Level codes are five letters plus one digit, and every letter counts toward the level number.
 */
public class RalneDexLevelCode {
	
	public static void main(String[] args){
		// Prints a newly randomised code for level 103 on each run.
		String levelCode = RalneDexLevelCode.getLevelCode(103);
		System.out.println(levelCode);
	}
	
	/**
	 * decode a given level code back into a level number, returns -1 on error
	 */
	public static int decodeLevelCode(String originalLevelCode){
		// This starts at -1 and the return adds 1 back, so the result is the plain letter sum.
		int level = -1;
		
		if (originalLevelCode==null || originalLevelCode.length() != 6)
			return -1;
		
		String levelCode = "";
		
		//ignore the digit since it is just random filler
		for (int i = 0; i < originalLevelCode.length(); i++){
			// Digits sort below 'A', so this keeps only the five letters.
			if (originalLevelCode.charAt(i)>='A')
				levelCode += originalLevelCode.charAt(i);
		}
		
		//add up the values of the first 3 characters
		for (int i = 0; i < 3 && i < levelCode.length(); i++){
			// Lowercase counts 0-25 and uppercase 26 upward: "abC3ca" gives 0+1+28, then +2 and
			// +0, which is 31.
			if (levelCode.charAt(i)>='a')
				level += levelCode.charAt(i)-'a';
			else if (levelCode.charAt(i)>='A' && levelCode.charAt(i)<='['){
				level +=  26 + levelCode.charAt(i)-'A';
			}
		}
		
		//if we got more characters we have to backcalculate and obtain the part that belongs to the first 3 characters
		if (levelCode.length() == 5){
			//for the 4th
			if (levelCode.charAt(3)>='a')
				level += levelCode.charAt(3)-'a';
			else if (levelCode.charAt(3)>='A' && levelCode.charAt(3)<='['){
				// In the last two places uppercase subtracts and lowercase adds, matching how
				// getLevelCode corrects the sum.
				level -=  levelCode.charAt(3)-'A';
			}
			
			//and for the 5th
			if (levelCode.charAt(4)>='a')
				level += levelCode.charAt(4)-'a';
			else if (levelCode.charAt(4)>='A' && levelCode.charAt(4)<='['){
				level -=  levelCode.charAt(4)-'A';
			}
		}
		else
			return -1;
		return level+1;
	}
	
	/**
	 * returns a levelcode as a string of six characters (five letters and one digit)
	 * that can be verified by the decodeLevelCode routine
	 * you need to pass the level number that you want to code into a levelcode
	 */
	public static String getLevelCode(int level){
		String levelCode = "";
		int sum = 0;
		for (int i = 0; i < 3; i++){
			int x = 0;
			//fancy random stuff
			if (level > 25){
				x+=13;
			}
			else if (level > 50){
				x+=26;
			}
			int random = (int)(Math.random()*26)+x;
			
			if (level > 75){
				random = 30+ (int)(Math.random()*16);
			}
			
			//fancy random stuff to make sure our levelcode generator can never lead to results that we can't decode correctly
			if (random + sum > level+15){
				if (i == 2){
					random = level+15-sum;
				}
				else{
					random = (int)(Math.random()*(level+15-sum));
				}
			}
			sum+=random;
			
			if (random<26){
				levelCode += String.valueOf((char)(random+'a'));
			}
			else{
				levelCode += String.valueOf((char)(random+'A'-26));
			}
		}
		
		//now all we need is two more characters to correct the sum
		int random = (int)(Math.random()*26);
		
		// The fourth letter moves the sum toward level, and the fifth closes the remaining gap
		// exactly.
		if (sum < level){
			sum += random;
			levelCode += String.valueOf((char)(random+'a'));
		}
		else{
			sum -= random;
			levelCode += String.valueOf((char)(random+'A'));
		}
		
		if (sum <= level){
			random = level-sum;
			levelCode += String.valueOf((char)(random+'a'));
		}
		else {
			random = sum-level;
			levelCode += String.valueOf((char)(random+'A'));
		}
		
		//sprinkle digits
		random = (int)(Math.random()*10);
		// position is 0-4, where 0-3 inserts before that letter and 4 appends, so the digit never
		// sits at index 4.
		int position = (int)(Math.random()*5);
		
		if (position < levelCode.length()-1){
			levelCode = levelCode.substring(0, position) + String.valueOf((char)(random+'0')) + levelCode.substring(position);		
		}
		else{
			levelCode += String.valueOf((char)(random+'0'));
		}
		return levelCode;
	}

}
