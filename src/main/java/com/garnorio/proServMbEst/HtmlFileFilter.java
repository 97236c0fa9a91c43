package com.garnorio.proServMbEst;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Save Estimate chooser filter: shows folders and .htm/.html files in any case
 */
class HtmlFileFilter extends FileFilter {

	public boolean accept( File f ) {
		String name = f.getName().toLowerCase() ;
		return f.isDirectory() || name.endsWith( ".htm" ) || name.endsWith( ".html" ) ;
	}

	public String getDescription() {
		return "HTML files (*.htm, *.html)" ;
	}
}
