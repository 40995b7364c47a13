/*
 * Holds one attachment record as mutable properties with defaults and lets it travel through an
 * Android Parcel. writeToParcel writes the eighteen fields as ints, strings and longs in
 * declaration order. The Parcel constructor reads them back in that same order, so the two lists
 * must change together. Android reaches that constructor through the creator exposed as the static
 * CREATOR field.
 */
package co.id.valdevel.domain_garrodor.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AttachmentDomainDao(
    var id: Int=0,
    var attachmentId: Int=0,
    var ticketCommentId: String? = null,
    var ticketCategoryId: Int=0,
    var name: String? = null,
    var nameJenisLampiran: String? = null,
    var description: String? = null,
    var status: Int=0,
    var fileName: String? = null,
    var filePath: String? = null,
    var typeName: String? = null,
    var createdBy: String? = null,
    var createdAt: Long = 0,
    var updatedBy: String? = null,
    var updatedAt: Long = 0,
    var templateFilePath: String? = null,
    var templateFileName: String? = null,
    var sendStatus: Int=0,
): Parcelable {

    /**
     * Each read must match writeToParcel type for type, because reading a long where an int was
     * written shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt())

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeInt(attachmentId)
        parcel.writeString(ticketCommentId)
        parcel.writeInt(ticketCategoryId)
        parcel.writeString(name)
        parcel.writeString(nameJenisLampiran)
        parcel.writeString(description)
        parcel.writeInt(status)
        parcel.writeString(fileName)
        parcel.writeString(filePath)
        parcel.writeString(typeName)
        parcel.writeString(createdBy)
        parcel.writeLong(createdAt)
        parcel.writeString(updatedBy)
        parcel.writeLong(updatedAt)
        parcel.writeString(templateFilePath)
        parcel.writeString(templateFileName)
        parcel.writeInt(sendStatus)
    }

    companion object {
        @JvmField
        val cREATOR: AttachmentDomainDaoCreator = AttachmentDomainDaoCreator()

        @JvmField
        val CREATOR: AttachmentDomainDaoCreator = cREATOR
    }

    class AttachmentDomainDaoCreator : Parcelable.Creator<AttachmentDomainDao> {
        /**
         * This always builds a new instance through the Parcel constructor.
         */
        override fun createFromParcel(parcel: Parcel): AttachmentDomainDao? {
            return AttachmentDomainDao(parcel)
        }

        override fun newArray(size: Int): Array<AttachmentDomainDao?> {
            return arrayOfNulls(size)
        }
    }
}
