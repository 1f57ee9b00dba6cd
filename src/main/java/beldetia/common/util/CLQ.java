/*
 * Parses a command-line argument array by claiming tokens. Each lookup finds a flag or a position
 * and asks check how many tokens form a valid run. It then marks those indices in the shared used
 * array and wraps them in a Parameter whose first entry is the flag and whose other entries are
 * its values. Lookups read used through check and the variable-length scan, so call order affects
 * which lookup gets a token, and notUsed hands out what is left. The Properties object is a
 * fallback source read through readProperty when a flag is absent, and also a sink that a
 * Parameter built with save set writes its values to.
 */
package beldetia.common.util;

import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Utility class for command line parsing
 */ 
public class CLQ {
    /**
     * One flag per entry of args, set to true once a lookup has consumed that token; read by
     * check, the variable-length lookup and notUsed.
     */
    boolean[] used;
    String[] args;
    /**
     * Fallback values read by readProperty and the target a saving Parameter writes to, keyed by
     * the propname passed to each lookup.
     */
    Properties prop;
    
    /**
     * Holds one matched run of tokens: data[0] is the flag ("" for an unnamed run, or the property
     * name when read from prop) and data[1..] are its values, so value index k reads data[k+1].
     */
    public static class Parameter {
	String[] data = null;
	protected Parameter(String[] data, Properties prop, String propname, boolean save){
	    this.data = data;
	    // With save set, the values are joined by single spaces and stored under propname, e.g.
	    // {"-s","3","4"} stores "3 4"; readProperty can later split that back into tokens.
	    if(save){
		String joined = "";
		for(int i = 1; i < data.length;i++){
		    joined+= data[i] + (i < data.length-1?" ":"");
		}
		prop.setProperty(propname, joined);
	    }
	}
	/**
	 * Counts only the values, not the name in data[0].
	 */
	public int size(){ return data.length - 1; }
	public String name() { return data[0]; }
	public int getInt() throws ArgumentException { return getInt(0); }
	public double getDouble() throws ArgumentException { return getDouble(0); }
	public String getString() throws ArgumentException { return getString(0); }
	public int getInt(int index) throws ArgumentException{
	    int value = 0;
	    
	    // An out-of-range index and an unparsable token both end up as the same ArgumentException
	    // naming the parameter.
	    try{
		value = Integer.parseInt(data[index+1]);
	    }catch(Exception exc){
		throw new ArgumentException("Error parsing " + name());
	    }

	    return value;
	}
	public double getDouble(int index) throws ArgumentException{
	    double value = 0.0;

	    try{
		value = Double.parseDouble(data[index+1]);
	    }catch(Exception exc){
		throw new ArgumentException("Error parsing " + name());
	    }

	    return value;
	}
	public String getString(int index) throws ArgumentException{
	    String value = "";
	    
	    // Only an out-of-range index can fail here, and it is reported like a parse error.
	    try{
		value = data[index+1];
	    }catch(Exception exc){
		throw new ArgumentException("Error parsing " + name());
	    }
	    
	    return value;
	}
    }
    
    public CLQ(String[] args, Properties prop){
	this.args = args;
	this.prop = prop;
	this.used = new boolean[args.length];
    }
    
    public Parameter lookup(String abbr, String name, String propname, int size, boolean required, boolean save) throws ArgumentException{
	return lookup(abbr, name, propname, size, required, save, null);
    }
	
    /**
     * Tries the abbreviation, then the full name, each as optional. Only when the parameter is
     * required and neither matched does it fall back to the property file. Any failure in these
     * steps, including an unknown option reported by check, is rethrown as the same
     * missing-parameter message. Returns null when the flag is absent and not required.
     */
    public Parameter lookup(String abbr, String name, String propname, int size, boolean required, boolean save, String range) throws ArgumentException{
	Parameter hit = null;

	// first try to lookup abbreviation
	try{
	    if(abbr != null) hit = lookup(abbr, propname, size, false, save, range);
	}catch(Exception exc){
	    throw new ArgumentException("Parameter " + name + " missing.");
	}
	// then try the name
	try{
	    if(name != null && hit == null) hit = lookup(name, propname, size, false, save, range);
	}catch(Exception exc){
	    throw new ArgumentException("Parameter " + name + " missing.");
	}
	// finally try the old property file
	try{
	    if(hit == null && required) hit = readProperty(propname, size);
	}catch(Exception exc){
	    throw new ArgumentException("Parameter " + name + " missing.");
	}
	return hit;
    }
    
    public Parameter lookup(String name, String propname, int size, boolean required, boolean save) throws ArgumentException{
	return lookup(name, propname, size, required, save, null);
    }
    
    /**
     * Takes the first occurrence of name for which check accepts a run, so an earlier occurrence
     * that check rejects is skipped. size is replaced by the length check reports, which with a
     * range can be shorter than requested, and it includes the flag itself: size 2 means the flag
     * plus one value.
     */
    public Parameter lookup(String name, String propname, int size, boolean required, boolean save, String range) throws ArgumentException{
	int pos = -1;
	for(int i = 0; i < args.length;i++){
	    if(name.equals(args[i])){
		int length = check(args, i, size, range);
		if(length > 0){
		    size = length;
		    pos = i;
		    break;
		}
	    }
	}
	
	// Marks the flag and its values as consumed so the variable-length lookup and notUsed no
	// longer return them.
	if(pos != -1){
	    for(int i = 0; i < size; i++){
		used[pos+i] = true;
	    }
	    
	    return new Parameter(copy(args, pos, size), prop, propname, save);
	}else if(required){
	    throw new ArgumentException("Error reading " + name + ".");
	}
	return null;
    }
    
    /**
     * Positional lookup: treats args[index] as data[0] and the next size-1 tokens as values, and
     * unlike the name lookups it sets no used entries. When the run does not fit, an existing
     * property under propname is used instead.
     */
    public Parameter lookup(int index, int size, String propname, boolean required, boolean save) throws ArgumentException{
	if(check(args, index, size)){
	    return new Parameter(copy(args, index, size), prop, propname, save);
	}else if(prop.getProperty(propname) != null) return readProperty(propname, size);
	else if(required) throw new ArgumentException("Error reading parameter " + index);
	return null;
    }
    
    /**
     * Variable-length lookup: starts at the first unused abbr or name match, or, if either is "", at
     * the first unused token, and extends up to the next used token or the end of args.
     */
    public Parameter lookup(String abbr, String name, String propname, boolean required, boolean save) throws ArgumentException{
	// index marks the start of the run, and size grows with each token from there until the first
	// claimed token. Example: args {"a","b","-o","x"} with indices 2 and 3 already claimed and
	// abbr "" gives index 0 and size 2.
	int index = -1; int size = 0;
	for(int i = 0; i < args.length; i++){
	    if(index == -1 && !used[i] && 
	       ((abbr != null && abbr.equals(args[i])) || 
		(name != null && name.equals(args[i])) || 
		"".equals(abbr) || "".equals(name))){
		index = i;
	    }
	    if(index != -1){
		if(used[i]) break;
		size++;
	    }
	}
	    
	if(index != -1){
	    if(check(args, index, size)){
		for(int i = index; i < index+size; i++){
		    used[i] = true;
		}
		String[] param = null;
		// When the run was started by the empty-string wildcard rather than a flag, every token is
		// a value, so an empty name is prepended; in the example above data becomes {"", "a", "b"}
		// and size() is 2.
		if(!args[index].equals(abbr) && !args[index].equals(name)){
		    param = new String[size  + 1];
		    param[0] = "";
		    System.arraycopy(args, index, param, 1, size);
		}else param = copy(args, index, size);
		return new Parameter(param, prop, propname, save);
	    }else if(prop != null && prop.getProperty(propname) != null) 
		return readProperty(propname, size);
	    else if(required) throw new ArgumentException("Error reading parameter " + index);
	    
	    // Reached when a run was found but check rejected it, no property exists and the parameter
	    // is optional.
	    return null;
	}else if(required) throw new ArgumentException("Parameter " + name + " missing.");
	return null;
    }
    
    public Parameter lookup(String name, String propname, boolean required, boolean save) throws ArgumentException{
	return lookup(null, name, propname, required, save);
    }
    
    /**
     * Builds a data array of total length size: size 2 keeps the whole property value as one
     * token, while larger sizes split it on whitespace into data[1..]. Slots stay null when there
     * are fewer tokens, e.g. "3 4" with size 4 gives {name,"3","4",null}. The result is not saved
     * back, and an absent property throws.
     */
    public Parameter readProperty(String name, int size) throws ArgumentException{
	if(prop.getProperty(name) != null){
	    String[] data = new String[size];
	    data[0] = name;
	    if(size == 2) data[1] = prop.getProperty(name);
	    else if(size > 2){
		StringTokenizer tokenizer = new StringTokenizer(prop.getProperty(name));
		for(int i = 1; i < data.length; i++){
		    if(tokenizer.hasMoreTokens()) data[i] = tokenizer.nextToken();
		}
	    }
	    return new Parameter(data, prop, name, false);
	}else throw new ArgumentException("Error reading " + name + " from property file.");
    }
    
    /**
     * Copys and removes an array from a series of arrays
     */
    protected static String[] cut(String[] args, int pos, int length) {
	String[] param = new String[length];
	System.arraycopy(args, pos, param, 0, length);
	Arrays.fill(args, pos, pos + length, null);
	
	return param;
    }
    /**
     * Copys an array from a series of arrays
     */
    protected static String[] copy(String[] args, int pos, int length) {
	String[] param = new String[length];
	System.arraycopy(args, pos, param, 0, length);
	
	return param;
    }
    /**
     * Checks if a parameter at position 'pos' of 'length' can be created from
     * the provided array of parameters 'arguments'
     */
    protected boolean check(String[] arguments, int pos, int length) throws ArgumentException{
	return check(arguments, pos, length, null) > 0;
    }
    /**
     * Checks if a parameter at position 'pos' of 'length' can be created from
     * the provided array of parameters 'args'. Returns the real length 
     * of the parameter if ok or -1 if the parameter is invalid. Optionally 
     * takes a 'range' string which must contain each token following 'pos';
     * the parameter ends at the first token it does not contain.
     */
    protected int check(String[] args, int pos, int length, String range) throws ArgumentException{
	// Without a range the full requested length must fit in args; with a range the run is clipped
	// at the end of args instead.
	if(range == null && pos+length > args.length) return -1;
	boolean complete = true;
	int end = Math.min(pos+length, args.length); 
	
	int i = pos;
	try{
	    for(; i < end && complete; i++){
		if(i > pos){
		    // range is tested with contains, so any lower-cased token that is a substring of range
		    // extends the run, and the first other token ends it just before that token.
		    if(range != null && !range.contains(args[i].toLowerCase())) break;
		    // A lone "-" or a "-" followed by a letter is treated as another option and rejected
		    // outright, while "-5" passes as a negative number value.
		    if(args[i].length() > 0 && args[i].charAt(0) == '-' && 
		       (args[i].length() == 1 || Character.isLetter(args[i].charAt(1)))){
			throw new ArgumentException("Unknown option: " + args[i]);
		    }
		}
		// complete turns false only when an unclaimed token is followed by a claimed one, which
		// also stops the loop.
		complete = i == pos || used[i-1] == used[i] || used[i-1]  && !used[i];
	    }
	}catch(ArgumentException exc){
	    throw exc;
	}catch(Exception exc){
	    // Other runtime failures, such as a null token, are printed and reported as an invalid
	    // run.
	    exc.printStackTrace();
	    return -1;
	}
	
	// i-pos counts the flag too: args {"-n","5"} with nothing claimed, pos 0 and length 2 returns
	// 2. A run whose last token is claimed returns -1.
	return complete && !used[i-1]?i-pos:-1;
    }

    /**
     * Returns the first unclaimed token and claims it, so repeated calls walk the leftovers in
     * order until null.
     */
    public String notUsed(){
	for(int i = 0; i < used.length; i++)
	    if(!used[i]){
		used[i] = true;
		return args[i];
	    }
	return null;
    }
}
