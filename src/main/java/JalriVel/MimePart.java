/*
 * Plain holder for one MIME part's fields, each set through its own setter and stored as given
 * with no checks; only the name and the stream have getters.
 */
package JalriVel;

import java.io.InputStream;

/**
 * A MIME part: name, content type, content id, disposition, attachment name and body stream.
 */
public class MimePart implements Cloneable {
    String name;
    String contentType;
    String contentId;
    String disposition;
    String attachmentName;
    /**
     * The same stream object that setBodyStream received; nothing here reads, resets or closes it.
     */
    InputStream stream;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setBodyStream(InputStream stream) {
        this.stream = stream;
    }
}
