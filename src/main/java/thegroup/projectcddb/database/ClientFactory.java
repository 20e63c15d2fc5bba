package thegroup.projectcddb.database;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/*
 * The ClientFactory class chooses the source of CD data
 * based on the local configuration file.
 */
public final class ClientFactory {
	
	/**
	 * Returns either FileOpener or EJBClient based on the configuration file attributes
	 * @return ClientInterface
	 */
	public static final ClientInterface getClientInterface() {
		BufferedReader fin = null;
		String database = null;
		try {
			// Open the config file
		    File inFile = new File("config.cfg");
		    // If the file is missing, fin stays null and the code falls through to the error
		    // return.
		    FileReader fileReader = new FileReader(inFile);
		    fin = new BufferedReader(fileReader);
		} 
		catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// Choose which interface to get CD data based on
		// the configuration file attributes
		try { if (fin != null) { database = fin.readLine(); fin.close(); } }
		catch (IOException e) { e.printStackTrace(); }
		// Only the first line is read, and it must match exactly. Calling equals on the literal
		// also handles a null line.
		if("DATABASE=FileReader".equals(database)) { return new FileOpener(); }
		else if("DATABASE=MySQL".equals(database))  { return new EJBClient(); }
		System.err.println("Error in config file.");
		// Callers must handle a null result.
		return null;
	}
}
