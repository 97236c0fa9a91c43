package com.garnorio.proServMbEst;

import java.awt.Container;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/*
 * Tool to count the number of bytes in files in a directory tree.
 * Files are sorted into source/text, binary, archive and other
 * by matching their names against configurable patterns.
 */
public class ByteCounter {
	/**
	 * This field is static, so every ByteCounter shares it. It keeps only the most recent
	 * unreadable path and is never cleared here.
	 */
	public static String errorMsg = "";
	
	private StatisticsMap source_counts = new StatisticsMap ();
	private StatisticsMap binary_counts = new StatisticsMap ();
	private StatisticsMap archive_counts = new StatisticsMap ();
	private StatisticsMap skipped_counts = new StatisticsMap ();
	
	private Statistics source_summary = new Statistics ();
	private Statistics binary_summary = new Statistics ();
	private Statistics archive_summary = new Statistics ();
	private Statistics skipped_summary = new Statistics ();
	
	private Statistics total_summary = new Statistics ();
		
	/**
	 * Keys are the original pattern strings, which become the row labels. Values are the compiled
	 * regexes. A Hashtable iterates in no defined order.
	 */
	private Hashtable<String, Pattern> sourcePatterns = new Hashtable<String, Pattern> ();
	private Hashtable<String, Pattern> binaryPatterns = new Hashtable<String, Pattern> ();
	private Hashtable<String, Pattern> archivePatterns = new Hashtable<String, Pattern> ();
	
	//Display the search patterns in the results
	public static String txtPatterns = "*.ada<>*.asm<>*.asp<>*.aspx<>*.awk<>*.bas<>*.bms<>*.c<>*.c++<>*.cbl<>*.cc<>*.cfc<>*.cfm<>*.cgi<>*.cls<>*.cpp<>*.cpy<>*.cs<>*.cxx<>*.el<>*.erl<>*.f<>*.f77<>*.f90<>*.for<>*.fpp<>*.frm<>*.g77<>*.g90<>*.h<>*.hh<>*.hpp<>*.hrl<>*.htm<>*.html<>*.hxx<>*.idl<>*.java<>*.js<>*.jsp<>*.jws<>*.l<>*.lisp<>*.mak<>*.pas<>*.php<>*.php3<>*.php4<>*.pl<>*.pm<>*.py<>*.R<>*.rb<>*.rc<>*.rexx<>*.s<>*.sh<>*.scm<>*.sqb<>*.sql<>*.tcl<>*.tk<>*.txt<>*.v<>*.vb<>*.vbs<>*.vhdl<>*.y<>*copyi*<>*copyr*<>*gpl*<>*legal*<>*license<>*readme";
	public static String binPatterns = "*.a<>*.bmp<>*.bz2<>*.class<>*.dll<>*.exe<>*.gif<>*.jar<>*.jpg<>*.lib<>*.o<>*.obj<>*.png<>*.so<>*.tb2<>*tbz<>*tbz2<>*.tiff<>*.xml<>*.bzip";
	public static String arcPatterns = "*.ear<>*.gz<>*.rar<>*.sar<>*.tar<>*.tgz<>*.war<>*.zip<>*.bzip";

	/*
	 * Create a new ByteCounter object that counts bytes using
	 * the current search patterns.
	 */
	public ByteCounter( Container contents) {
		
		//Split the search pattern strings
		String[] txtPats = txtPatterns.split("<>");
		String[] binPats = binPatterns.split("<>");
    		String[] arcPats = arcPatterns.split("<>");

		//Process text patterns
		// the original pattern string is the key shown in the results table
		for (String s: txtPats){
			// Order matters here: dots are escaped before "*" becomes ".*", or the dot just
			// inserted would be escaped too. "*.c++" becomes ".*\.c\+\+", matched against the
			// whole name, ignoring case. Only ., * and + are translated; any other character is
			// read as regex syntax.
			String regex = s.replace(".", "\\.").replace("*", ".*").replace("+", "\\+");
			Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			sourcePatterns.put(s, p);
		}
		
		//Process binary patterns
		for (String s: binPats){
			String regex = s.replace(".", "\\.").replace("*", ".*").replace("+", "\\+");
			Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			binaryPatterns.put(s,p);	
		}
		
		//Process archive patterns
		for (String s: arcPats){
			String regex = s.replace(".", "\\.").replace("*", ".*").replace("+", "\\+");
			Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			archivePatterns.put(s,p);	
		}
	}
	

	/**
	 * Walks f recursively. A file is tested against the source, binary and archive patterns in
	 * turn. It may land in more than one category, but it is added to the total only once. Files
	 * matching no category are grouped by extension as Other.
	 */
	public void count( File f) {
		boolean sourceMatched = false;
		boolean binaryMatched = false;
		boolean archiveMatched = false;
		// An unreadable entry is only recorded in errorMsg; it is still counted or descended into.
		if (!f.canRead()){
			setErrorMsg("can not access " + f);
		}
		
      		if (f.isFile()) {
        			
			Iterator<Map.Entry<String, Pattern>> i = sourcePatterns.entrySet().iterator();
			while (i.hasNext()){
				Map.Entry<String, Pattern> e = i.next();
				String key = e.getKey();
				Pattern p = e.getValue();
				String n = f.getName().toLowerCase();//go with lower case version
				// A name without a dot, such as "readme", bypasses the .plp and blackduck.xml
				// exclusions.
				if( n.lastIndexOf(".") == -1 ){ //no extension
					if( p.matcher( n ).matches() ) {
						increment(key, f, source_counts);
						sourceMatched = true;		
						break;
					}
				} else if(p.matcher(n).matches() && !(n.substring(n.lastIndexOf("."),n.length()).equals(".plp")) && !(n.equals("blackduck.xml"))){ //dont count plp files or blackduck.xml
    					increment(key, f, source_counts);
					sourceMatched = true;
					break;	
				}//if
			}//while
			
		Iterator<Map.Entry<String, Pattern>> i1 = binaryPatterns.entrySet().iterator();
			while (i1.hasNext()){
				Map.Entry<String, Pattern> e = i1.next();
				String key = e.getKey();
				Pattern p = e.getValue();
				String n = f.getName().toLowerCase();//go with lower case version
				if( n.lastIndexOf(".") == -1 ){ //no extension
					if( p.matcher( n ).matches() ) {
						increment(key, f, binary_counts);
						binaryMatched = true;
						break;
					}
				} else if(p.matcher(n).matches() && !(n.substring(n.lastIndexOf("."),n.length()).equals(".plp")) && !(n.equals("blackduck.xml"))){ //dont count plp files or blackduck.xml
    					increment(key, f, binary_counts);
					binaryMatched = true;
					break;	
				}//if
			}//while
			
		
		Iterator<Map.Entry<String, Pattern>> i2 = archivePatterns.entrySet().iterator();
			while (i2.hasNext()){
				Map.Entry<String, Pattern> e = i2.next();
				String key = e.getKey();
				Pattern p = e.getValue();
				String n = f.getName().toLowerCase();//go with lower case version
				if( n.lastIndexOf(".") == -1 ){ //no extension
					if( p.matcher( n ).matches() ) {
						increment(key, f, archive_counts);
						archiveMatched = true;
						break;
					}
				} else if(p.matcher(n).matches() && !(n.substring( n.lastIndexOf("."),n.length()).equals(".plp")) && !(n.equals("blackduck.xml"))){ //dont count plp files or blackduck.xml
    					increment(key, f, archive_counts);
					archiveMatched = true;
					break;	
				}//if
			}//while
									
		//Update summaries
		if (sourceMatched){
			source_summary.updateFrom(f);
		}
		if (binaryMatched){
			binary_summary.updateFrom(f);
		}
		if (archiveMatched){
			archive_summary.updateFrom(f);
		}
       
		//Skipped files
		if( !sourceMatched && !binaryMatched && !archiveMatched){
			String ext = "*.";
    				// Names without a dot go under "*.". Otherwise the key is "*" plus the last
    				// extension, lowercased: "Data.BIN" gives "*.bin" and "a.tar.Z" gives "*.z".
    				if (f.getName().lastIndexOf(".")< 0){
    					ext = "*.";
    				}else{
    					ext = "*" + f.getName().substring(f.getName().lastIndexOf("."),f.getName().length());
    				}//if-else 
				increment(ext.toLowerCase(), f, skipped_counts);
				skipped_summary.updateFrom(f);
				total_summary.updateFrom(f);
				// Returning here keeps total_summary at one update per file on both paths.
				return;	
		}
           
		total_summary.updateFrom(f);  
		
		// recurse into directories
		} else if (f.isDirectory()) {
	    		// listFiles returns null on an I/O error or when the directory cannot be listed;
	    		// such a directory adds nothing. Entries that are neither file nor directory are
	    		// ignored. An interrupt (a cancelled scan) ends the walk.
	    		File[] files = f.listFiles();
			if (files != null) {
				for (int i=0; i<files.length && !Thread.currentThread().isInterrupted(); i++)
					count(files[i]);
			}
		}//if-else
	}//count

	/*
	 * Increment the byte and file counters for the named extension, and update the extensions map.
	 */
	private void increment(String key, File f, StatisticsMap map) {  
		// A newly created Statistics enters the map only through the put below.
		Statistics s = map.get(key); 
		if (s==null ) {
			s = new Statistics();
		}
		s.updateFrom(f);
		map.put(key,s);
	}

	/*
	 * Get the readable MB.
	 */
	 public static String scaledAndFormattedByteCount( long cnt ) {
	 	// Uses 1 MB = 1048576 bytes and three decimals, so 1572864 gives "1.500". The float keeps
	 	// about seven significant digits, and the decimal separator follows the default locale.
	 	float count = cnt;
	 	float scale = (float)(1.0/(1024 * 1024)); // scale to MB
	 	float scaled_count= count*scale;
        	 return String.format("%.3f", scaled_count);
    	}

    	//to get the mapping of all files into their extensions etc.
    	public StatisticsMap getSourceCounts(){
    		return source_counts;
    	}
    	
    	public StatisticsMap getBinaryCounts(){
    		return binary_counts;
    	}
    	
    	public StatisticsMap getArchiveCounts(){
    		return archive_counts;
    	}
    	
    	public StatisticsMap getSkippedCounts(){
    		return skipped_counts;
    	}
    	
    	//Display Results...
    	public Statistics getSourceSummary(){
        	return source_summary;
        }
    	
    	public Statistics getBinarySummary(){
		return binary_summary;
    	}
    	
    	public Statistics getArchiveSummary(){
		return archive_summary;
    	}
    	
    	public Statistics getSkippedSummary(){
		return skipped_summary;
	}
    	
    	//What source files are individually included
	public static String getTextPatterns() {
		return txtPatterns;
	}
	
	/**
	 * Pattern strings are "<>"-separated. They are compiled only in the constructor, so a change
	 * affects only counters built afterwards.
	 */
	public static void setTextPatterns ( String textPatterns ) {
		txtPatterns = textPatterns;
	}

	//What binaries are uniquely included
	public static String getBinaryPatterns() {
		return binPatterns;
	}
	
	public static void setBinaryPatterns( String binaryPatterns ) {
		binPatterns = binaryPatterns;
	}

	//What archives are uniquely included
	public static String getArchivePatterns(){
		return arcPatterns;
	}

	public static void setArchivePatterns( String archivePatterns ) {
		arcPatterns = archivePatterns;
	}

	//Final Totals
	public Statistics getTotalSummary() {
		return total_summary;
	}
	  
	/**
	 * This instance method writes the shared static field.
	 */
	public void setErrorMsg( String msg ) {
		errorMsg = msg;
	}
	public static String getErrorMsg() {
		return errorMsg;
	}
}
