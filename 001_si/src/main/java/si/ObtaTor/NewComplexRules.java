package si.ObtaTor;

import java.util.ArrayList;

/**
 * Turns an attribute's rule table into complex rules, each a box of argument values sharing one
 * target, and prints them to System.out grouped by target.
 */
public class NewComplexRules {
	private Attribute attribute;
	private ArrayList<CRule> elementaryRules;
	private ArrayList<String> targets;
	private ArrayList<ArrayList<CRule>> groupedElementaryRules;
	private ArrayList<String> lowestArguments;
	private String seperateLine;
	private int complexRulesCounter;
	
	public NewComplexRules(Attribute attribute){
		// Numbering continues across all targets.
		this.complexRulesCounter = 1;
		this.seperateLine = "";
		this.attribute = attribute;
		this.elementaryRules = new ArrayList<CRule>();
		this.targets = new ArrayList<String>();
		this.groupedElementaryRules = new ArrayList<ArrayList<CRule>>();
		this.lowestArguments = new ArrayList<String>();
	}
	
	/**
	 * Each step reads fields filled by the earlier ones. The lists are only appended to, so a
	 * second call adds to what the first one left.
	 */
	public void createNewComplexRules(){
		/*prepare arrays with all elementary rules
		 * goes through all attributes in given rule
		 * counts how many elementary rules needed
		 * */
		AddElementaryRules();
		/*add all target values to array*/
		AddTargets();
		/*create line which seperates different targets*/
		CreateSeperateLine();
		/*group rules by their target*/
		GroupByTarget();
		/*find the lowest possible argument in each group
		 * example of arguments and its lower limit:
		 * 
		 * 01: 00
		 * 02: 01
		 * 03: 02
		 * 
		 * if then in target 1) we get the lowest argument which is '10' if we
		 * also have a rule '10' then we have a basic rule (the one which cannot be
		 * expanded any further*/
		FindLowestArguments();
		/*from the findings from previous step we can construct complex rules by
		 * runnin number counter and finding the highest possible argument in each
		 * combination as a sort of expanding argument
		 * */
		FindComplexRules();
	}
	
	/*find the size of largest term-length*/
	private void CreateSeperateLine(){
		for(int i=0; i<=attribute.getAttributeCount()-1; i++){
			seperateLine += "---------------";
		}
		int l = attribute.getScaleValue(0).length();
		for(int i=1; i<attribute.getScaleSize(); i++){
			String s = attribute.getScaleValue(i);
			if(l < s.length()){
				l = s.length();
			}
		}
		// The longest target name plus 6 covers the 4-character counter and the two bars around
		// the target. The dashes above match the 15-character argument columns.
		for(int i=0; i<l+6; i++){
			seperateLine += "-";
		}
	}
	
	private void AddElementaryRules(){
		String tmp = "";
		for(int i=0; i<attribute.getRuleCount(); i++){
			Rule rule = attribute.getRule(i);
			int[] args = attribute.indexToArgs(i);
			for(int j=0; j<args.length; j++){
				tmp += args[j];
			}
			if(!rule.getLow().equals(rule.getHigh())){
				// An interval rule yields one elementary rule per target in it. For example,
				// arguments {1,0} with low 0 and high 2 give "100", "101" and "102".
				for(int j=rule.getLow(); j<=rule.getHigh(); j++){
					elementaryRules.add(new CRule(tmp+j, false));
				}
			}
			else{
				elementaryRules.add(new CRule(tmp+rule.getLow(), false));
			}
			tmp = "";
		}
	}
	
	private void AddTargets(){
		for(int i=0; i<attribute.getScaleSize(); i++){
			targets.add(i + "");
		}
	}
	
	private void GroupByTarget(){
		ArrayList<CRule> grouped;
		for(int i=0; i<targets.size(); i++){
			grouped = new ArrayList<CRule>();
			for(int j=0; j<elementaryRules.size(); j++){
				String rule = elementaryRules.get(j).getRule();
				// The target is the last character, so only single-digit targets match. Every
				// argument and target index is read as one digit throughout.
				if(rule.substring(rule.length()-1, rule.length()).equals(i+"")){
					grouped.add(new CRule(rule, false));
				}
			}
			groupedElementaryRules.add(grouped);
		}
	}
	
	private void FindLowestArguments(){
		for(int i=0; i<groupedElementaryRules.size(); i++){
			//take the first element's arguments,
			//compare with the others
			StringBuilder lowestArgument = new StringBuilder();
			// A target value that no rule gives has an empty group, so no complex rules read its
			// lowest argument.
			if(groupedElementaryRules.get(i).isEmpty()){
				lowestArguments.add("");
				continue;
			}
			String rule = groupedElementaryRules.get(i).get(0).getRule();
			rule = rule.substring(0, rule.length()-1);
			for(int j=0; j<rule.length(); j++){
				lowestArgument.append(rule.charAt(j));
			}
			for(int j=1; j<groupedElementaryRules.get(i).size(); j++){
				rule = groupedElementaryRules.get(i).get(j).getRule();
				rule = rule.substring(0, rule.length()-1);
				for(int k=0; k<rule.length(); k++){
					// Takes the digit-wise minimum over the group. For example, arguments "12" and
					// "20" give "10".
					if(Integer.parseInt(lowestArgument.charAt(k)+"") > Integer.parseInt(rule.charAt(k)+"")){
						lowestArgument.setCharAt(k, rule.charAt(k));
					}
				}
			}
			lowestArguments.add(lowestArgument.toString());
		}
	}
	
	private void FindComplexRules(){
		String high; //current highest rule to be found in this combinations
		String low; //lowest rule with equal start and end, not [01 or 05]
		String target = "";
		//go through each target one by one
		for(int i=0; i<groupedElementaryRules.size(); i++){
			//getting specific group to search through
			elementaryRules = groupedElementaryRules.get(i);
			//go through each rule of that group, beginning from the last one
			//systematic way of reducing amount of possible currently searched
			//combinations: as the rules constantly get reduces with group by group,
			//rules in previous groups are no longer needed so we can go rom previous
			//one
			for(int j=elementaryRules.size()-1; j>=0; j--){
				//get the rule to search
				CRule cRule = elementaryRules.get(j);
				String rule = cRule.getRule();
				//getting target value which is stored at the end of every elementary rule
				//every rule in this iteration belongs to the same group
				target = rule.substring(rule.length()-1, rule.length());
				//if we havent found this rule, none of it's parents/complex rules
				if(!cRule.isFound()){
					//set highest possible argument of each agrument as it's high
					high = rule.substring(0, rule.length()-1);
					//lowest possible argument of each attribute as it's low border
					low = lowestArguments.get(i);
					//find how many levels are between high and low
					ArrayList<Integer> combinations = FindCombinations(low, high);
					//how many total combinations we have in one complex rule
					//formula is: level1*level2*...leveln
					int nr = NumberOfRules(combinations);
					//number of levels of the last argument
					int change = combinations.get(combinations.size()-1);
					//initiate fixed highest values of each argument
					combinations = FixCombinations(high);
					//this function actually finds the lowest, possible high value of
					//current combination example that we have. what we really mean
					//by this is that even if in group2 we have a complex rule '1*'
					//and on group1 we have elementary rule '10' the lowest possible
					//(and sometimes the only one we have) is 11. just because in
					//group1 we have '10' doesn't mean we will encounter that in 1*,
					//but it still occurs in 11 which we have, and that's why we
					//should add a rule which says if the combination is 1* then
					//we should always go to target2)
					while(ScanCombinations(low, change, nr, combinations, 0) == "0"){
						low = ScanCombinations(low, change, nr, combinations, 1);
						//recalculate variables
						combinations = FindCombinations(low, high);
						nr = NumberOfRules(combinations);
						change = combinations.get(combinations.size()-1);
						combinations = FixCombinations(high);
					}
					//complex rules are found, filter the elementary rules away
					//leaving only complex rules which also need some minimization
					//this is done in function PrintComplexRules
					ArrayList<String> complexRules = CountAndFind(low, change, nr, combinations);
					PrintComplexRules(complexRules, target, low.length());
				}
			}
			/*after we're done finding complex rules for this group, create
			 * seperation line*/
			System.out.println(seperateLine);
		}
	}
	
	/**
	 * Gives the number of values per position. For example, low "10" and high "12" give [1, 3].
	 */
	private ArrayList<Integer> FindCombinations(String low, String high){
		ArrayList<Integer> combinations = new ArrayList<Integer>();
		for(int i=0; i<low.length(); i++){
			combinations.add((Integer.parseInt(high.charAt(i)+"") - Integer.parseInt(low.charAt(i)+"")) + 1);
		}
		return combinations;
	}
	
	/**
	 * Multiplies the counts to get the box size, so [1, 3] gives 3.
	 */
	private int NumberOfRules(ArrayList<Integer> combinations){
		int nr = 1;
		for(int i=0; i<combinations.size(); i++){
			nr *= combinations.get(i);
		}
		return nr;
	}

	private ArrayList<Integer> FixCombinations(String high) {
		ArrayList<Integer> fixedCombinations = new ArrayList<Integer>();
		for(int i=0; i<high.length(); i++){
			fixedCombinations.add(Integer.parseInt(high.charAt(i)+""));
		}
		return fixedCombinations;
	}
	
	/*this function operates in two manners
	 * method 0 only scouts possible "high" combination of current group. it
	 * returns 0 if combination doesn't exist which means that combination is
	 * its own higher (combination 11 is not in group 1, therefore 2) must be)
	 * 
	 * method 1 same as 0, only it returns combination if it finds it, instead
	 * of 0 when it doesn't. this is used to find the currently highest possible
	 * combination of the group (example earlier explained)
	 * */
	private String ScanCombinations(String low, int change, int nr, ArrayList<Integer> combinations, int method){
		StringBuilder sb = new StringBuilder(low);
		int pos = low.length()-1;
		int tmpPos = pos;
		// Counts like an odometer through the box from low up to the digits of high. For example,
		// low "00" and high "12" give nr 6 and change 3, visiting 00, 01, 02, 10, 11 and 12.
		for(int i=1; i<=nr; i++){
			switch(method){
			case 0:
				// Every combination in the box must be a rule of this group; one missing
				// combination returns "0".
				if(IsRule(sb.toString()) == false){
					return "0";
				}
				break;
			case 1:
				// The check i!=1 skips low itself, so this returns the next rule of the group in
				// counting order; "1" means none was found.
				if(IsRule(sb.toString()) == true && i!=1){
					return sb.toString();
				}
				break;
			}
			sb.replace(pos, pos+1, Integer.parseInt(sb.charAt(pos)+"")+1+"");
			// Every change steps, the last position has passed its bound, so the carry moves left
			// and resets the positions to its right to low's digits.
			if(i%change==0){
				for(int j=low.length()-1; j>0 && Integer.parseInt(sb.charAt(j)+"") >= combinations.get(j); j--){
					tmpPos = j-1;
				}
				sb.replace(tmpPos, tmpPos+1, Integer.parseInt(sb.charAt(tmpPos)+"")+1+"");
				for(int j=low.length()-1; j>tmpPos; j--){
					sb.replace(j, j+1, (Integer.parseInt(low.charAt(j)+""))+"");
				}
			}
		}
		return "1";
	}
	
	private boolean IsRule(String combination){
		for(int i=0; i<elementaryRules.size(); i++){
			String rule = elementaryRules.get(i).getRule();
			rule = rule.substring(0, rule.length()-1);
			if(rule.equals(combination)){
				return true;
			}
		}
		return false;
	}
	
	private ArrayList<String> CountAndFind(String low, int change, int nr, ArrayList<Integer> combinations){
		ArrayList<String> complexRules = new ArrayList<String>();
		StringBuilder sb = new StringBuilder(low);
		int pos = low.length()-1;
		int tmpPos = pos;
		for(int i=1; i<=nr; i++){
			if(IsElementaryRule(sb.toString())){
				complexRules.add(sb.toString());
			}
			sb.replace(pos, pos+1, Integer.parseInt(sb.charAt(pos)+"")+1+"");
			if(i%change==0){
				for(int j=low.length()-1; j>0 && Integer.parseInt(sb.charAt(j)+"") >= combinations.get(j); j--){
					tmpPos = j-1;
				}
				sb.replace(tmpPos, tmpPos+1, Integer.parseInt(sb.charAt(tmpPos)+"")+1+"");
				for(int j=low.length()-1; j>tmpPos; j--){
					sb.replace(j, j+1, (Integer.parseInt(low.charAt(j)+""))+"");
				}
			}
		}
		return complexRules;
	}
	
	private boolean IsElementaryRule(String combination){
		for(int i=0; i<elementaryRules.size(); i++){
			String rule = elementaryRules.get(i).getRule();
			rule = rule.substring(0, rule.length()-1);
			if(rule.equals(combination)){
				// Marking the rule found stops a covered rule from starting its own complex rule
				// later in FindComplexRules.
				elementaryRules.get(i).setFound(true);
				//set found is for middle rules reduction
				return true;
			}
		}
		return false;
	}
	
	private void PrintComplexRules(ArrayList<String> complexRules, String target, int ruleLength){
		ArrayList<String> tmpComplexRules = new ArrayList<String>();
		String tmpRule = "";
		String complex = "";
		String formatedComplexRule = "";
		// Column i collects digit i of every covered combination. The box is contiguous, so its
		// distinct digits form a range.
		for(int i=0; i<ruleLength; i++){
			for(int j=0; j<complexRules.size(); j++){
				tmpRule += complexRules.get(j).charAt(i);
			}
			tmpComplexRules.add(tmpRule);
			tmpRule = "";
		}
		for(int i=0; i<tmpComplexRules.size(); i++){
			tmpRule = tmpComplexRules.get(i);
			tmpRule = Uniques(tmpRule);
			int scale = attribute.getAttribute(i).getScaleSize();
			// A single value prints its scale name, all values print "*", and anything else prints
			// an open or closed range.
			if(tmpRule.length() == 1){
				complex += attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpRule)); //is already one element in the scale, no need to transform
			}
			else if(tmpRule.length() == scale){
				complex += "*";
			}
			else{
				String[] minAndMax = findMinAndMax(tmpRule);
				int min = Integer.parseInt(minAndMax[0]);
				int max = Integer.parseInt(minAndMax[1]);
				// For example, with scale size 3, digits {0,1} print "<=" and the name of 1, and
				// digits {1,2} print ">=" and the name of 1.
				if(min == 0){ //not < 0 (<=x)
					complex += "<=" + attribute.getAttribute(i).getScaleValue(max);
				}
				else if(max+1 == scale){ // not > max but >= minRule+1 (>x+1)
					complex += ">=" + attribute.getAttribute(i).getScaleValue(min);
				}
				else{
					complex += attribute.getAttribute(i).getScaleValue(min) + ":" + attribute.getAttribute(i).getScaleValue(max); // [min:max]
				}
			}
			formatedComplexRule += String.format("%1$-15s", complex);
			complex = "";
		}
		formatedComplexRule += String.format("%1$-15s", "|" + attribute.getScaleValue(Integer.parseInt(target)) + "|");
		System.out.println(String.format("%1$-4s", complexRulesCounter + ")") + formatedComplexRule);
		complexRulesCounter++;
	}
	
	private String Uniques(String rule){
		String temp = "";
		for(int i=0; i<rule.length(); i++){
			char current = rule.charAt(i);
			if(temp.indexOf(current) < 0){
				temp += current;
			}
		}
		if(temp.length() == 0){
			return rule.charAt(0) + "";
		}
		return temp;
	}
	
	private String[] findMinAndMax(String rule){
		int value = Integer.parseInt(rule.charAt(0)+"");
		int maxValue = value;
		int minValue = value;
		for(int i=1; i<rule.length(); i++){
			value = Integer.parseInt(rule.charAt(i)+"");
			if(value > maxValue){
				maxValue = value;
			}
			if(value < minValue){
				minValue = value;
			}
		}
		return new String[]{minValue+"", maxValue+""};
	}
}
