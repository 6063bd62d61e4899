/*
 * Session-level services: the client, URL, session and envelope-key objects, string metadata by
 * key, object lookups, a cache, per-domain objects, session import and closing.
 */
package JalriVel;

public interface SessionContext {

    public DataObject getClient();
    
    public DataObject getUrl();
	
    public DataObject getSession();
    
    /**
     * Most methods here declare SigningException; the plain getters and getCached declare no
     * checked exception.
     */
    public String getMetadata(String szKey) throws SigningException;

    public void setMetadata(String szKey, String szNewValue) throws SigningException;
    
    public DataObject getEnvelopeKey();
    
    public void close() throws SigningException;

    /**
     * A second form of close that takes an error message.
     */
    public void close(String szErrorMessage) throws SigningException;

    public void importSession(String urlString, DataObject sourcefile, ImportFormat format, DataObject logfile, DataObject logfilePassword) throws SigningException;
	
    public DataObject[] lookup(String szObjectName, DataObject oEnvelopeKey) throws SigningException;

    public DataObject[] lookupById(String szContent, DataObject oKey, DataObject oId) throws SigningException;

    public Object getCached(String szCacheKey);
    
    public void cache(CacheItem oObject) throws SigningException;

    public Object getDomainObject(String szDomain) throws SigningException;

    public void putDomainObject(String szDomain, Object oKey) throws SigningException;
    
  }
