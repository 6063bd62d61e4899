package JalriVel;

import java.util.List;

/** 
 * Provides a record set from query results.
 * 
 */

public interface ResultSource {
	
	// ---------------------- Public Interface -------------------------
	
	/** called once before the other methods are used */
	void open() throws Exception;
	
	/** Returns true if there are more records available in this recordset. */
	boolean next() throws Exception;
	
	/** Returns the current record. */
	String getCurrent() throws Exception;
	
	/** Returns a list of result descriptors */
	List<DataObject> getDescriptors() throws Exception;
	
	/** Returns a list of result descriptors by TD order */
	List<DataObject> getOrderedDescriptors() throws Exception;
	
	/** A bitmap to indicate if a column is updatable */
	ColumnBitmap getUpdatableColumns() throws Exception;
	
	/** error, if any, which occurred while processing the request */
	Exception getError();
	
}
