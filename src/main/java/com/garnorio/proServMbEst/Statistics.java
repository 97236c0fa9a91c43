/*
 * Running totals of files and bytes: updateFrom counts one file and adds its length, and add
 * merges another total in.
 */
package com.garnorio.proServMbEst;

import java.io.File;

public class Statistics {
    
    public int  file_count = 0 ;
    
    public long byte_count = 0 ;
    
    public void updateFrom( File f ) {
        file_count += 1 ;
        byte_count += f.length() ;
    }
    
	public void add( Statistics stats ) {
		file_count += stats.file_count ;
		byte_count += stats.byte_count ;
	}
}
