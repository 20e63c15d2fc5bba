package thegroup.projectcddb.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/** Starts up the server and listens for connections from clients
 * 
 * Once connected, the program starts up a new MultiClientThread
 * to handle the users responses, then continues to listen for
 * more clients
 */

public final class MultiServer
{
	/*
	 * Data Members
	 */
	private static final int DEFAULT_PORT = 7777;
  /**
   * This one logger is shared by MultiServer, every client thread and ServerProtocol.
   */
  public static final Logger log = Logger.getLogger("thegroup.projectcddb.server.MultiServer");
  static FileHandler handler = null;
  
  static {
  	try {
  	// Append mode, so each run adds to the existing serverLog.txt instead of replacing it.
  	handler = new FileHandler("serverLog.txt", true);
  	}
  	catch(Exception e) {
  		System.err.println("Unable to create serverLog.txt");
  		e.printStackTrace();
  	}
  }


	/**
	 * Starts the server using the default port defined above
	 */

	MultiServer(){
		this(DEFAULT_PORT);
	}
	
	/**
	 * Starts a server listening on an arbitrary port number
	 * 
	 * @param port	Port number to listen for connections
	 */
	
	MultiServer(int port){
    handler.setLevel(Level.ALL);
    handler.setFormatter(new SimpleFormatter());
    log.addHandler(handler);
		log.setLevel(Level.ALL);
		// Records go only to the file handler, not to the console through the root logger.
		log.setUseParentHandlers(false);
		
		ServerSocket server = null;
	
		try{
			server = new ServerSocket(port);
		}catch(IOException ioe){
			log.severe("Unable to open port: " + port);
			System.out.println("Exiting");
			System.exit(1);
		}
		
		try{
			// Loops until accept throws. Every client gets its own thread, and all of them are
			// named "ClientThread".
			while(true){
				Socket client = server.accept();
       	MultiClientThread clientThread = new MultiClientThread(client, "ClientThread");
       	clientThread.start();
			}	
				
		}catch(IOException ioe){
			log.severe("Unable to accept connection on port " + port);
			
			try{
				server.close();
			}catch(IOException ionse){
				log.warning("Unable to close port " + port);
			}
			
			System.out.println("Exiting");
			// Exits with status 0 even after an accept failure, which also ends all daemon client
			// threads.
			System.exit(0);
		}
	}

	
	/**
	 * Simple little driver method to launch the program
	 * 
	 * @param argv Command line operator arguments
	 */
	
	public static void main(String[] argv)
	{
		new MultiServer(DEFAULT_PORT);
	}
}
