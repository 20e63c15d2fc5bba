package thegroup.projectcddb.server;

import java.util.Date;
import java.util.StringTokenizer;

import thegroup.projectcddb.database.ClientFactory;
import thegroup.projectcddb.database.ClientInterface;

/** 
 * Provides an entry point into the server for clients to access information
 * as well as associating user commands with the server protocol.
*/

public final class ServerProtocol
{
	/*
	 * Data Members
	 */
	private StringTokenizer reader;
	private String clientCommand;
	private int status;
	/**
	 * Used in the banner and in the "quit" reply.
	 */
	private static String hostname = "server.example";
	private static String version = "v1.0";
	private Date todaysDate = new Date();
	private String date = todaysDate.toString();
  private ClientInterface clientInterface;
  
	
	/**
	 * Creates a ServerProtocol Object and assigns the status as 201
	 * 
	 * @see #ServerProtocol(int)
	 *
	 */
	
	ServerProtocol(){
		// 201 is the default status code shown at the start of the banner.
		this(201);
	}
	
	/**
	 * Creates a ServerProtocol Object and assigns the status as the given integer.
	 * 
	 * @param status	Initial status for the protocol.
	 *
	 */
	
	ServerProtocol(int status){
		this.status = status;
		clientCommand = null;
		reader = null;
	}
	
	/**
	 * Parses the input token and forwards the action request to the approperiate method.
	 * Currently implemeted as a series of if statements.
	 * 
	 * @param	command  Token to compare and process upon based on protocol definition.
	 * @return	String - Text output to the client.
	 *
	 */
	
	public String processInput(String command){
		clientCommand = command;
		reader = new StringTokenizer(clientCommand, " ");
		
	  // The first token selects the command. Handlers read their arguments from the same tokenizer
	  // in order, through the reader field.
	  command = reader.nextToken();
	  
	  // A "cddb" line with an unknown subcommand falls through to the top-level checks, matches
	  // none of them, and gets the 500 reply for an unrecognized command.
	  if(command.compareTo("cddb") == 0) {
	  	String subCommand = reader.nextToken();
	  	if(subCommand.compareTo("hello") == 0) {
	  		return handshake();
	  	}
	  	if(subCommand.compareTo("lscat") == 0) {
	  		return listGenre();
	  	}
	  	if(subCommand.compareTo("query") == 0) {
	  		return queryResponse();
	  	}
	  	if(subCommand.compareTo("read") == 0) {
	  		return readEntry();
	  	}
	  	if(subCommand.compareTo("unlink") == 0) {
	  		return "401 permission denied";
	  	}
	  	if(subCommand.compareTo("write") == 0) {
	  		return "401 permission denied";
	  	}
	  }
	  if(command.compareTo("discid") == 0) {
	  	return "500 Command Syntax error: discid calculation not yet supported";
	  }
	  if(command.compareTo("get") == 0){
	  	return "401 permission denied.";
	  }
	  if(command.compareTo("help") == 0){
	  	return "401 no help information available";
	  }
	  if(command.compareTo("log") == 0){
	  	return "402 No log information available";
	  }
	  if(command.compareTo("motd") == 0){
	  	return motd();
	  }
	  if(command.compareTo("proto") == 0){
	  	return protocolLevel();
	  }
	  if(command.compareTo("put") == 0){
	  	return "401 permission denied";
	  }
	  if(command.compareTo("quit") == 0){
			return "230 " + hostname + " Closing connection. Goodbye." ;
	  }
	  if(command.compareTo("sites") == 0){
	  	// Multi-line replies put "\n" between lines and end with a lone "." line.
	  	// MultiClientThread splits on "\n".
	  	return "210 OK, site information follows (until terminating `.')\n127.0.0.1 7777 N034.42 W119.86 Santa Barbara, CA USA\n.";
	  }
	  if(command.compareTo("stat") == 0){
	  	return "210 OK, status information follows (until terminating `.')\n1\n1\nno\nno\nno\nno\n1\n9\nno\n999999\n category1\n category2\n.";
	  }
	  if(command.compareTo("update") == 0){
	  	return "401 Permission denied.";
	  }
	  if(command.compareTo("validate") == 0){
	  	return "503 Validation not required.";
	  }
	  if(command.compareTo("ver") == 0){
	  	return "200 ProjectCDDB v1.0 Copyright not copyrighted";
	  }
	  if(command.compareTo("whom") == 0){
	  	return "401 No user information available.";
	  }
	  else {
	  	// Returned for any command not listed above.
	  	return "500 Unrecognized command.";
	  }
	}
	
	/**
	 * Expects four tokens. For example, "cddb hello joe box app 1.0" gives "200 hello and welcome
	 * joe@box running app 1.0".
	 */
	private String handshake(){
		String user = reader.nextToken();
		// These locals hide the static hostname and version fields.
		String hostname = reader.nextToken();
		String clientName = reader.nextToken();
		String version = reader.nextToken();
		return "200 hello and welcome " + user + "@" + hostname + " running " + clientName + " " + version;
	}
	
	private String listGenre(){
		String categoryList = "210 Okay category list follows (until terminating marker)";
		categoryList = categoryList + "\nrock";
		categoryList = categoryList + "\njazz";
		categoryList = categoryList + "\nblues";
		categoryList = categoryList + "\nclassical";
		categoryList = categoryList + "\ncountry";
		categoryList = categoryList + "\ndata";
		categoryList = categoryList + "\nfolk";
		categoryList = categoryList + "\nmisc";
		categoryList = categoryList + "\nnewage";
		categoryList = categoryList + "\nreggae";
		categoryList = categoryList + "\nsoundtrack";
		categoryList = categoryList + "\n.";
		return categoryList;
	}
	
	/**
	 * Arguments are the disc id, the track count, that many frame offsets, then the disc length.
	 * In "cddb query 000e0c14 1 56 56" the id is 000e0c14, there is 1 track at offset 56, and the
	 * length is 56.
	 */
	private String queryResponse(){
	// get first token; this is the disc id
	String discID = reader.nextToken();
	
	// get second token; this is the number of tracks
	String temp = reader.nextToken();
	int numTracks = Integer.parseInt(temp);
	
	// get the trackframeoffset for each track, append to a string
	String tracks = "";
	for (int i = 0; i < numTracks; i++)
	{
		tracks = tracks + reader.nextToken();
		tracks = tracks + " ";
	}
	
	// get the disc length (in seconds)
	temp = reader.nextToken();
	
	//use tokens to get dataset from clientinterface
	try{
		clientInterface = ClientFactory.getClientInterface();
	} catch(Exception e){
		e.printStackTrace(System.out);
	}
	// No source was made, e.g. config.cfg is missing or names none.
	if(clientInterface == null)
		return "402 Server error.";
	
	String entry = clientInterface.getFile(discID);
	
	if(entry == null) {
	  return "202 no match found";
	//if null no match, so return
	} else {
	//parse entry to get category and dtitle
	  StringTokenizer parsedEntry = new StringTokenizer(entry, "\n");
	  String categ = null;
	  String dtitle = null;
	  try {
	  	while(parsedEntry.hasMoreTokens()) {
	  		String entryLine = parsedEntry.nextToken();
	  		if(entryLine.startsWith("DTITLE")) {
	  			// substring(7) drops "DTITLE" and the one character after it.
	  			dtitle = entryLine.substring(7);
	  		}
	  		if(entryLine.startsWith("DGENRE")) {
	  			categ = entryLine.substring(7);
	  		}			
	  		// Stops at the first line that completes both values. Later DTITLE or DGENRE lines are
	  		// ignored.
	  		if(dtitle != null && categ != null){
	  			break;
	  		}
	  	}
	  	// The category comes from DGENRE, so an entry without it is reported as corrupt.
	  	if(categ == null)
	  		return "403 Database entry is corrupt";
	  // format categ as "categ" followed by the genre words without spaces
	  	StringTokenizer categLine = new StringTokenizer(categ, " ");
	    // The genre words are joined without spaces. A DGENRE line of "Classic Rock" becomes
	    // "categClassicRock".
	    categ = "categ";
	    while (categLine.hasMoreTokens()){
	    	categ = categ + categLine.nextToken();
	    }
	  	
	  } catch(Exception e) {
	  	e.printStackTrace();
	  }
		
	  // The trailing "\n" adds no line on the wire, because the client thread's tokenizer skips
	  // empty tokens.
	  return "200 " + categ + " " + discID + " " + dtitle + "\n";
	}
	}
	
	private String readEntry(){
    MultiServer.log.finest("readEntry");
    String category = reader.nextToken();
    MultiServer.log.finest(category);
    String discId = reader.nextToken();
    MultiServer.log.finest(discId);
    
    //use tokens to get dataset from clientinterface
    MultiServer.log.finest("Creating ClientInterface");
    try{
    	clientInterface = ClientFactory.getClientInterface();
    } catch(Exception e){
    	e.printStackTrace(System.out);
    }
    
    MultiServer.log.finest("Attempting to retrieve disc information");
    String data = null;
    try{
    	data = clientInterface.getFile(discId);
    	// A missing entry gives a bare "401" with no text.
    	if (data == null)
    		return "401";
   	}catch(Exception e){
    	e.printStackTrace();
    	// No source was made, or the lookup failed.
    	return "402 Server error.";
    }
      
    MultiServer.log.finest(data);
    // The entry is sent between a 210 header and a "." terminator line.
    return "210 " + category + " " + discId + "\n" + data + "\n.";
	}
	
	private String motd(){
		return "210 Last modified: 01/27/05 22:52:14 MOTD follows (until terminating marker) \nThanks for using ProjectCDDB\n.";
	}
	
	private String protocolLevel(){
		// With no level, the current level is reported.
		if(!reader.hasMoreTokens())
			return "200 CDDB protocol level: current 1, supported 1";
		String levelCheck = reader.nextToken();
		// A request for level "1" gets 502 (already at that level). Any other value gets 501.
		if(levelCheck.compareTo("1") == 0)
			return "502 CDDB protocol level: current 1, supported 1";
		return "501 CDDB protocol level: current 1, supported 1";
	}
	
	/**
	 * Returns the welcome message sent to the user upon initial connection 
	 * 
	 * @return Current banner status
	 */
	
	public String getBanner(){
		// The date is fixed when this object is built, so it shows the connection time.
		return status + " " + hostname + " CDDB server " + version + " ready at " + todaysDate;
	}
	
	/**
	 * Sets the status code to be returned to the user
	 * 
	 * @param status status code to communicate with the client
	 */
	
	public void setStatus(int status){
		this.status = status;
	}
	
}
