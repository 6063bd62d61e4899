/*
 * Builds a MIME part whose disposition is always "attachment". The constructor fills in the
 * content ID, file name, content type and body stream, skipping any argument that is an empty
 * string or a null stream.
 */
package JalriVel;

import java.io.InputStream;

public class AttachmentBodyPart extends MimePart {
    public AttachmentBodyPart() {
        // With every argument empty or null, only the disposition ends up set.
        this("", "", null, "");
    }

    public AttachmentBodyPart(String fileName, String contentType, InputStream stream, String contentId) {
        if (contentId.length() > 0) {
            this.setContentId(contentId);
        }

        // The file name is set before the content type and the stream because setStream copies the
        // current name into the attachment name.
        if (fileName.length() > 0) {
            this.setFileName(fileName);
        }

        if (contentType.length() > 0) {
            this.setContentType(contentType);
        }

        if (stream != null) {
            this.setStream(stream);
        }

        this.setDisposition("attachment");
    }

    public InputStream getInputStream() {
        return this.getStream();
    }

    @Override
    public void setContentType(String s) {
        super.setContentType(s);
        // The name is copied into the attachment name only once a body stream exists.
        if (this.getInputStream() != null) {
            this.setAttachmentName(this.getName());
        }

    }

    public void setFileName(String name) {
        this.setName(name);
    }

    public void setStream(InputStream stream) {
        if (null != stream) {
            this.setAttachmentName(this.getName());
        }

        this.setBodyStream(stream);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
