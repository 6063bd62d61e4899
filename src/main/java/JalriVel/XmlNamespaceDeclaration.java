package JalriVel;

/**
 * Stores a namespace declaration and perhaps the prefix and the URL that
 * appear in it. It can declare itself from the passed prefix and url. It
 * can also parse itself from a valid namespace declaration.
 *
 */
class XmlNamespaceDeclaration {

    //-------------------------------- DATA MEMBERS --------------------------------

    /** The prefix (if specified by user). */
    String prefix = null;

    /** The namespace declaration. */
    String declaration = null;

    /** The uri. */
    String uri = null;

    //--------------------------------- CONSTRUCTION -------------------------------

    /** Public constructor. It prepares references to NULL. */
    public XmlNamespaceDeclaration() {
    }

    /**
     * parse() clears first, so input it cannot read leaves prefix, uri and declaration all null.
     */
    public XmlNamespaceDeclaration(String szDeclaration) {
        // Parse the declaration then.
        parse(szDeclaration);
    }

    //--------------------------------- PUBLIC FUNCTIONS ---------------------------

    /**
     * @desc This method declares the prefix whose name is given and whose
     * namespace is given as well. it returns the declaration if successful
     * and NULL otherwise
     *
     * @param prefix the namespace prefix
     * @param uri the namespace uri
     * @return the declaration, or null if either argument is null or empty
     */
    public String declare(String prefix, String uri) {
        // Clear whatever we have here.
        clear();

        // Check for empty things.
        if (prefix == null || uri == null || prefix.equals("") ||
                uri.equals(""))
            return null;

        // Okay. Prepare what we want here.
        this.prefix = prefix;
        this.uri = uri;
        // Example: declare("a", "urn:x") gives xmlns:a="urn:x". The uri is inserted as given,
        // without escaping.
        this.declaration = "xmlns:" + prefix + "=" + "\"" + uri + "\"";

        // Return our result back.
        return declaration;
    }

    /**
     * Resets the prefix, the uri and the declaration.
     */
    private void clear() {
        prefix = null;
        uri = null;
        declaration = null;
    }

    /**
     * Parses the prefix and the uri out of the given declaration. If either
     * cannot be found, everything is cleared.
     */
    public void parse(String szDeclaration) {
        // Clear whatever we have here.
        clear();

        // Adjust
        if (szDeclaration == null || szDeclaration.equals(""))
            return;

        // Do we already have a prefix.
        int nLength = szDeclaration.length();

        // Input must start with "xmlns:", case-sensitive, and have at least one character after
        // it; a bare "xmlns=..." is rejected.
        String szSample = "xmlns:";
        if (nLength <= szSample.length() ||
                !szDeclaration.substring(0, szSample.length()).equals(szSample))
            return;

        // At this point, we must see xmlns:.
        boolean forPrefix = true;
        // Prefix characters: lowercase letters and digits are kept, and uppercase letters are
        // lowered (+32 maps 'A'..'Z' onto 'a'..'z'). Any other character before '=' stops the scan
        // with uri still null, so everything is cleared.
        for (int i = szSample.length(); i < nLength; ++i) {
            // Get this element.
            char cElement = szDeclaration.charAt(i);

            // For prefix or uri.
            if (forPrefix && cElement == '=') {
                // This is new. Switch to uri then; a later '=' belongs to the uri.
                if (i + 1 < nLength && szDeclaration.charAt(i + 1) == '"') {
                    // Skips the opening quote. Shortening nLength drops the closing quote from the
                    // uri. Example: xmlns:a="u" (11 chars) yields uri u.
                    ++i;
                    --nLength;
                }

                // We are for uri now.
                forPrefix = false;
            } else if (forPrefix) {
                // Next prefix.
                if (prefix == null)
                    prefix = "";

                // If lower case, just append it.
                if ((cElement >= 'a' && cElement <= 'z')
                        || (cElement >= '0' && cElement <= '9')
                )
                    prefix += cElement;

                    // If upper case, append it as lower case.
                else if (cElement >= 'A' && cElement <= 'Z')
                    prefix += (char) (cElement + 32);

                    // Stop here
                else
                    break;
            } else {
                // We are building the uri.
                if (uri == null)
                    uri = "";

                // And append this element to the uri being built
                uri += cElement;
            }
        }

        // We are done here.
        if (prefix == null || uri == null) {
            // Covers input with no '=' or with nothing after it, such as "xmlns:ab".
            clear();
            return;
        }

        // Else, build our declaration
        this.declaration = "xmlns:" + prefix + "=" + "\"" + uri + "\"";
    }
}
