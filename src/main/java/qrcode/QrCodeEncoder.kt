/*
 * Renders a text payload as a black-and-white QR bitmap of at least 512 by 512 pixels with ZXing's
 * QR writer.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Turns the QRIS payload text the bank sends into a QR code bitmap. The QRIS screens of Bank Bali,
 * Bank Lampung, Bank Riau Kepri and IxneTec all draw their code with this one class.
 */
class QrCodeEncoder {

    fun encode(data: String?): Bitmap {
        // The size asked for is a minimum, so the loop reads the width and height back from the
        // matrix.
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, SIZE, SIZE)
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // Row-major layout: point (x, y) lands at y*width+x, so with width 512 point (3,
                // 2) goes to index 1027.
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val SIZE = 512
    }
}
