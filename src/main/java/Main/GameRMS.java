/*
 * Stores ints in a record store, one record each, as 4-byte DataOutputStream values. The
 * constructor opens the store, creating it if absent; if that fails, rs stays null and every
 * method falls into its catch. addInt appends records, whose ids the store assigns from 1 upward,
 * and ReadInt and setInt address records by those ids. ReadInt returns -1 on error, the same as a
 * stored -1.
 */
package Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

//存档：每条记录是一个int
public class GameRMS {
	RecordStore rs;
	GameRMS(String name){
		try{
			rs = RecordStore.openRecordStore(name, true);
		}catch(Exception e){e.printStackTrace();}
	}
	boolean isHaveRMS(){
		try{
			// True once any record exists, which tells a first run from a saved one.
			return rs.getNumRecords() > 0;
		}catch(Exception e){
			return false;
		}
	}
	int ReadInt(int id){
		try{
			// Reads the record's first 4 bytes as a big-endian int.
			return new DataInputStream(new ByteArrayInputStream(rs.getRecord(id))).readInt();
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}
	}
	void addInt(int value){
		try{
			byte[] b = toBytes(value);
			rs.addRecord(b, 0, b.length);
		}catch(Exception e){e.printStackTrace();}
	}
	void setInt(int value, int id){
		try{
			byte[] b = toBytes(value);
			rs.setRecord(id, b, 0, b.length);
		}catch(Exception e){e.printStackTrace();}
	}
	void closeRMS(){
		try{
			rs.closeRecordStore();
		}catch(Exception e){e.printStackTrace();}
	}
	private static byte[] toBytes(int value) throws java.io.IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		new DataOutputStream(bos).writeInt(value);
		return bos.toByteArray();
	}
}
