/*
 * Callback interface for channel notifications, session identifiers and per-record operation
 * events.
 */
package JalriVel;

public interface RecordListener {

	void onNotification(int nChannel, String szBusinessObjectText);

	void onSession(byte[] szSessionId);

	void onRecord(int nChannel, String szObjectId, int nOperation,
			String szObjectNoteText, String szRecordId, String szUserId, int nRoleId);

}
