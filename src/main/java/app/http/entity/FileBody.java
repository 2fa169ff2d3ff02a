/*
 * Wraps a file on disk as a multipart content body. The constructor fixes the file, the name
 * reported for it and an optional charset. writeTo opens the file afresh on each call and streams
 * its bytes to the output in 4096-byte chunks. The length is read from the file each time it is
 * asked for, so it matches what writeTo sends only if the file is unchanged in between.
 */
package app.http.entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.AbstractContentBody;

public class FileBody extends AbstractContentBody
{
    private final File file;
    private final String filename;
    private final String charset;

    public FileBody(final File file, final String mimeType, String charset)
    {
        this(file, null, mimeType, charset);
    }

    public FileBody(final File file, final String filename, final String mimeType, String charset)
    {
        super(mimeType);
        if (file == null)
        {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        // A null filename falls back to the file's own name, so new File("/tmp/a.jpg") reports
        // "a.jpg".
        if (filename != null)
        {
            this.filename = filename;
        } else
        {
            this.filename = file.getName();
        }
        this.charset = charset;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException
    {
        if (out == null)
        {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        final InputStream in = new FileInputStream(file);
        try
        {
            final byte[] tmp = new byte[4096];
            int l;
            while ((l = in.read(tmp)) != -1)
            {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally
        {
            // Closing in finally releases the file even when a read or write throws, while the
            // output stream is left open for the caller.
            in.close();
        }
    }

    @Override
    public String getFilename()
    {
        return filename;
    }

    @Override
    public String getCharset()
    {
        return this.charset;
    }

    @Override
    public String getTransferEncoding()
    {
        return "binary";
    }

    @Override
    public long getContentLength()
    {
        return this.file.length();
    }

}
