// Stand-in for the device's PDF writer (android.graphics.pdf.PdfDocument), which needs native code that Robolectric
// lacks: a Robolectric shadow that keeps the pages' sizes and writes a plain one-object-per-page PDF file.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private boolean closed;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        if (closed) throw new IllegalStateException("document is closed!");
        try {
            Constructor<PdfDocument.Page> constructor =
                    PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            constructor.setAccessible(true);
            Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
            return constructor.newInstance(new Canvas(bitmap), pageInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // Unlike Android's PdfDocument, this stub does not reject a closed document, a null page
        // or a page finished twice, and it keeps only the page's size, so nothing drawn on its
        // canvas reaches writeTo.
        pages.add(page.getInfo());
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return pages;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        for (int i = 0; i < pages.size(); i++) {
            PdfDocument.PageInfo info = pages.get(i);
            pdf.append(i + 1).append(" 0 obj << /Type /Page /MediaBox [0 0 ")
                    .append(info.getPageWidth()).append(' ').append(info.getPageHeight()).append("] >> endobj\n");
        }
        pdf.append("%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void close() {
        closed = true;
    }
}
