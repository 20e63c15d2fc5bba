package thegroup.projectcddb.database;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import thegroup.projectcddb.server.MultiServer;

public final class FileOpener implements ClientInterface
{
	// private variables
	
	private FileReader fileReader;
	private BufferedReader inFile;
	private File file;
	private String line;
	private String xmcdContent;
	private String[] categories;
	
	// constructors
	
	/**
 	* Constructor that initializes the string values 
 	* and the list of category directories.
 	*/           
	public FileOpener()
	{
		//Initialize private variables.               
		this.line = "";
		this.xmcdContent="";
		this.categories = new String[]{
				"lib/database/blues", "lib/database/classical",
				"lib/database/country", "lib/database/data",
				"lib/database/folk", "lib/database/jazz",
				"lib/database/misc", "lib/database/newage", 
				"lib/database/reggae", "lib/database/rock", 
				"lib/database/soundtrack"
		};
	}
	
	// public methods
	
	/**
 	* This method looks up the file for the given discid 
 	* in the category directories and returns its content.
 	*/        
	public String getFile(String discid)
	{
	// Each call starts from empty content.
	xmcdContent = "";
	try
	{
		// initialize the file to the correct directory (default is blues)
		file = new File(categories[0], discid);
		
		// return null if the discid does not name a file within the category directory
		if(!isWithin(new File(categories[0]), file))
			return null;
		
		// check to see if the correct directory was initialized, if not try the other directories
		for(int i = 0; !file.exists() && i < categories.length; i++)
		{
			// log request
			MultiServer.log.finest("File not found. Trying next directory.");
			file = new File(categories[i], discid);
		}
		
		// return null if not found
		if(!file.exists())
			return null;
		
		fileReader = new FileReader(file);
		inFile = new BufferedReader(fileReader);
		
		//Read file's contents into a string.
		line = inFile.readLine();
		// A newline goes only between lines, so there is no trailing newline. For example, lines
		// "a" and "b" give "a\nb".
		while (line != null)
		{
			//Insert newline between lines.
			xmcdContent = xmcdContent + line;
			line = inFile.readLine();
			if (line != null) 
				xmcdContent = xmcdContent + "\n";
		}//End while loop
		
		//Return string containing all of the file's content.
		return xmcdContent;
	}//End try
	catch (FileNotFoundException fnfe) 
	{
		System.out.println("File not found. Make sure input files exist.");
	}//End File not found exception.

	catch (IOException ioe) 
	{
		System.out.println("Incorrect data format.");
	}//End IO exception.   

	catch (ArrayIndexOutOfBoundsException aioobe)
	{
		System.out.println("File not found. Make sure input files exist.");
	}   

	catch(Exception e)
	{
		e.printStackTrace();
	}
	finally
	{
		// Closes the file on every path, also when reading it failed.
		try { if (inFile != null) inFile.close(); } catch (IOException ioe) {}
	}
	
	// A file that could not be read gives no entry.
	return null;
	
	}
	
	/**
	 * The path must lie strictly below base, and base itself does not count.
	 */
	private static boolean isWithin(File base, File candidate) throws IOException
	{
		// Canonical paths resolve ".." and links before comparing. An IOException from here
		// reaches getFile's IOException handler.
		String basePath = base.getCanonicalPath();
		String candidatePath = candidate.getCanonicalPath();
		// Appending the separator stops a sibling such as "lib/database/bluesX" from matching
		// "lib/database/blues".
		return candidatePath.startsWith(basePath + File.separator);
	}
	
}
