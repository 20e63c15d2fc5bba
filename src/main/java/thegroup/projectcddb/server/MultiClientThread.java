package thegroup.projectcddb.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

/** Handles a single connected client on its own thread.
 * 
 * Sends the banner, then passes each line from the client to a
 * ServerProtocol and writes the response back, until the client quits.
 */
 
final class MultiClientThread extends Thread  {
	/*
	 * Data Members
	 */
	private Socket socket = null;
	private BufferedReader clientInput = null;
	private PrintWriter serverOutput = null;
	private StringTokenizer parsedResponse = null;
	private ServerProtocol serverProtocol = null;
	
	/**
	 * Starts up a new clientThread Object, using the given socket.
	 * 
	 * @param socket	A constructed socket object.
	 * @param name	Descriptive name for this thread.
	 */

	MultiClientThread(Socket socket, String name){
		super(name);
		this.socket = socket;
		// A daemon thread does not keep the JVM alive, so System.exit in MultiServer or the end of
		// the main thread also ends open client sessions.
		setDaemon(true);
	}
	
	/**
	 * Reads commands from the client and writes the protocol responses
	 * back until the client sends "quit".
	 */
	public void run(){
		MultiServer.log.info("Connected to: " + this.socket.getInetAddress());
		System.out.println("Connected to: " + this.socket.getInetAddress());
		
		String inputLine, outputLine;
		
		getIOStreams();		// Get the I/O streams associated with the socket
		serverProtocol = new ServerProtocol();
		
		try{
			outputLine = serverProtocol.getBanner();
			serverOutput.println(outputLine);
			MultiServer.log.finest(outputLine);
			
			// The "quit" check comes after the reply is written, so the goodbye line reaches the
			// client before the loop ends.
			do {
				for(int i = 0; i < 100000; i++){ // busy-wait delay before reading
				}
				inputLine = clientInput.readLine();
				MultiServer.log.finest(inputLine);
				// The client closed the connection without "quit".
				if(inputLine == null)
					break;
				try{
					outputLine = serverProtocol.processInput(inputLine);
				}catch(RuntimeException re){
					// An empty line, a missing argument or a bad number gets an error reply, and the
					// session goes on.
					MultiServer.log.warning("Unable to process \"" + inputLine + "\" from " + socket.getInetAddress() + ": " + re);
					outputLine = "500 Command syntax error";
				}
				// A reply may hold several lines joined by "\n". Each line is sent with its own
				// println, and empty lines are dropped by the tokenizer.
				parsedResponse = new StringTokenizer(outputLine,"\n");
				while (parsedResponse.hasMoreTokens()) {
					outputLine = parsedResponse.nextToken();
										
					serverOutput.println(outputLine);
										
				for(int i = 0; i < 100000; i++){
				}
				MultiServer.log.finest(outputLine);
				}
				
			}while(!inputLine.equals("quit"));
		}catch(IOException ioe){
			MultiServer.log.warning("Unable to receive input from client at " + socket.getInetAddress());
		}catch(Exception e){
			MultiServer.log.warning("Session with " + socket.getInetAddress() + " ended by " + e);
		}
		// Reached after "quit", at the end of input and after any exception, so the socket is closed
		// on every exit path.
		close();
		
		System.out.println("Disconnected from: " +this.socket.getInetAddress());
	}
		
	/**
	 * Retrieves the I/O objects associated with the socket
	 */
	private void getIOStreams(){
		try{
			clientInput = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// Autoflush is on, so each println reaches the client at once without an explicit
			// flush.
			serverOutput = new PrintWriter(socket.getOutputStream(),true);
		}catch(IOException ioe){
			MultiServer.log.warning("Unable to open I/O Streams to " + socket.getInetAddress());
		}
	}
	
	/**
	 * Makes sure all streams are closed after work is complete
	 */
	private void close()
	{
		try{
			clientInput.close();
			serverOutput.close();
			socket.close();
		}catch(IOException ioe){
			MultiServer.log.warning("Unable to close I/O Streams or connection at " + socket.getInetAddress());
		}

	}
}
