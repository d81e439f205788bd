/*
 * Derives and prints complex rules for a decision attribute. For each decision class it grows
 * boxes of argument-value ranges around that class's elementary rules and keeps each box in which
 * every elementary rule it contains has that outcome. It then merges boxes that lie inside one
 * another and prints each merged group as one row. Rules are strings of single digits, one per
 * argument, with the outcome digit last; a box is stored as its low corner followed by its high
 * corner. createComplexRule drives the run, and the methods share state through instance lists
 * that it clears between decision classes.
 */
package si.ObtaTor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class groups rules with same outcome into a complex rule
 */
public class ComplexRules 
{
	/**
	 * Decision attribute whose rules, child attributes and value scales are read throughout.
	 */
	private Attribute attribute;
	/**
	 * Number of argument digits before the outcome digit; set at the start of createComplexRule
	 * and used to split box strings into low and high corners.
	 */
	private int ruleLength;
	
	/**
	 * Each entry is the argument digits followed by the outcome digit, e.g. argument values 0 and
	 * 2 with outcome 1 give "021".
	 */
	private ArrayList<CRule> elementaryRules;
	/**
	 * Holds the consistent elementary rules while inconsistent rules, encoded for the current
	 * class, are mixed into elementaryRules.
	 */
	private ArrayList<CRule> tmpElementaryRules;
	/**
	 * Elementary rules whose outcome equals the current target; the found flag marks rules already
	 * inside a box so they do not seed another search.
	 */
	private ArrayList<CRule> targetedRules;
	/**
	 * Highest value index of each child attribute as a string; only its first character is read,
	 * so values are single digits.
	 */
	private ArrayList<String> arguments;
	/**
	 * Box corners gathered for the row being built; clear() turns them into one row and empties
	 * the list.
	 */
	private ArrayList<String> complexRules;
	/**
	 * Formatted rows of the current class, sorted and printed by displayGeneratedRules.
	 */
	private ArrayList<String> dispCR;
	private ArrayList<CRule> cleanedComplexRules;
	/**
	 * Box corner pairs (l + h) already visited by Cover for the current seed rule.
	 */
	private ArrayList<String> alreadyTried;
	/**
	 * Boxes accepted by Cover, each the low corner followed by the high corner, 2 * ruleLength
	 * digits.
	 */
	private ArrayList<String> stringCCR;
	private String seperateLine;
	
	private char target;
	/**
	 * Scratch buffers for Cover; each is read with toString before the recursive call, so a deeper
	 * call reassigning them does not affect the caller.
	 */
	private StringBuffer nh;
	private StringBuffer nl;
	/**
	 * Not reset per class, so row numbers continue across decision classes.
	 */
	private int ruleCount = 1;
	
	/**
	 * Set by addElementaryRules when any rule has different low and high outcomes.
	 */
	private Boolean inconsistent;
	private Boolean colorOutput;
	
    public ComplexRules(Attribute attribute, Boolean colorOutput) 
    {
    	this.attribute = attribute;
    	ruleLength=0;
        elementaryRules = new ArrayList<>();
        tmpElementaryRules = new ArrayList<>();
        targetedRules = new ArrayList<>();
        arguments = new ArrayList<>();
        complexRules = new ArrayList<>();
        dispCR = new ArrayList<>();
        cleanedComplexRules = new ArrayList<>();
        stringCCR = new ArrayList<>();
        alreadyTried = new ArrayList<>();
        inconsistent = false;
        seperateLine = "";
        this.colorOutput = colorOutput;
    }
    
    /**
     * This method function is to create the COMPLEX RULES 
     */
    public void createComplexRule()
    {
    	try
    	{
            //rule length is the number of arguments
    		ruleLength = attribute.indexToArgs(0).length;    	
            
    		
            // Scales, elementary rules and the separator are built once, before the per-class
            // loop, because they do not depend on the target.
            addArgumentScale();
            
            
            addElementaryRules();
              
            CreateSeperateLine();
            
            //start analysis for each decision class in a separate loop
            for(int i = 0; i < attribute.getScaleSize().intValue(); i++)
            {
                // Decision class i is handled as its digit, matching the outcome digit at the end
                // of rule strings.
                target = digitToChar(i);
                               
                //add the targeted rules
                addTargetedRules(target);      
                
                //if attribute is inconsistent we need to recalculate elementary and targeted rules
                if (inconsistent)
                {
                	// The consistent rules must be saved before inconsistent ones are added, so
                	// they can be restored once this class is done; sorting then places the
                	// appended rules among the others by argument digits.
                	copyArray();
                	addElementaryInconsistenRules();
                	sortElementaryRules();  
                	sortTargetedRules();
                }                
                 
                
                //to start the method to generate complex rules
                generateComplexRules();
               
                
                //empty targeted rule
                targetedRules.clear();
                
                //clear up all complex rules
                findComplexRules();
                
                //display rules on console
                displayGeneratedRules();
                
                // The separator is printed only after a class that produced at least one box.
                if (stringCCR.size() > 0)
                {
                	System.out.println(seperateLine);
                }
               
                // erase values created/used by the algorithm
                cleanedComplexRules.clear();
                // Both lists are appended to per class and would otherwise carry boxes into the
                // next class.
                stringCCR.clear();
                
                if (inconsistent)
                {
                	//remove elementary rules so we can copy tmpElementaryRules to elementaryRules for calculating inconsistent attribute
                	elementaryRules.clear();
                	// Restores only the consistent rules, with found flags reset, because each
                	// class encodes the inconsistent rules differently.
                	for (int j = 0; j < tmpElementaryRules.size(); j++)
                	{
                		elementaryRules.add(new CRule(tmpElementaryRules.get(j).getRule(), false));
                	}
                	//clear tmp rule array
                	tmpElementaryRules.clear();
                }
            }
        }
    	catch (Exception e)
        {
            // Any exception ends the whole run and is only printed.
            System.out.println(e);            
        }
    }
    
    private void CreateSeperateLine()
    {
    	// Fifteen dashes per child attribute match the %-15s width of each condition column.
    	for (int i = 0; i <= attribute.getAttributeCount() - 1; i++)
    	{
    		seperateLine +=  "---------------";
    	}
    	
    	int l = attribute.getScaleValue(0).length();
    	String s;
    	for (int i = 1; i < attribute.getScaleSize(); i++)
    	{
    		s  = attribute.getScaleValue(i);
    		if (l < s.length())
    		{
    			l = s.length();
    		}
    	}
    	// Seven extra dashes cover the 5-character row number and the two bars around the outcome;
    	// a longest outcome name of 4 characters gives 11.
    	for (int i = 0; i < l + 7; i++)
    	{
    		seperateLine += "-";
    	}
    }
    
    /**
     * This method is to create a temporary array for storing the basic rule
     */
    private void copyArray()
    {
    	for (int i = 0; i < elementaryRules.size(); i++)
    	{
    		// Fresh CRule objects with found false, so the saved copies keep no search state.
    		tmpElementaryRules.add(new CRule(elementaryRules.get(i).getRule(), false));
    	} 
    }
    
    /**
     * This method is sort the targeted rules
     */
    private void sortTargetedRules()
    {
    	ArrayList<String> tmp = new ArrayList<>();
    	for (int i = 0; i < targetedRules.size(); i++)
    	{
    		tmp.add(targetedRules.get(i).getRule());
    	}
    	// Rule strings have equal length, so sorting orders them by first argument digit, then
    	// second, and so on.
    	Collections.sort(tmp);
    	targetedRules.clear();
    	for (int i = 0; i < tmp.size(); i++)
    	{
    		targetedRules.add(new CRule(tmp.get(i), false));
    	}
    }
    
    /**
     * This method is sort the elementary rules
     */
    private void sortElementaryRules()
    {
    	ArrayList<String> tmp = new ArrayList<>();
    	for (int i = 0; i < elementaryRules.size(); i++)
    	{
    		tmp.add(elementaryRules.get(i).getRule());
    	}
    	// Same lexicographic ordering as for targeted rules.
    	Collections.sort(tmp);
    	elementaryRules.clear();
    	for (int i = 0; i < tmp.size(); i++)
    	{
    		elementaryRules.add(new CRule(tmp.get(i), false));
    	}
    }
    /**
     * This method find complex rules
     */
    private void findComplexRules()
    {
        for(int i = 0; i < stringCCR.size(); i++)
        {
            // Wraps each accepted box with found false so merging can mark absorbed boxes.
            cleanedComplexRules.add(new CRule(stringCCR.get(i), false));
        }

        
        // function looks at all complex rules
        for(int i = 0; i < cleanedComplexRules.size(); i++)
        {
        	//if rule does not contain this rule
            if(cleanedComplexRules.get(i).isFound() == false)
            {
            	//get this rule
                String r = cleanedComplexRules.get(i).getRule();
                //get this rule low value
                String l = r.substring(0, ruleLength);
                //get this rule high value
                String h = r.substring(ruleLength, ruleLength*2);
                
                //add this rule low value
                if (complexRules.indexOf(l) < 0)
                {
                    complexRules.add(l);
                }
                
                //add this rule high value
                if (complexRules.indexOf(h) < 0)
                {
                	complexRules.add(h);
                }
                
                //set this rule to found
                cleanedComplexRules.get(i).setFound(true);
                
                // After the seed box's corners are added, every remaining box inside it
                // contributes its corners too; clear() then formats the group as one row.
                findCoveringComplexRules(l,h); 
                 
                //clear 
                clear();
            } 
        }        
    }
    
    private void findCoveringComplexRules(String l, String h)
    {	
    	// Holds the outcome of the per-argument check for the current candidate; reassigned on
    	// every argument step.
    	boolean covering = false;
        // function looks at all rules
        for(int i = 0; i < cleanedComplexRules.size(); i++)
        {
        	//if rule does not contain this rule
            if(cleanedComplexRules.get(i).isFound() == false)
            {
            	//get this rule
                String nr = cleanedComplexRules.get(i).getRule();
                //get this rule low value
                String nl = nr.substring(0, ruleLength);
                //get this rule high value
                String nh = nr.substring(ruleLength, ruleLength*2);
                            
                			
                for (int j = 0; j < l.length(); j++)
                {
                	// A candidate lies inside [l,h] when for each argument l <= nl and nh <= h;
                	// e.g. l "01", h "12" contain candidate "1112" (nl "11", nh "12").
                	if (charToDigit(l.charAt(j)) > charToDigit(nl.charAt(j)) || charToDigit(h.charAt(j)) < charToDigit(nh.charAt(j)))
                	{
                		covering = false;
                		break;
                	}
                	else
                	{
                		covering = true;
                	}
                }
                if (covering)
                {
                	 //add this rule low value
                    if (complexRules.indexOf(nl) < 0)
                    {
                        complexRules.add(nl);
                    }
                        
                    //add this rule high value
                    if (complexRules.indexOf(nh) < 0)
                    {
                    	complexRules.add(nh);
                    }
                	 //set this rule to found
                	cleanedComplexRules.get(i).setFound(true);
                }
            } 
        }
    }
    
    private void addArgumentScale()
    {
		//add into an internal array all the arguments scale 
		for (int i = 0; i < attribute.getAttributeCount(); i++)
		{
			Attribute a = attribute.getAttribute(i);
			// A child with three values stores "2", the highest index Cover may raise a high
			// corner to.
			arguments.add((a.getScaleSize() - 1) + "");
		}    
    }
    
    private void addElementaryRules()
    {
    	String tmp = "";
    	//add all elementary rules into internal array
    	for (int i = 0; i <attribute.getRuleCount(); i++)
    	{
    		Rule rule = attribute.getRule(i);
    		int[] args = attribute.indexToArgs(i);
    		// Only rules with a single outcome become elementary rules here; the others are
    		// encoded per class in addElementaryInconsistenRules.
    		if (rule.getLow().equals(rule.getHigh()))
    		{
    			for (int j = 0; j < args.length; j++)
    			{    				
    				// Argument values {0, 2} with outcome 1 produce "021".
    				tmp += args[j];
    			}			
    			elementaryRules.add(new CRule(tmp + rule.getLow(), false));
    			tmp = "";
    		}
    		else
    		{
    			inconsistent = true;
    		}
    	}    	
    }
    
    private void addElementaryInconsistenRules()
    {
    	// Each inconsistent rule is encoded for the current target: as the target when the target
    	// lies in its low..high range, otherwise as its low outcome.
    	String tmp = "";
    	//add all inconsistent rules into internal array, once per rule
    	for (int i = 0; i <attribute.getRuleCount(); i++)
    	{
    		Rule rule = attribute.getRule(i);
    		int[] args = attribute.indexToArgs(i);
    		
    		if (rule.getLow().equals(rule.getHigh()))
    		{
    			continue;
    		}
    		if (rule.getHigh() >= 0)
    		{
    			tmp = "";
    			for (int k = 0; k < args.length; k++)
    			{
    				tmp += args[k];
    			}    		
    			// With low 1 and high 3: target 1 takes this branch, target 3 the next one and
    			// target 2 the one after, each giving a rule counted in the class.
    			if (rule.getLow().intValue() == charToDigit(target))
    			{
    				elementaryRules.add(new CRule(tmp + rule.getLow(), false));
    				targetedRules.add(new CRule(tmp + rule.getLow(), false));
    			}
    			else if (rule.getHigh().intValue() == charToDigit(target))
    			{
    				targetedRules.add(new CRule(tmp + rule.getHigh(), false));
    				elementaryRules.add(new CRule(tmp + rule.getHigh(), false));
    				continue;
    			}
    			else if (charToDigit(target) != rule.getLow().intValue() && 
    					 (charToDigit(target) > rule.getLow().intValue() && charToDigit(target) < rule.getHigh().intValue()))
    			{
    				targetedRules.add(new CRule(tmp + charToDigit(target), false));
    				elementaryRules.add(new CRule(tmp + charToDigit(target), false));
    			}
    			else
    			{
    				// Target outside the range, e.g. 0 with low 1: the rule is added to
    				// elementaryRules only, as low class, so it stops any box containing it.
    				elementaryRules.add(new CRule(tmp + rule.getLow(), false));
    			}
    		} 						
    	}
    }
    
    /**
     * This method collects the elementary rules of a decision class/target
     */
    private void addTargetedRules(char target)
    {
    	String tmpRule = "";
    	int tmpRuleLength = 0;

    	//select all rules for decision class
    	for (int i = 0; i < elementaryRules.size(); i++)
    	{
    		tmpRule = elementaryRules.get(i).getRule();
    		tmpRuleLength = tmpRule.length() - 1;
    		// The last character is the outcome digit.
    		if (tmpRule.charAt(tmpRuleLength) == target)
    		{
    			targetedRules.add(new CRule(tmpRule, false));
    		}    		
    	}    	
    }
    
    /**
     * This method is to find all the complex rules for a decision class
     */
    private void generateComplexRules()
    {
    	String targetedRule = "";
		for(int i = 0; i < targetedRules.size(); i++)
        {        	
            // Rules already absorbed into an earlier box are skipped, so each remaining targeted
            // rule seeds one search.
            if(targetedRules.get(i).isFound() == false)
            {
                targetedRule = targetedRules.get(i).getRule();
                targetedRules.get(i).setFound(true);
                
                Cover(targetedRule, targetedRule);
                // Visited boxes are remembered only within one seed's search.
                alreadyTried.clear();
            }
        }        
    }
    
    /**
     * This method will cycle though all rules and create complex rules
     */
    private boolean Cover(String l, String h)
    {   
        // Grows the box [l,h] by raising one high digit or lowering one low digit at a time,
        // recursing while the box still covers only the target class, and records each covering
        // box.
        boolean complexRule = false;
        boolean NextCover = false;
        
        // The same box can be reached by steps in different orders; the list stops it being
        // explored twice.
        if (alreadyTried.indexOf(l + h) == -1)
        {              
        	alreadyTried.add(l + h);
        	// Stops growth as soon as the box contains an elementary rule of another class or no
        	// rule at all.
        	complexRule = CoveringClass(l,h);
        	if(complexRule == false)
        	{
        		return false;
        	}
        	if(NextCover == false)
        	{
	            // l and h still end with the outcome digit, so corners equal to whole targeted
	            // rules are marked found and will not seed again.
	            found(l);
	            found(h);
        	}
            
            // increases the complex rule one argument at a time
            for (int i = 0; i < ruleLength; i++)
            {
            	// Raises digit i only while below the highest index for that argument, e.g. '1'
            	// becomes '2' when the stored maximum is "2".
            	if (charToDigit(h.charAt(i)) - charToDigit(arguments.get(i).charAt(0)) < 0)
            	{
            		nh = new StringBuffer(h);
            		nh.replace(i, i + 1, charToDigitInc(nh.charAt(i)));
            		
            		if(Cover(l,nh.toString()) == true)
            		{
            			NextCover = false;
            		}
            	}
            }
              
            // lowers the complex rule one argument at a time
            for (int i = 0; i < ruleLength; i++) 
            {   
            	// Lowers digit i only while above 0.
            	if (charToDigit(l.charAt(i)) > 0)
            	{
            		nl = new StringBuffer(l);
                	nl.replace(i, i + 1, charToDigitDec(nl.charAt(i)));
                	
                    if(Cover(nl.toString(),h) == true)
                    {
                    	NextCover = true;
                    }
            	}           	
            }
            
            if (NextCover == false)
            {
            	// Drops the outcome digit from both corners; l "011" and h "121" with two
            	// arguments give "0112".
            	String theRule = l.substring(0, ruleLength) + h.substring(0, ruleLength);
                if (stringCCR.indexOf(theRule) < 0) 
                {                    	
                	stringCCR.add(theRule);
                    return false;
                }
            }
        }
        return false;
    }
    
    /**
     * This method is to check if a rule describes the entire decision class
     */
    private boolean CoveringClass(String l, String h)
    {
        // Returns true only if at least one elementary rule lies in the box and all rules inside
        // it have the target outcome; an empty box returns false.
        String prefix = "";
        String fullRule = "";
        boolean matches = true;
        boolean result = false;
        for(int i = 0; i < elementaryRules.size(); i++)
        {
        	fullRule = elementaryRules.get(i).getRule();
        	prefix = elementaryRules.get(i).getRule().substring(0,ruleLength);
            matches = true;
            for (int k = 0; k < prefix.length(); k++)
            {
                matches = true;
                // Digit characters compare in the same order as their values, so no conversion is
                // needed.
                if (prefix.charAt(k) < l.charAt(k) || prefix.charAt(k) > h.charAt(k))
                {
                    matches = false;  
                    break;
                }
            }
            if (matches == true)
            {
                // The first rule inside with another outcome ends the check with false.
                result = (fullRule.charAt((fullRule.length() - 1)) == target);
                if (result == false)
                {
                    return result;
                }
            }
        }
        return result;
    }
    
    
    private void found(String s)
    {
        // Marks the unfound targeted rule whose full string, outcome included, equals s.
        for (int i = 0; i < targetedRules.size(); i++)
        {
            if (targetedRules.get(i).isFound() == false)
            {
                if (targetedRules.get(i).getRule().equals(s)) 
                {
                    targetedRules.get(i).setFound(true);
                }
            }
        }
    }
    
    /**
     * This method formats the collected complex rule for display
     */
    private void clear()
    {
    	ArrayList<String> tmpComplexRules = new ArrayList<String>();
    	String tmpRule = "";
    	String complexRule = "";
    	String tmpResult[];
    	int min, max;
    	String formatedComplexRule = "";
    	String t;
    	boolean addInto = true;
    	
    	//remove all duplicates
    	List<String> distinctList = complexRules.stream().distinct().collect(Collectors.toList());
    	//sort distinct list
    	Collections.sort(distinctList);
    	
    	if (distinctList.size() > 0)
    	{
	    	// Transposes the corners into one string per argument; corners "01" and "12" give
	    	// columns "01" and "12".
	    	for (int i = 0; i < distinctList.get(0).length(); i++)
	    	{
	    		for (int j = 0; j < distinctList.size(); j++)
	    		{
	    			tmpRule += distinctList.get(j).charAt(i);
	    		}
	    		tmpComplexRules.add(tmpRule);    		
	    		tmpRule = "";
	    	}
	    	
	    	for(int i = 0; i < tmpComplexRules.size(); i++){
	    		tmpRule = tmpComplexRules.get(i);
	    		// Keeps each digit once, in order of first appearance.
	    		tmpRule = uniqueCharacters(tmpRule);
	    		
	    		//check to see if *
	    		if (tmpRule.length() == attribute.getAttribute(i).getScaleSize())
	    		{
	    			complexRule = "*";
	    		}
	    		//check to see one of the extreemes
	    		else if (tmpRule.length() == 1)
	    		{
	    			if (Integer.parseInt(tmpRule.charAt(0) + "") == 0 && colorOutput)
	    			{
	    				complexRule = attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpRule.charAt(0) + ""));
	    				// The two escape codes add 9 invisible characters, so padding to 24 keeps
	    				// the visible width at 15 like the other columns.
	    				complexRule = String.format("%1$-24s", "\033[31m" + complexRule + "\033[0m");
	    			}
	    			else if (Integer.parseInt(tmpRule.charAt(0) + "") == attribute.getAttribute(i).getScaleSize() - 1 && colorOutput)
	    			{
	    				complexRule = attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpRule.charAt(0) + ""));
	    				complexRule = String.format("%1$-24s", "\033[32m" + complexRule + "\033[0m");
	    			}
	    			else
	    			{
	    				complexRule = attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpRule.charAt(0) + ""));	    				
	    			}	    				    			
	    		}
	    		else
	    		{
	    			// Several distinct digits: the condition is chosen from their smallest and
	    			// largest values.
	    			tmpResult = findMinAndMax(tmpRule);
	    			min = Integer.parseInt(tmpResult[0]);
	    			max = Integer.parseInt(tmpResult[1]);
	    			
	    			//are we 100% less or equal
	    			if (min == 0 && (charToDigit(tmpRule.charAt(tmpRule.length() - 1))) < tmpRule.length())
	    			{
	    				complexRule = "<=" + attribute.getAttribute(i).getScaleValue(max);
	    			}
	    			//are we 100% greater or equal
	    			else if (max == attribute.getAttribute(i).getScaleSize() - 1 && tmpRule.length() < attribute.getAttribute(i).getScaleSize() && charToDigit(tmpRule.charAt(0)) != 0)
	    			{
	    				complexRule = ">=" + attribute.getAttribute(i).getScaleValue(Integer.parseInt(tmpResult[0]));
	    			}
	    			//our max range is 0 to end value
	    			else if (min == 0 && max == attribute.getAttribute(i).getScaleCount() - 1)
	    			{
	    				complexRule = "*";
	    			}
	    			//does min range start from 0
	    			else if (min == 0 && (charToDigit(tmpRule.charAt(tmpRule.length() -1)) == tmpRule.length()))
	    			{
	    				complexRule = "<=" + attribute.getAttribute(i).getScaleValue(max);
	    			}
	    			else
	    			{
	    				// Any other spread is shown as a closed range of value names.
	    				complexRule = attribute.getAttribute(i).getScaleValue(min) + ":" + attribute.getAttribute(i).getScaleValue(max) ;
	    			}
	    			
	    		}
	    		formatedComplexRule = formatedComplexRule + String.format("%1$-15s", complexRule);
	    		tmpRule = "";
	    	}

	    	//add target to complex rule
	    	if (Integer.parseInt(target + "") == 0 && colorOutput)
	    	{
	    		t = "\033[31m" + attribute.getScaleValue(Integer.parseInt(target + "")) + "\033[0m";
	    		formatedComplexRule = formatedComplexRule + "|" + t + "|"; 
	    	}
	    	else if (Integer.parseInt(target + "") == attribute.getScaleSize() - 1 && colorOutput)
	    	{
	    		t = "\033[32m" + attribute.getScaleValue(Integer.parseInt(target + "")) + "\033[0m";
	    		formatedComplexRule = formatedComplexRule + "|" + t + "|"; 
	    	}	    	
	    	else
	    	{
	    		formatedComplexRule = formatedComplexRule + "|" +  attribute.getScaleValue(Integer.parseInt(target + "")) + "|"; 
	    	}
	    	    	
	    	// Emptied so the next merged group starts with no corners.
	    	complexRules.clear();

	    	if (addInto)
			{
				dispCR.add(formatedComplexRule);
			}
    	}
    }
    
    private String[] findMinAndMax(String s)
    {
    	// Scans the digits once, tracking the smallest and largest; the caller parses the returned
    	// strings back to ints.
    	int value = charToDigit(s.charAt(0));
    	int maxValue = value; 
    	int minValue = value;
    	
    	for (int i = 1; i < s.length(); i++)
    	{
    		value = charToDigit(s.charAt(i));
    		if (value > maxValue)
    		{
    			maxValue = value;
    		}
    		if (value < minValue)
    		{
    			minValue = value;
    		}
    	}
    	return new String[] {minValue + "", maxValue + ""}; 
    }
    
    private String uniqueCharacters(String r)
    {
    	String temp = "";
    	char current;
    	for (int i = 0; i < r.length(); i++)
    	{
    		current = r.charAt(i);
    		if (temp.indexOf(current) < 0)    		
    		{			
    			temp += current;
    		}
    	}
    	if (temp.length() == 0)
    	{
    		return r.charAt(0) + "";
    	}
    	else
    	{
    		return temp;
    	}
    }    
    
    /**
     * Helper function to quickly convert int to char
     */
    private char digitToChar(int i)
    {
    	// Maps 0..9 to '0'..'9'; 3 becomes '3'.
    	return (char)(i + '0');
    }
    
    /**
     * Helper function to quickly convert char to int
     */
    private int charToDigit(char c)
    {
    	return c - '0';
    } 
    
    private String charToDigitInc(char c)
    {
    	// Returns the next digit as a string, e.g. '4' gives "5", for replacing one corner digit
    	// in Cover.
    	int i = c - '0';
    	i++;
    	return i + "";
    }
    private String charToDigitDec(char c)
    {
    	int i = c - '0';
    	i--;
    	// Returns the previous digit as a string, e.g. '4' gives "3".
    	return i + "";
    }
    
    private void displayGeneratedRules()
    {
    	//sort complex rules
    	Collections.sort(dispCR);

    	for (int i = 0; i < dispCR.size(); i++)
        {
    		// The row number plus ") " is padded to 5 characters, the width counted in the
    		// separator line.
    		System.out.println(String.format("%1$-5s", ruleCount + ") ") + dispCR.get(i));
    		ruleCount++;
        }
    	//clear display complex
    	dispCR.clear();
    }
}
