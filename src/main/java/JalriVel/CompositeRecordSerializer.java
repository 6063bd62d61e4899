/*
 * Serializes a record made of a prefix followed by a sequence payload under tag 48. Decoding reads
 * the same two parts in the same order and stops at the first invalid one.
 */
package JalriVel;

class CompositeRecordSerializer extends Serializer {
	
	// ---------------------- Data Members -----------------------------

	PrefixSerializer prefix = new PrefixSerializer();	
	SequenceSerializer payload = new SequenceSerializer();	

	public CompositeRecordSerializer() {		
		tag = 48;
	}	
	
	// ---------------------- Serialization ----------------------------

	@Override
	public void encode(OutputBuffer buffer) throws ProtocolException {
		// Both parts are encoded into a scratch buffer and the tag is written there after them;
		// only the finished bytes reach the caller's buffer.
		OutputBuffer temp = new OutputBuffer();
		prefix.encode(temp);
		payload.encode(temp);
		temp.writeTag(tag);
		buffer.write(temp.toByteArray());
	}

	@Override
	protected int decode(byte[] buffer, int offset) {
    	
    	// If the prefix is invalid, the offset reached so far is returned and the payload is never
    	// read.
    	offset = prefix.parse(buffer, offset);    	
    	if (!prefix.valid) {
    		return offset;
    	}    	

    	offset = payload.parse(buffer, offset);
    	if (!payload.valid) {
    		return offset;
    	}    	
    		
		return decodeTail(buffer, offset);
	}	
}
