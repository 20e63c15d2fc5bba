/*
 * Maps a disc id to the text of that disc's entry.
 */
package thegroup.projectcddb.database;

public interface ClientInterface {
	public String getFile(String discid);
}
